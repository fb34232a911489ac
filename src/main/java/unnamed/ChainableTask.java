/*
 * Narrows BaseDescriptor's newBuilder so every ChainableTask returns a non-null TaskBuilder of its
 * own kind.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ChainableTask extends BaseDescriptor {

    @Override
    public @NotNull TaskBuilder<? extends ChainableTask> newBuilder();

}
