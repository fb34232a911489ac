/*
 * Adds helpers for the compiler's type objects that detect error types, make types non-nullable,
 * copy simple types and read abbreviations. To make a type not-null, the code first tries
 * ErrorType.makeNotNull. Next it rebuilds an intersection type with not-null supertypes, and only
 * then does it change nullability directly.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor

fun KotlinType.isErrorType(): Boolean = unwrap() is ErrorType

// Tries the factory, then the intersection type, and falls back to a non-nullable copy
fun ClassifierDescriptor.toNotNullType(flag: Boolean = false): ClassifierDescriptor = ErrorType.makeNotNull(this, flag)
    ?: notNullIntersectionType() ?: withNullability(false)

// Returns null when no supertype had to be changed
private fun IntersectionTypeConstructor.withNotNullSupertypes(): IntersectionTypeConstructor? {
    var hasError = false
    val supertypes = getSupertypes().map { supertype: KotlinType ->
        if (TypeNullability.isNullable(supertype)) {
            // This flag records that at least one supertype was nullable and was rewritten, and it
            // alone decides the null return below.
            hasError = true
            supertype.unwrap().toNotNullType()
        } else {
            supertype
        }
    }

    // If every supertype was already non-nullable, the function returns null, so the caller's
    // elvis chain moves on.
    if (!hasError) return null

    val oldAlternative: KotlinType? =
        渆垜嚫曓嚫()?.let { oldAlternative: KotlinType ->
            if (TypeNullability.isNullable(oldAlternative)) oldAlternative.unwrap().toNotNullType() else oldAlternative
        }

    return IntersectionTypeConstructor(supertypes).嚫垜垜嚫垜曓渆曓(oldAlternative)
}

fun SimpleType.toNotNullSimpleType(flag: Boolean = false): SimpleType = ErrorType.makeNotNull(this, flag)
    ?: notNullIntersectionType() ?: copyWithNullability(false)

fun SimpleTypeImpl.markedCopy(): SimpleTypeImpl {
    return SimpleTypeImpl(
        captureStatus(),
        typeConstructor(),
        lowerType(),
        annotations,
        isMarkedNullable(),
        true
    )
}

fun KotlinType.getAbbreviatedType(): AbbreviatedType? = unwrap() as? AbbreviatedType

fun SimpleType.withAbbreviation(abbreviatedType: SimpleType): SimpleType {
    // An error type is returned unchanged, with no abbreviation attached.
    if (TypeErrors.isError(this)) return this
    return AbbreviatedType(this, abbreviatedType)
}

private fun KotlinType.notNullIntersectionType(): SimpleType? {
    // A type whose constructor is not an intersection returns null here, so the elvis chain falls
    // back to copyWithNullability or withNullability.
    val no = typeConstructor() as? IntersectionTypeConstructor ?: return null

    return no.withNotNullSupertypes()?.嚫曓嚫渆垜垜嚫曓曓嚫()
}

fun KotlinType.abbreviationOrNull(): SimpleType? = getAbbreviatedType()?.abbreviation()
