/*
 * Declares a type reference that can be rewritten through a Kotlin TypeSubstitutor or made
 * non-nullable.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeRef extends BaseDescriptor {

    @Nullable
    TypeRef substitute(@NotNull TypeSubstitutor substitutor);

    @NotNull
    TypeRef makeNotNullable();
}
