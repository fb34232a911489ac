/*
 * Reads JSON tokens directly from an in-memory string, using the position cursor it shares with
 * BaseJsonReader. A position of -1 marks exhausted input; checkPosition returns it for any index
 * past the end, and most methods test for it first. Quoted strings are returned as a plain
 * substring unless a backslash appears, in which case decoding moves to readEscapedString.
 */
package unnamed

internal class JsonStringReader(private val source: String) : BaseJsonReader() {

    override val sourceText: String
        get() = source

    override fun nextTokenType(): Byte {
        // Every character read advances position; token types equal to 3 are passed over, and the
        // loop continues with the next character.
        while (position != -1 && position < source.length) {
            val tc = JsonConstants.getTokenType(source[position++])
            if (tc != 3.toByte()) {
                return tc
            }
        }
        // 10 marks the end of input
        return 10
    }

    override fun checkPosition(index: Int): Int {
        return if (index >= source.length) -1 else index
    }

    override fun nextQuotedString(): String {
        expect('"')
        val firstQuote = position
        // Example: for "ab" with position at the opening quote, expect leaves position 1, so
        // firstQuote=1 and lastQuote=3; the result is substring(1,3)="ab", and position becomes 4.
        val lastQuote = source.indexOf('"', position)
        if (lastQuote == -1) {
            unexpectedToken(1)
        }
        if (firstQuote < lastQuote) {
            var i = firstQuote
            // The loop checks each character between the quotes, and the first backslash hands the
            // whole string to readEscapedString, starting from the current position.
            while (i++ < lastQuote) {
                if (source[i - 1] == '\\') {
                    return readEscapedString(source, position, i - 1)
                }
            }
        }
        position = lastQuote + 1
        return source.substring(firstQuote, lastQuote)
    }

    override fun consumeComma(): Boolean {
        // skipWhitespace already moves position onto the first non-blank character, so only the
        // comma itself needs the extra increment.
        val index = skipWhitespace()
        if (index == source.length || index == -1) {
            return false
        }
        if (source[index] == ',') {
            position++
            return true
        }
        return false
    }

    override fun skipWhitespace(): Int {
        if (position == -1) {
            return position
        }
        var index = position
        while (index < source.length) {
            val ch = source[index]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                break
            }
            index++
        }
        position = index
        return index
    }

    override fun peekNonWhitespace(): Boolean {
        if (position == -1) {
            return false
        }
        var index = position
        while (index < source.length) {
            val ch = source[index]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                position = index
                // Position is left on the found character without consuming it; isStartChar
                // decides the result.
                return isStartChar(ch)
            }
            index++
        }
        position = index
        return false
    }

    override fun expect(ch: Char) {
        if (position == -1) {
            unexpectedChar(ch)
        }

        while (position < source.length) {
            val current = source[position++]
            if (current == ' ' || current == '\n' || current == '\r' || current == '\t') {
                continue
            }

            if (current == ch) {
                return
            }

            unexpectedChar(ch)
        }

        unexpectedChar(ch)
    }
}
