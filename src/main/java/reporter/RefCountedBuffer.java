/*
 * Wraps one reusable TileBitmap in a reference-counted holder that can be linked into a chain.
 * configure sizes the bitmap and records its byte size. acquire and release change the count under
 * the object's lock, and isInUse reports whether any holder remains. reset recycles the bitmap and
 * zeroes both counters so the holder can be configured again.
 */
package reporter;

public class RefCountedBuffer implements RefCounted<TileBitmap>, Chainable<RefCountedBuffer> {

    private int byteSize = 0;
    private int refCount = 0;
    private final TileBitmap tileBitmap;
    private RefCountedBuffer next;
    private boolean closed;

    public RefCountedBuffer() {
        this.tileBitmap = new TileBitmap();
    }

    public void configure(int width, int height, int colorType, boolean isOpaque, int exactSize) {
        tileBitmap.setBitmapSize(width, height, colorType, isOpaque, exactSize);
        // Byte size is row bytes times rows: for example, 256 rows of 1024 bytes give 262144.
        byteSize = tileBitmap.bitmap.getRowBytes() * tileBitmap.bitmap.getHeight();
    }

    @Override
    public TileBitmap getValidBuffer() {
        if(tileBitmap.bitmap == null){
            return null;
        }
        return tileBitmap;
    }

    @Override
    public void reset() {
        if (tileBitmap != null) {
            tileBitmap.recycle();
        }
        byteSize = 0;
        refCount = 0;
    }

    @Override
    public int getByteSize() {
        return this.byteSize;
    }

    @Override
    public int getCapacity() {
        // Capacity reports the tile width, not a byte count.
        return this.tileBitmap.width;
    }

    @Override
    public int getHeight(){
        return tileBitmap.height;
    }

    @Override
    public void setNext(RefCountedBuffer nextItem) {
        this.next = nextItem;
    }

    @Override
    public RefCountedBuffer getNext2() {
        return next;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public synchronized boolean isInUse() {
        return refCount > 0;
    }

    public synchronized void acquire() {
        ++refCount;
    }

    @Override
    public synchronized void release() {
        --this.refCount;
    }
}
