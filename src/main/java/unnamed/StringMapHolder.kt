/*
 * Each call builds a new one-entry HashMap from decoded strings, so callers may change it without
 * affecting later calls.
 */
package unnamed

/**
 * 按应用键区分的文案（名称、说明、提示）；默认键对应默认文案
 */
object StringMapHolder {

    fun getPrimaryMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    fun getActiveMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))

    fun getSecondaryMap(): HashMap<String, String> = hashMapOf(StringDecoder.decode("") to StringDecoder.decode(""))
}
