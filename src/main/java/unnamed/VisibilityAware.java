/*
 * A TreeNode that also reports its visibility, which must not be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface VisibilityAware extends TreeNode {
    @NotNull
    DescriptorVisibility getVisibility();
}
