/*
 * Marker interface for a protobuf message type, adding nothing to MessageOrBuilder.
 */
package unnamed;

import com.google.protobuf.MessageOrBuilder;

public interface ApiService extends MessageOrBuilder {
}
