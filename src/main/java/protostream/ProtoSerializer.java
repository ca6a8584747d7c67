/*
 * Turns each protobuf Message into its byte array for sn.FileWriterBase, and supplies a fixed
 * magic number and an empty close.
 */
package protostream;

import java.io.FileNotFoundException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Message;

public final class ProtoSerializer<T extends Message> extends sn.FileWriterBase {
    @Override
    public final byte[] serialize(Object data) {
        // The unchecked cast throws ClassCastException for any non-Message argument.
        return ((Message) data).toByteArray();
    }

    @Override
    public final int getMagicNumber() {
        return 1598878395;
    }

    public ProtoSerializer(CodedOutputStream.c out) throws FileNotFoundException {
        super(out);
    }

    @Override
    public final void close() {
    }
}
