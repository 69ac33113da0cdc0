/*
 * Appends items into fixed-size arrays chained together. Each array is one slot longer than
 * chunkSize, so its last slot can point to the next chunk. add fills the tail chunk and links a
 * fresh one when it is full. anyMatch walks from the head, feeding each stored item to
 * NotificationLite.acceptFull until that returns true.
 */
package reporter;

import io.reactivex.rxjava3.internal.util.NotificationLite;
import org.reactivestreams.Subscriber;

public class LinkedChunkList<T> {
    int size;
    final int chunkSize;
    final Object[] head;
    Object[] tail;

    /**
     * For example, chunkSize 4 gives arrays of 5 slots, with index 4 reserved for the link.
     */
    public LinkedChunkList(int i) {
        this.chunkSize = i;
        Object[] objArr = new Object[i + 1];
        this.head = objArr;
        this.tail = objArr;
    }

    // The last slot of a full chunk links to the next chunk
    public void add(T t) {
        Object[] objArr;
        int i = this.size;
        int i2 = this.chunkSize;
        // size counts only the items in the tail chunk and restarts at 0 with each new chunk. With
        // chunkSize 2, the third add links a new array, stores at index 0 and leaves size 1.
        if (i == i2) {
            Object[] objArr2 = new Object[i2 + 1];
            this.tail[i2] = objArr2;
            objArr = objArr2;
            i = 0;
        } else {
            objArr = this.tail;
        }
        objArr[i] = t;
        this.size = i + 1;
        this.tail = objArr;
    }

    /**
     * Overwrites slot 0 of the head chunk without changing size.
     */
    public void setFirst(T item) {
        this.head[0] = item;
    }

    public <U> boolean anyMatch(Subscriber<? super U> fullObserver) {
        Object obj;
        int i = this.chunkSize;
        Object[] objArr = head;
        while (true) {
            if (objArr == null) {
                return false;
            }
            for (int i2 = 0; i2 < i; i2++) {
                obj = objArr[i2];
                // A null slot ends the scan of this chunk. In the tail chunk the link read next is
                // null, so the search returns false.
                if (obj == null) {
                    break;
                } else if (NotificationLite.acceptFull(obj, fullObserver)) {
                    return true;
                }
            }
            objArr = (Object[]) objArr[i];
        }
    }
}
