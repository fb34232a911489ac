/*
 * Singleton that holds a fixed set of two annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact. The set is built once in the static initializer, and the getter returns
 * that same set.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class NoInferAnnotations {
    @NotNull
    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
    @NotNull
    private static final Set<FqName> annotations;

    private NoInferAnnotations() {
    }

    @NotNull
    public final Set<FqName> getAnnotations() {
        return annotations;
    }

    static {
        annotations = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});
    }
}
