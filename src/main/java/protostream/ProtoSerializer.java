package protostream;

import java.io.FileNotFoundException;

import xytrack.com.google.protobuf.CodedOutputStream;
import xytrack.com.google.protobuf.v_2;

public final class ProtoSerializer<T extends v_2> extends sn.FileWriterBase {
    @Override
    public final byte[] serialize(Object data) {
        // Casts to v_2, so any other object throws ClassCastException.
        return ((v_2) data).toByteArray();
    }

    @Override
    public final int getMagicNumber() {
        // Same fixed value for every instance and every type argument.
        return 1598878395;
    }

    public ProtoSerializer(CodedOutputStream.c out) throws FileNotFoundException {
        super(out);
    }

    @Override
    public final void close() {
    }
}
