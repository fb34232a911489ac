/*
 * Narrows the inherited fallback accessor so that implementations must return a non-null TreeNode.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider extends AdSourceProvider {
    @Override
    @NotNull
    TreeNode getFallback();
}
