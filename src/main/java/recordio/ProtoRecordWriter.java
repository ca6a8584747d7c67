/*
 * Record writer for protobuf messages. BaseRecordWriter receives the CodedOutputStream, and this
 * subclass supplies a fixed magic number and each message's bytes.
 */
package recordio;

import red.data.platform.recordio.core.BaseRecordWriter;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.Message;
import com.google.protobuf.CodedOutputStream;

public final class ProtoRecordWriter extends BaseRecordWriter {
    public ProtoRecordWriter(CodedOutputStream options) {
        super(options);
    }

    @Override
    public final int getMagicNumber() {
        return 0x5F4CF2BB;
    }

    @Override
    public final byte[] innerBuildBytes(Object msg) {
        // Each message is serialized with toByteArray. An argument that is not a Message throws
        // ClassCastException.
        return ((AbstractMessageLite) (Message) msg).toByteArray();
    }

    @Override
    public final void close() {
    }
}
