package app.bytebuffer;

/**
 * 可以扩容, 每次以当前容量的2倍扩容
 */
public abstract class ExpandableByteBuffer {

    public boolean closed;

    public byte [] buffer;
    public int start;
    public int position;
    public int mark;

    public ExpandableByteBuffer(int capacity) {
    }

    /**
     *
     * @param capacity 需要写入的字节数
     * [1] buffer 为null, 初始化为8192字节
     * [2] buffer剩余空间不足，以 buffer.length * 2 扩容
     * [3] buffer剩余写的空间够，不扩容
     */
    public final void ensureCapacity(int capacity) {
        // Initialize or grow the buffer
        if (buffer == null || buffer.length < this.position + capacity) {
            // The first call allocates 8192 bytes, or capacity if larger, and resets start and
            // position.
            if (buffer == null) {
                this.buffer = new byte[Math.max(8192, capacity)];
                this.start = 0;
                this.position = 0;
            } else {
                // Doubling, e.g. 8192 to 16384, or growing to position + capacity if larger, keeps
                // old bytes at the same offsets, so start, position and mark stay valid.
                byte[] newBuffer = new byte[Math.max(buffer.length * 2, this.position + capacity)];
                System.arraycopy(this.buffer, 0, newBuffer, 0, buffer.length);
                this.buffer = newBuffer;
            }
        }
    }
}
