/*
 * Marks an AdSource that also supplies a non-null text description.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Describable extends AdSource {
    @NotNull String getDescription();
}
