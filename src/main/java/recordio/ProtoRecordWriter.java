package recordio;

import red.data.platform.recordio.core.BaseRecordWriter;
import xytrack.com.google.protobuf.d_2;
import xytrack.com.google.protobuf.k4_2;
import xytrack.com.google.protobuf.m;

public final class ProtoRecordWriter extends BaseRecordWriter {
    public ProtoRecordWriter(m options) {
        super(options);
    }

    @Override
    public final int getMagicNumber() {
        // Format identifier this writer reports; every record this writer produces carries the
        // same value.
        return 0x5F4CF2BB;
    }

    @Override
    public final byte[] innerBuildBytes(Object msg) {
        // The double cast throws ClassCastException for any message that is not of both protobuf
        // types.
        return ((d_2) (k4_2) msg).toByteArray();
    }

    @Override
    public final void close() {
    }
}
