/*
 * Holds one shared preference key string, produced by CipherUtil.decrypt when the interface
 * initializes.
 */
package unnamed;

public interface Constants {
    String PREF_KEY = CipherUtil.decrypt("");
}
