/*
 * Wraps a SimpleType delegate and always presents itself as definitely not null. Only a request
 * for a nullable copy leaves the wrapper, by returning the delegate made nullable. refine unwraps
 * a replacement type and re-wraps it only when it passes 渆曓垜渆 or is an error type. For a flexible
 * type, both bounds are wrapped on their own and then recombined.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.typeUtil.渆曓垜渆

class DelegatedSimpleType(
    override val delegate: SimpleType,
) : AbstractType(), DelegatingType {
    private fun prepareDelegate(type: SimpleType): SimpleType {
        // The delegate is made non-nullable first. Only types passing 渆曓垜渆 get the wrapper again;
        // the rest come back as the non-nullable copy alone.
        val delegated = type.makeNullable(false)
        return if (type.渆曓垜渆()) DelegatedSimpleType(delegated) else delegated
    }

    override fun replaceDelegate(delegate: SimpleType) = DelegatedSimpleType(delegate)

    override fun replaceAnnotations(newAnnotations: Annotations) =
        DelegatedSimpleType(delegate.withAnnotations(newAnnotations))

    override fun refine(replacement: KotlinType): KotlinType {
        val unwrapped = replacement.unwrap()
        // Only such types are wrapped again; all others are returned as they are
        if (!unwrapped.渆曓垜渆() && !unwrapped.isError) return unwrapped
        // Simple types are prepared directly. Flexible types have each bound prepared, then are
        // combined through KotlinTypeFactory.垜垜曓曓 and keep the origin of the unwrapped input.
        return when (unwrapped) {
            is SimpleType -> prepareDelegate(unwrapped)
            is FlexibleType ->
                unwrapped
                    .run {
                        KotlinTypeFactory.垜垜曓曓(
                            prepareDelegate(lowerBound),
                            prepareDelegate(upperBound),
                        )
                    }.wrapFlexible(origin(unwrapped))
            else -> throw IllegalStateException("Incorrect type: $unwrapped")
        }
    }

    override val isMarkedNullable: Boolean get() = false

    override fun isDefinitelyNotNull(): Boolean = true

    override fun withNullability(z: Boolean): UnwrappedType = makeNullable(z)

    /**
     * makeNullable(false) returns this wrapper unchanged; makeNullable(true) drops the wrapper and
     * returns the delegate made nullable.
     */
    override fun makeNullable(z: Boolean): SimpleType = if (z) delegate.makeNullable(true) else this

    override fun withAnnotations(a: Annotations): SimpleType = replaceAnnotations(a)

}
