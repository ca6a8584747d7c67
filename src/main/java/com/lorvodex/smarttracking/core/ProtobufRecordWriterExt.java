/*
 * Writes protobuf messages as records split by a magic number the caller chooses, turning each
 * message into bytes with toByteArray. close does nothing here.
 */
package com.lorvodex.smarttracking.core;

import java.io.FileNotFoundException;

import red.data.platform.recordio.core.EmptyValueCallback;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

/**
 * 可以指定分隔符（magic num）的扩展类
 */
public final class ProtobufRecordWriterExt<T extends MessageLite> extends EmptyValueCallback {

    private int magicNum;

    public ProtobufRecordWriterExt(CodedOutputStream options, int magicNum) throws FileNotFoundException {
        super(options);
        this.magicNum = magicNum;
    }

    @Override
    public int getMagicNumber() {
        return magicNum;
    }

    @Override
    public void close() {

    }

    @Override
    public byte[] innerBuildBytes(Object src) {
        // The cast checks against MessageLite, so a non-message object throws ClassCastException.
        return innerBuildBytes((T)src);
    }

    public byte[] innerBuildBytes(T src) {
       return src.toByteArray();
    }
}
