/*
 * Contract extending BaseDescriptor that exposes a descriptor source, its item descriptors, a
 * Kotlin MemberScope and source info, all declared non-null, plus an emptiness check.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface MemberHolder extends BaseDescriptor {
    @NotNull
    public abstract DescriptorSource getDescriptor();

    @NotNull
    public abstract List<ItemDescriptor> getItems();

    @NotNull
    public abstract MemberScope getMemberScope();

    @NotNull
    public abstract SourceInfo getSource();

    public abstract boolean isEmpty();
}
