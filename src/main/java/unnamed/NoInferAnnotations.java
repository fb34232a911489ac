package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class NoInferAnnotations {
    @NotNull
    public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
    @NotNull
    private static final Set<DescriptorSource> annotations;

    private NoInferAnnotations() {
    }

    @NotNull
    public final Set<DescriptorSource> getAnnotations() {
        return annotations;
    }

    static {
        annotations = SetUtils.setOf(new DescriptorSource[]{new DescriptorSource("kotlin.internal.NoInfer"), new DescriptorSource("kotlin.internal.Exact")});
    }
}
