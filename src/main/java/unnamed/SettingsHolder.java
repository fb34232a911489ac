/*
 * Singleton holding three crypto keys created once at class load. The third key is derived from
 * the second, and only the first is handed out, through getSettings.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SettingsHolder {
    @NotNull
    public static final SettingsHolder instance = new SettingsHolder();
    private static final Crypto.CryptoKey settings = Crypto.CryptoFactory.create();
    private static final Crypto.CryptoKey defaults = Crypto.CryptoFactory.create();
    /**
     * Declared after defaults because static fields initialise in textual order, so derive
     * receives an already created key.
     */
    private static final Crypto.CryptoKey derived = Crypto.CryptoFactory.derive(defaults);

    private SettingsHolder() {}

    public final Crypto.CryptoKey getSettings() {
        return settings;
    }
}
