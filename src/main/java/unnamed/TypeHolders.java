/*
 * Exposes one shared AdTypeSource.TypeHolder<Object>, created once as an anonymous subclass,
 * through a static getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeHolders {
    @NotNull
    private static final AdTypeSource.TypeHolder<Object> typeHolder = new AdTypeSource.TypeHolder<Object>() {};

    @NotNull
    public static final AdTypeSource.TypeHolder<Object> getTypeHolder() {
        return typeHolder;
    }
}
