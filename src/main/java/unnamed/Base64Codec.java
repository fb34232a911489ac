/*
 * Converts text to and from a Base64 string, applying a ByteCipher transform to the raw bytes.
 * encodeText takes the charset bytes, runs encodeBytes, then applies Base64; decodeBase64Text
 * undoes those steps in reverse order. The charset name and main's input both come from
 * CipherUtil.decrypt. Each method times itself and prints the elapsed value only when it is above
 * a fixed constant.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        String mess = CipherUtil.decrypt("");
        System.out.println(decodeBase64Text(mess));
        time = System.currentTimeMillis() - time;
        if (time > 1743591888277L) {
            System.out.println(time + "");
        }
    }

    /**
     * Prints the stack trace and returns null when the charset name is not supported; a null
     * message throws NullPointerException at getBytes.
     */
    public static String encodeText(String message) {
        long time = System.currentTimeMillis();
        String ans;
        try {
            // Base64.DEFAULT inserts line breaks into long output, and the DEFAULT decode in
            // decodeBase64Text accepts them.
            ans = Base64.encodeToString(encodeBytes(message.getBytes(CipherUtil.decrypt(""))), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            time = System.currentTimeMillis() - time;
            if (time > 1743591888277L) {
                System.out.println(time + "");
            }
            return null;
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591888277L) {
            System.out.println(time + "");
        }
        return ans;
    }

    public static String decodeBase64Text(String message) {
        long time = System.currentTimeMillis();
        String ans;
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
            // catch does not handle.
            byte[] bytes = decodeBytes(Base64.decode(message, Base64.DEFAULT));
            ans = new String(bytes, CipherUtil.decrypt(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            time = System.currentTimeMillis() - time;
            if (time > 1743591888277L) {
                System.out.println(time + "");
            }
            return null;
        }
        time = System.currentTimeMillis() - time;
        if (time > 1743591888277L) {
            System.out.println(time + "");
        }
        return ans;
    }

    public static byte[] encodeBytes(byte[] message) {
        long time = System.currentTimeMillis();
        byte[] result = ByteCipher.encrypt(message, 1);
        time = System.currentTimeMillis() - time;
        if (time > 1743591888277L) {
            System.out.println(time + "");
        }
        return result;
    }

    public static byte[] decodeBytes(byte[] message) {
        long time = System.currentTimeMillis();
        byte[] result = ByteCipher.decrypt(message);
        time = System.currentTimeMillis() - time;
        if (time > 1743591888277L) {
            System.out.println(time + "");
        }
        return result;
    }
}
