/*
 * Renders a path string that starts with '$' from parallel arrays describing nesting levels.
 * Bracket kinds add an index and field kinds add a name. For example, length 2 with types {1, 3},
 * pathIndices {4, 0} and parentNames {null, "name"} gives "$[4].name".
 */
package unnamed;

public final class PathFormatter {
    private PathFormatter() {
    }

    public static final int KIND_BRACKET_A = 1;
    public static final int KIND_BRACKET_B = 3;
    public static final int KIND_FIELD_A = 2;
    public static final int KIND_FIELD_B = 4;
    public static final int KIND_FIELD_C = 5;
    public static final int KIND_FIELD_D = 6;
    public static final int KIND_NAME = 7;
    public static final int KIND_MARK = 8;

    public static String buildPath(int length, int[] types, String[] parentNames, int[] pathIndices) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        builder.append('$');
        // Only the first length entries are read, so each array must hold at least that many.
        // Kinds 6, 7, 8 and unknown codes add nothing.
        while (index < length) {
            int type = types[index];
            if (type == KIND_BRACKET_A || type == KIND_FIELD_A) {
                builder.append('[');
                builder.append(pathIndices[index]);
                builder.append(']');
            } else if (type == KIND_BRACKET_B || type == KIND_FIELD_B || type == KIND_FIELD_C) {
                builder.append('.');
                // A null name still leaves the dot, so a single unnamed field entry yields "$.".
                if (parentNames[index] != null) {
                    builder.append(parentNames[index]);
                }
            }
            index += 1;
        }
        return builder.toString();
    }
}
