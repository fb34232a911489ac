/*
 * Describes a Kotlin type argument by its variance, star-projection flag and type, and yields a
 * substituted projection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeProjection extends Annotated {
    boolean isStarProjection();

    @NotNull
    Variance getVariance();

    @NotNull
    KotlinType getType();

    @NotNull
    TypeProjection substitute(@NotNull TypeSubstitutor2 typeSubstitutor);
}
