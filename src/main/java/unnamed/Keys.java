/*
 * Two string key constants, each produced by StringDecoder.decrypt during class initialization.
 */
package unnamed;

public interface Keys {

    String KEY_PRIMARY = StringDecoder.decrypt("");

    String KEY_SECONDARY = StringDecoder.decrypt("");
}
