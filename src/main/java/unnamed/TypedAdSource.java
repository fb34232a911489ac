/*
 * Ad source that also exposes its TypeInfo and narrows getAdSource to a non-null TreeNode.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedAdSource extends AdTypeSource {
    @NotNull
    TypeInfo getType();

    @Override
    @NotNull
    TreeNode getAdSource();
}
