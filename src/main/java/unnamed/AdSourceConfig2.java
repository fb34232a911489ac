/*
 * An ad source that also reports a secondary AdSpec and a primary AdNode, either of which may be
 * null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface AdSourceConfig2 extends BaseAdSource {
    @Nullable
    AdSpec getSecondarySpec();

    @Nullable
    AdNode getPrimaryNode();
}
