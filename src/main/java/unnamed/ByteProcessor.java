/*
 * Declares one operation turning an input byte array into output bytes.
 */
package unnamed;

public interface ByteProcessor {

	byte[] process(byte[] input);
}
