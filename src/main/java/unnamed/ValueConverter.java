/*
 * Converts an AdSpec into an AdResult, or null when no result is produced.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ValueConverter {
    @Nullable AdResult convert(@NotNull AdSpec spec);
}
