/*
 * Looks up package names, class names, classes and supertypes for Kotlin class descriptors and
 * types. getClassName and getSuperType return null by default, so implementations need not
 * override them.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeResolver<out T> {
    fun getPackageName(classDescriptor: ClassDescriptor): String?
    fun getClassName(classDescriptor: ClassDescriptor): String?{ return null}
    fun findClass(classDescriptor: ClassDescriptor): T?
    fun commonSupertype(types: Collection<KotlinType>) : KotlinType
    fun recordSupertype(type: KotlinType, currentClass: ClassDescriptor)
    fun getSuperType(kotlinType: KotlinType):KotlinType?{ return null}
}
