/*
 * Declares the type-system queries a cleaner relies on, such as subtyping, nullability, inline,
 * primitive and captured-type checks, on top of TypeSystemContext. The nested TypeCleanerImpls
 * object supplies a shared body for cleaning flexible types. It works through whatever TypeCleaner
 * is passed in, so any implementation can delegate to it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

interface TypeCleaner: TypeSystemContext {

    fun isSubtype(subType: SimpleTypeMarker, superType: ClassIdentifier): Boolean

    fun KotlinTypeMarker.isMarkedNullable(): Boolean

    fun isInline(type: KotlinTypeMarker): Boolean

    fun KotlinTypeMarker.getCaptured(): CapturedTypeMarker?

    fun SimpleTypeMarker.getLowerBound(): SimpleTypeMarker?

    fun TypeConstructorMarker.makeNullable(): SimpleTypeMarker

    fun SimpleTypeMarker.clean() : SimpleTypeMarker


    fun KotlinTypeMarker.getPrimitive(): PrimitiveType?

    fun KotlinTypeMarker.getNormalizedSupertype() : PrimitiveType?

    object TypeCleanerImpls
    {
        // JvmStatic lets Java callers reach this as a static method on TypeCleanerImpls without
        // going through the object instance.
        @JvmStatic
        fun cleanFlexible(cleaner: TypeCleaner, receiver:SimpleTypeMarker) :SimpleTypeMarker
        {
            return with(cleaner) {
                val marker = receiver.asMarker()
                // When asMarker yields a marker, the result is that marker made nullable by
                // withNullability(true). Otherwise the receiver is returned unchanged.
                if( marker != null ) marker.withNullability(true)
                else receiver
            }
        }
    }
}
