/*
 * Defines the byte codes a JSON lexer uses for token kinds, the punctuation characters it matches
 * and hint texts about lenient parser options. getTokenType and getEscapedChar look characters up
 * in CharLookupTables and return a fallback for codes past each table's range.
 */
package unnamed

/*
 * Lexer tokens
 */
const val TYPE_NONE: Byte = 0
const val TYPE_BEGIN_OBJ: Byte = 1
const val TYPE_END_OBJ: Byte = 2
const val TYPE_STRING: Byte = 3
const val TYPE_COMMA: Byte = 4
const val TYPE_END_ARRAY: Byte = 5
const val TYPE_BEGIN_ARRAY: Byte = 6
const val TYPE_LITERAL: Byte = 7
const val TYPE_COLON: Byte = 8
const val TYPE_WHITESPACE: Byte = 9
const val TYPE_EOF: Byte = 10
const val TYPE_MAX: Byte = 127

/*
 * Chars
 */
const val COLON_CHAR = ':'
const val BACKSLASH_CHAR = '\\'
const val COMMA_CHAR = ','
/**
 * Unlike its neighbours, this is an Int character code, not a Char.
 */
const val SPACE_CHAR = ' '.code
const val OBJECT_START_CHAR = '{'
const val OBJECT_END_CHAR = '}'
const val ARRAY_START_CHAR = '['
const val ARRAY_END_CHAR = ']'
const val QUOTE = '\"'
const val NULL_CHAR: Char = 0.toChar()
const val UNICODE_CHAR = 'u'

const val NULL_LITERAL = "null"

private const val MAX_CHAR_TABLE = 126
private const val UNICODE_U_VALUE = 117

// Chars outside the lookup table map to TYPE_NONE
fun getTokenType(c: Char): Byte {
    // Codes 0 to 125 index the table, while '~' (126) and anything higher yield TYPE_NONE.
    if (c.code < MAX_CHAR_TABLE) return CharLookupTables.TOKEN_TYPES[c.code]
    return TYPE_NONE
}

fun getEscapedChar(c: Int): Char {
    // Takes the character after a backslash as an Int, and 'u' (117) or higher returns NULL_CHAR
    // instead of a table entry.
    if (c >= UNICODE_U_VALUE) return NULL_CHAR
    return CharLookupTables.ESCAPE_CHARS[c]
}

const val SPECIAL_FLOAT_HINT = "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'"
const val LENIENT_HINT = "Use 'isLenient = true' in 'Json {}` builder to accept non-compliant JSON."
const val COERCE_NULLS_HINT = "Use 'coerceInputValues = true' in 'Json {}` builder to coerce nulls to default values."
const val UNKNOWN_KEYS_HINT = "Use 'ignoreUnknownKeys = true' in 'Json {}' builder to ignore unknown keys."
const val MAP_KEYS_HINT = "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
