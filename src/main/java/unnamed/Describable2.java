/*
 * Declares a getter for description text that is annotated as never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Describable2 {
    @NotNull
    String getDescription();
}
