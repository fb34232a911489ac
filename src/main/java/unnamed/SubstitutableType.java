/*
 * Describes an element with a source marker that exposes a TypeDescriptor value and yields a
 * counterpart rewritten by a Kotlin TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubstitutableType extends SourceMarker {

    @NotNull
    TypeDescriptor getValue();

    /**
     * Applies the given substitutor; may return null.
     */
    @Nullable
    SubstitutableType substitute(@NotNull TypeSubstitutor substitutor);
}
