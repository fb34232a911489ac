/*
 * Extends n54 with non-null overrides of getReturnType and getTypeParameters. It adds a method
 * that takes a Kotlin TypeSubstitutor and may return null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface b54 extends n54 {

    @NotNull
    @Override
    wn4 getReturnType();

    boolean 嚫嚫曓垜曓垜渆渆();

    @NotNull
    @Override
    List<o64> getTypeParameters();

    @Nullable
    b54 嚫垜渆嚫渆嚫渆垜(@NotNull TypeSubstitutor substitutor);

    @NotNull
    v44 渆垜嚫曓嚫垜垜();

    @NotNull
    y44 渆渆渆渆渆();
}
