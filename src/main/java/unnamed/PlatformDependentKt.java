package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PlatformDependentKt {
    @NotNull
    private static final ClassIdentifier platformDependentId = new ClassIdentifier("kotlin.internal.PlatformDependent");

    @NotNull
    public static final ClassIdentifier getPlatformDependentId() {
        return platformDependentId;
    }
}
