/*
 * Declares a tree node that exposes an ad source, annotated as never null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSourceProvider extends TreeNode {
    @NotNull
    AdSource getSource();
}
