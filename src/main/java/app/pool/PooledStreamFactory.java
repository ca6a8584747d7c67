/*
 * Implements BufferFactory by wrapping pooled output streams around one shared pool object. The
 * stream factories return an open stream for the caller to fill. The newByteBuffer variants
 * instead copy a whole input stream or array into a new stream, take the PooledBuffer from it and
 * close the stream themselves.
 */
package app.pool;

import buffers.BufferFactory;
import buffers.StreamCopier;

import com.xiaomi.push.p0_2;

import java.io.IOException;
import java.io.InputStream;

public final class PooledStreamFactory implements BufferFactory {
    public final com.facebook.imagepipeline.memory.b pool;
    public final StreamCopier copier;

    public PooledStreamFactory(com.facebook.imagepipeline.memory.b pool, StreamCopier copier) {
        this.pool = pool;
        this.copier = copier;
    }

    @Override // BufferFactory
    public final com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream newOutputStream() {
        return new com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream(this.pool);
    }

    @Override // BufferFactory
    public final PooledBuffer newByteBuffer(int i, InputStream inputStream) throws IOException {
        // The size argument becomes the stream's initial capacity hint.
        com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream memoryPooledByteBufferOutputStream = new com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream(this.pool, i);
        try {
            this.copier.copy(inputStream, memoryPooledByteBufferOutputStream);
            // The return value is computed before the finally block closes the stream, so the
            // buffer is taken while the stream is still open.
            return memoryPooledByteBufferOutputStream.g();
        } finally {
            // Closing runs whether the copy succeeds or throws, so the stream is not left open
            // after an IOException.
            memoryPooledByteBufferOutputStream.close();
        }
    }

    @Override // BufferFactory
    public final PooledBuffer newByteBuffer(InputStream inputStream) throws IOException {
        com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream memoryPooledByteBufferOutputStream = new com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream(this.pool);
        try {
            this.copier.copy(inputStream, memoryPooledByteBufferOutputStream);
            return memoryPooledByteBufferOutputStream.g();
        } finally {
            memoryPooledByteBufferOutputStream.close();
        }
    }

    @Override // BufferFactory
    public final com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream newOutputStream(int i) {
        return new com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream(this.pool, i);
    }

    @Override // BufferFactory
    public final PooledBuffer newByteBuffer(byte[] bArr) {
        // Sized to exactly the array length. A null array throws NullPointerException before any
        // stream exists.
        com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream memoryPooledByteBufferOutputStream = new com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream(this.pool, bArr.length);
        try {
            try {
                memoryPooledByteBufferOutputStream.write(bArr, 0, bArr.length);
                return memoryPooledByteBufferOutputStream.g();
            } catch (IOException e) {
                p0_2.x(e);
                throw null;
            }
        } finally {
            memoryPooledByteBufferOutputStream.close();
        }
    }
}
