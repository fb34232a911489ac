package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdStateHolder extends AdStateBase {
    boolean isReady();

    @NotNull
    PropertyDescriptor getLoaderState();
}
