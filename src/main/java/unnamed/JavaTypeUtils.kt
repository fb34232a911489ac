/*
 * Builds Java type attributes from a usage and turns a type parameter into a projection.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl

val javaLangClassId = DescriptorSource("java.lang.Class")
fun TypeUsage.createJavaTypeAttributes(
    isRaw: Boolean = false, upperBound: FunctionDescriptor? = null
): JavaTypeAttributes {
    // Without an upper bound, the attributes carry a null bound set.
    val typeSet = upperBound?.let { TypeSetUtils.upperBoundSet(it) }
    return JavaTypeAttributes(this, isRaw = isRaw, upperBoundForTypeParameter = typeSet)
}
fun createTypeProjection(typeParameter: FunctionDescriptor, attr: JavaTypeAttributes): Projection =
    when (attr.usage) {
        // Supertype usage projects onto the parameter's default type, and every other usage
        // becomes a star projection.
        TypeUsage.SUPERTYPE -> KotlinTypeProjection(TypeUtilsBase.defaultType(typeParameter))
        else                -> StarProjectionImpl(typeParameter)
    }
