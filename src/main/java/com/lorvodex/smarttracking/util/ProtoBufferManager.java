/*
 * Serializes protobuf messages into in-memory byte streams as single records, using a record
 * writer over a CodedOutputStream. The apm and ubt paths send a MonitorCallbackManager begin
 * report, then a success or fail report. They pass any write exception to the configured
 * PbSerializeFailCallback through uploadSerializeFailException instead of throwing it.
 * hybridModelToStream skips both steps and lets exceptions propagate. apmModelToStreamV2 reuses
 * one shared buffer guarded by a fair lock, where the other methods allocate a stream per call.
 */
package com.lorvodex.smarttracking.util;

import app.envelope.Envelope;

import com.lorvodex.smarttracking.XYTracking;
import com.lorvodex.smarttracking.api.PbSerializeFailCallback;
import com.lorvodex.smarttracking.business.monitor.MonitorCallbackManager;
import com.lorvodex.smarttracking.core.ProtobufRecordWriterExt;
import com.lorvodex.smarttracking.logging.AgentLogManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.locks.ReentrantLock;

import recordio.ProtobufRecordWriter;

import recordio.ProtoRecordWriter;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.CodedOutputStream;

import apm.proto.CustomEventMessage;

public class ProtoBufferManager {

    /**
     * Fair mode gives the lock to waiting threads in arrival order. The lock guards
     * byteArrayOutputStream and codedOutputStream, which apmModelToStreamV2 is the only method
     * here to touch.
     */
    private static final ReentrantLock APM_STREAM_LOCKER = new ReentrantLock(true);
    private static final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();; // stream cache instance
    /**
     * Created once over the shared byte stream and never recreated, so every V2 record goes
     * through this same encoder.
     */
    private static final CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(byteArrayOutputStream);

    /**
     * Allocates a fresh stream on every call, so concurrent callers share no buffer. On a write
     * failure the stream is still returned, holding only what reached it before the exception. The
     * return value alone does not tell success from failure; the monitor callbacks do.
     */
    public static ByteArrayOutputStream apmModelToStream(CustomEventMessage message) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ProtoRecordWriter writer = null;
        try {
            // keeps the FileNotFoundException handler reachable
            if (false) {
                throw (FileNotFoundException) null;
            }
            // Begin is reported before the writer is built, so the success or fail report that
            // follows for the same "apm" tag has a matching start.
            MonitorCallbackManager.INSTANCE.onSerializeBegin("apm");
            writer = new ProtobufRecordWriter(CodedOutputStream.newInstance(baos));
        } catch (FileNotFoundException e) {
            MonitorCallbackManager.INSTANCE.onSerializeFail("apm");
            e.printStackTrace();
        }
        if (writer != null) {
            try {
                writer.writeRecord(message);
                MonitorCallbackManager.INSTANCE.onSerializeSuc("apm");
            } catch (Exception e) {
                MonitorCallbackManager.INSTANCE.onSerializeFail("apm");
                uploadSerializeFailException(e);
            }
        }
        return baos;
    }

    public static ByteArrayOutputStream apmModelToStreamV2(CustomEventMessage message) {
        // lock() comes before the try so that unlock() in finally runs only after the lock was
        // actually acquired.
        APM_STREAM_LOCKER.lock();
        try {
            MonitorCallbackManager.INSTANCE.onSerializeBegin("apm");
            // Clears bytes left from the previous call so that each result starts empty.
            byteArrayOutputStream.reset();
            ProtoRecordWriter writer = null;
            try {
                // keeps the FileNotFoundException handler reachable
                if (false) {
                    throw (FileNotFoundException) null;
                }
                writer = new ProtobufRecordWriter(codedOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                MonitorCallbackManager.INSTANCE.onSerializeFail("apm");
            }
            if (writer != null) {
                try {
                    writer.writeRecord(message);
                    MonitorCallbackManager.INSTANCE.onSerializeSuc("apm");
                } catch (Exception e) {
                    uploadSerializeFailException(e);
                    MonitorCallbackManager.INSTANCE.onSerializeFail("apm");
                }
            }
            // The same shared stream is returned on every call and leaves the lock here. Its
            // contents must be read or copied before the next V2 call resets them.
            return byteArrayOutputStream;
        } finally {
            APM_STREAM_LOCKER.unlock();
        }
    }

    /**
     * Sends no monitor reports and does not use the fail callback. Any exception from building or
     * writing reaches the caller, so a partial stream is never returned.
     */
    public static ByteArrayOutputStream hybridModelToStream(Envelope envelope) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ProtoRecordWriter writer = new ProtobufRecordWriter(CodedOutputStream.newInstance(baos));
        writer.writeRecord(envelope);
        return baos;
    }

    /**
     * Same flow as apmModelToStream, but reports under the "ubt" tag and writes an Envelope.
     */
    public static ByteArrayOutputStream trackerModelToStream(Envelope envelope) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ProtoRecordWriter writer = null;
        try {
            // keeps the FileNotFoundException handler reachable
            if (false) {
                throw (FileNotFoundException) null;
            }
            MonitorCallbackManager.INSTANCE.onSerializeBegin("ubt");
            writer = new ProtobufRecordWriter(CodedOutputStream.newInstance(baos));
        } catch (FileNotFoundException e) {
            MonitorCallbackManager.INSTANCE.onSerializeFail("ubt");
            e.printStackTrace();
        }
        if (writer != null) {
            try {
                writer.writeRecord(envelope);
                MonitorCallbackManager.INSTANCE.onSerializeSuc("ubt");
            } catch (Exception e) {
                MonitorCallbackManager.INSTANCE.onSerializeFail("ubt");
                uploadSerializeFailException(e);
            }
        }
        return baos;
    }

    /**
     * Does nothing when no callback is configured. Anything the callback throws is caught and
     * logged here rather than passed back to the serializing method.
     */
    private static void uploadSerializeFailException(Throwable t) {
        PbSerializeFailCallback callback = XYTracking.TRACKER_CONFIGURATION.getPbSerializeFailCallback();
        if (callback != null) {
            try {
                callback.onPbSerializeFail(t);
            } catch (Throwable inner) {
                try {
                    // Where the Throwable still allows it, this sets the original serialization
                    // error as the cause of the callback's own failure.
                    inner.initCause(t);
                } catch (IllegalStateException | IllegalArgumentException ignored) {
                    // inner already has a cause, or is t itself (a callback rethrowing t); keep it
                }
                AgentLogManager.getAgentLog().error(t.toString());
            }
        }
    }

    /**
     * Passes maxSize to ProtobufRecordWriterExt. Everything else, including the "ubt" tag and the
     * stream returned on failure, matches the one-argument overload.
     */
    public static ByteArrayOutputStream trackerModelToStream(Envelope envelope, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ProtoRecordWriter writer = null;
        try {
            MonitorCallbackManager.INSTANCE.onSerializeBegin("ubt");
            writer = new ProtobufRecordWriterExt<>(CodedOutputStream.newInstance(baos), maxSize);
        } catch (FileNotFoundException e) {
            MonitorCallbackManager.INSTANCE.onSerializeFail("ubt");
            e.printStackTrace();
        }
        if (writer != null) {
            try {
                writer.writeRecord(envelope);
                MonitorCallbackManager.INSTANCE.onSerializeSuc("ubt");
            } catch (Exception e) {
                MonitorCallbackManager.INSTANCE.onSerializeFail("ubt");
                uploadSerializeFailException(e);
            }
        }
        return baos;
    }
}
