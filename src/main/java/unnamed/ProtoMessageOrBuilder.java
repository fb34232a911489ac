/*
 * Read-side contract offering a default ProtoMessage instance and an initialization check.
 */
package unnamed;

public interface ProtoMessageOrBuilder {
    ProtoMessage getDefaultInstanceForType();
    boolean isInitialized();
}
