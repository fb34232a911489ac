/*
 * Holds a long counter; volatile makes each write visible to other threads.
 */
package unnamed;

public class SequenceNumber {
    public volatile long sequenceNumber;

    public SequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
