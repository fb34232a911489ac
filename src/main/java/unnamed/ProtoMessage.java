/*
 * Describes a message that can report its encoded size and write itself to a CodedOutputStream,
 * paired with a parser and a Builder that merges input and builds instances.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;

public interface ProtoMessage extends xh4 {
    ProtoParser<? extends ProtoMessage> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream output) throws IOException;

    public interface Builder extends Cloneable, xh4 {
        ProtoMessage build();

        Builder mergeFrom(nh4 input, AnnotationRegistry registry) throws IOException;
    }
}
