/*
 * Configuration contract exposing a non-null owner, policy and settings object.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSourceConfig3 extends AdConfigProvider {
    @NotNull
    AdSourceConfig3 getOwner();

    @NotNull
    no4 getPolicy();

    @NotNull
    co4 getSettings();
}
