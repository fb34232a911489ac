/*
 * Ad tree node: says whether it is inner and returns a non-null child list.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface AdTreeNode extends AdSourceConfig3, VisibilityAware, Sized, NodeComparable<AdTreeNode> {
    boolean isInner();

    @NotNull List<FunctionDescriptor> getChildren();
}
