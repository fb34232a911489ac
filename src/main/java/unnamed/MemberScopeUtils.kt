/*
 * Unions the classifier names of several member scopes into one set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * 合并多个作用域的名称集合
 * @return 包含所有作用域名称的集合；任一作用域返回 null 时返回 null
 */
fun Iterable<MemberScope>.unionFunctionNames(): Set<Name>? {
    val result = HashSet<Name>()
    for (memberScope in this) {
        // An empty iterable yields an empty set, and a null from any scope returns at once,
        // dropping names already gathered.
        val functionNames = memberScope.getClassifierNames() ?: return null
        result.addAll(functionNames)
    }
    return result
}
