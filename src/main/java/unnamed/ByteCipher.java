package unnamed;

/**
 * The byte form of the hidden-string cipher (Base64Codec's): like CipherUtil, it hands its input back unchanged.
 */
public final class ByteCipher {
    private ByteCipher() {
    }

    public static byte[] encrypt(byte[] data, int mode) {
        return data;
    }

    public static byte[] decrypt(byte[] data) {
        return data;
    }
}
