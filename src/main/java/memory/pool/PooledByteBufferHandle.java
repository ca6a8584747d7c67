/*
 * Wraps a reference to a PooledChunk and exposes its first size bytes for reading. Every method
 * except checkNotClosed is synchronized, and checkNotClosed locks on the handle itself. close
 * releases the reference and sets it to null, after which the checked accessors throw
 * PooledByteBuffer$ClosedException.
 */
package memory.pool;

import com.facebook.common.memory.PooledByteBuffer$ClosedException;
import com.facebook.imagepipeline.nativecode.c_2;

import java.io.Closeable;
import java.nio.ByteBuffer;

public final class PooledByteBufferHandle implements Closeable {
   public final int size;
   public o4.b byteBufferRef;

   public PooledByteBufferHandle(int size, o4.b byteBufferRef1) {
      byteBufferRef1.getClass();
      // The window must lie within the chunk: size runs from 0 to the chunk's own size.
      c_2.k(size >= 0 && size <= ((PooledChunk)byteBufferRef1.k()).getSize());
      this.byteBufferRef = byteBufferRef1.a_7();
      this.size = size;
   }

   public final void checkNotClosed() {
      synchronized(this) {
         if (!o4.b.m(this.byteBufferRef)) {
            throw new PooledByteBuffer$ClosedException();
         }
      }
   }

   @Override
   public final synchronized void close() {
      // Releases the reference through o4.b.j, then nulls the field so later checks see the handle
      // as closed.
      o4.b.j(this.byteBufferRef);
      this.byteBufferRef = null;
   }

   public final synchronized ByteBuffer getByteBuffer() {
      return ((PooledChunk)this.byteBufferRef.k()).getByteBuffer();
   }

   public final synchronized long getLength() {
      this.checkNotClosed();
      // The length comes from the chunk itself, not from this handle's size.
      return ((PooledChunk)this.byteBufferRef.k()).getLength();
   }

   public final synchronized byte readByte(int offset) {
      this.checkNotClosed();
      c_2.k(offset >= 0);
      // Valid offsets run from 0 to size - 1, so a window of 10 bytes accepts offsets 0 to 9.
      c_2.k(offset < this.size);
      return ((PooledChunk)this.byteBufferRef.k()).readByte(offset);
   }

   public final synchronized void readBytes(int offset, int arrayOffset, byte[] buffer, int length) {
      this.checkNotClosed();
      // Only the end of the range is checked against size; the copy into the array is left to the
      // chunk.
      c_2.k(offset + length <= this.size);
      ((PooledChunk)this.byteBufferRef.k()).readBytes(offset, arrayOffset, buffer, length);
   }

   public final synchronized int getSizeValue() {
      this.checkNotClosed();
      return this.size;
   }
}
