package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * @param nullabilityQualifier nullability qualifier
 * @param mutabilityQualifier mutability qualifier
 * @param notNullTypeParameter not null qualifier of a type parameter
 */
class JavaTypeQualifiers(
    val nullabilityQualifier: NullabilityQualifier?,
    val mutabilityQualifier: MutabilityQualifier?,
    val notNullTypeParameter: Boolean,
    val forWarningOnly: Boolean = false
) {
    companion object {
        val default = JavaTypeQualifiers(null, null, false)
    }
}
