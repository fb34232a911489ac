package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// 节点接口，定义接受访问者的能力
public interface TreeNode extends Named, Named2 {
    // 返回所属的节点
    @NotNull TreeNode getOwner();
    // 获取备用节点
    @Nullable TreeNode getFallback();
    // 接受访问者
    <R, D> R accept(DeclarationVisitor<R, D> visitor, D data);

}
