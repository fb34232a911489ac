/*
 * Immutable record of one part of a file split into count parts, holding its zero-based index, the
 * part length, the whole file length and its start and end offsets.
 */
package unnamed;

public class FilePart {
    public final int index;
    public final int count;
    public final long length;
    public final long fileLength;
    public final long start;
    public final long end;

    public FilePart(int index, int count, long length, long fileLength, long start, long end) {
        this.index = index;
        this.count = count;
        this.length = length;
        this.fileLength = fileLength;
        this.start = start;
        this.end = end;
    }

    public boolean isFirst() {
        return this.index == 0;
    }

    public boolean isSinglePart() {
        return this.count == 1;
    }

    public boolean isLast() {
        // With count 3, index 2 is last because 2 + 1 == 3.
        return this.index + 1 == this.count;
    }

    public boolean hasParts() {
        // A count of zero is the only case reported as having no parts.
        return this.count != 0;
    }

    public String buildPartName(final String fileName) {
        return FileNameUtils.appendPartIndex(fileName, this.index);
    }
}
