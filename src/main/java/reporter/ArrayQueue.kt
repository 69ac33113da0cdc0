/*
 * FIFO queue over a circular array whose length stays a power of two, so indices wrap with a
 * bitmask rather than modulo.
 */
package reporter

/**
 * Ring-buffer queue backed by a power-of-two array that doubles when full.
 */
internal open class ArrayQueue<T : Any> {
    private var array = arrayOfNulls<Any?>(16)
    private var head = 0
    private var tail = 0

    public val isEmpty: Boolean get() = head == tail

    public fun addLast(element: T) {
        array[tail] = element
        tail = (tail + 1) and (array.size - 1)
        // Tail catching up to head means the array is full; growing at once keeps head == tail
        // meaning empty.
        if (tail == head) ensureCapacity()
    }

    public fun removeFirst(): T? {
        if (head == tail) return null
        val element = array[head]
        array[head] = null
        head = (head + 1) and (array.size - 1)
        @Suppress("UNCHECKED_CAST")
        return element as T
    }

    private fun ensureCapacity() {
        val oldSize = array.size
        val newArray = arrayOfNulls<Any?>(oldSize shl 1)
        // The two copies put the oldest element at index 0; with size 16 and head 5, indices 5..15
        // move first, then 0..4.
        array.copyInto(newArray, 0, head, oldSize)
        array.copyInto(newArray, oldSize - head, 0, head)
        array = newArray
        head = 0
        tail = oldSize
    }
}
