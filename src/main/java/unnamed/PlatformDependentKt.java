/*
 * Holds one FqName built once from a dotted name and hands out that same instance through a static
 * getter.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.jetbrains.annotations.NotNull;

public final class PlatformDependentKt {
    @NotNull
    private static final FqName platformDependentId = new FqName("kotlin.internal.PlatformDependent");

    @NotNull
    public static final FqName getPlatformDependentId() {
        return platformDependentId;
    }
}
