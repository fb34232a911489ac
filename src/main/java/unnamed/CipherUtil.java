/*
 * Static facade that forwards verify, decrypt and encrypt calls to one shared StringCipher, always
 * passing the same fixed key string.
 */
package unnamed;

public final class CipherUtil {
    private static final StringCipher cipher = new StringCipher();
    public static boolean verify(String text) {
        return cipher.verify(text, "-1824915346");
    }
    public static String decrypt(String text) {
        return cipher.decrypt(text, "-1824915346");
    }
    public static String encrypt(String text) {
        return cipher.encrypt(text, "-1824915346");
    }

}
