/*
 * Both helpers unwrap the receiver type and test whether it is a CustomTypeParameter whose
 * isTypeParameter flag is true; one returns that instance and the other a Boolean.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.CustomTypeParameter
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * 展开当前类型，若结果为处于激活状态的 [CustomTypeParameter] 则返回它，否则返回 null。
 */
fun KotlinType.findCustomTypeParameter(): CustomTypeParameter? {
    val typeCheck = this.unwrap()
    val shellEntry = typeCheck as? CustomTypeParameter
    // A failed cast and a false flag both yield null.
    return if (shellEntry?.isTypeParameter == true) shellEntry else null
}

/**
 * 判断展开后的当前类型是否为处于激活状态的 [CustomTypeParameter]。
 */
fun KotlinType.isCustomTypeParameter(): Boolean {
    val typeCheck = this.unwrap()
    val shellEntry = typeCheck as? CustomTypeParameter
    return shellEntry?.isTypeParameter == true
}
