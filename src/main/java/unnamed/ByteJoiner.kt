/*
 * Flattens several strings into one byte array, sizing it by summing their lengths and then
 * filling it character by character.
 */
package unnamed

internal object ByteJoiner {
    /**
     * 把所有字符串的字符依次截为字节，拼成一个字节数组
     * @param strings Array<String>
     * @return ByteArray
     */
    fun joinToBytes(strings: Array<String>):ByteArray{
        var lastLen = 0
        for (mStr in strings){
            lastLen += mStr.length
        }
        val bytes = ByteArray(lastLen)
        var index = 0
        for (mStr in strings){
            for (char in mStr){
                // toByte keeps only the low eight bits of the character code, so 'é' (233) becomes
                // -23.
                bytes[index] = char.code.toByte()
                index++
            }
        }
        return bytes
    }
}
