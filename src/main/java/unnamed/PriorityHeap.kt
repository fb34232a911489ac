/*
 * Implements a binary min-heap in a growable array, with the smallest element by compareTo at
 * index 0. Each node stores its owning heap and its array index, so it can be removed in place
 * without a search. Public operations lock on the heap instance and call internal helpers
 * (addItem, removeAt, peekImpl) that do no locking of their own. Sift-up and sift-down restore
 * order after each change, and swap keeps every node's index field in step with its slot.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
open class PriorityHeap<T> where T : HeapNode, T : Comparable<T> {

    private var items: Array<T?>? = null

    /**
     * Volatile lets getSize and isEmpty read the latest size without taking the lock.
     */
    @Volatile
    private var _size = 0

    @PublishedApi
    internal fun addItem(node: T) {
        // A node may belong to at most one heap at a time. This is checked only when debug
        // assertions are enabled.
        if (DebugAssertions.isEnabled() && !(node.heap == null)) throw AssertionError()
        node.heap = this
        // Capacity is ensured before the size grows, because ensureCapacity compares the current
        // size with the array length.
        val heap = ensureCapacity()
        val index = this.getSize()
        this.setSize(index + 1)
        heap[index] = node
        node.index = index
        this.siftUp(index)
    }

    fun add(node: T) = synchronized(this) { addItem(node) }

    private fun siftUp(i: Int) {
        var index = i
        val elements = items!!
        while (index > 0) {
            // The parent of slot i is (i-1)/2. For example, slots 5 and 6 both have parent 2.
            val parentIndex = (index - 1) / 2
            // The loop stops as soon as the parent is not greater than the child, so equal keys
            // are never swapped.
            if (elements[parentIndex]!!.compareTo(elements[index]!!) > 0) {
                swap(index, parentIndex)
                index = parentIndex
            } else {
                break
            }
        }
    }

    private fun swap(i: Int, j: Int) {
        val elements = items!!
        val jItem = elements[j]!!
        val iItem = elements[i]!!
        elements[i] = jItem
        elements[j] = iItem
        jItem.index = i
        iItem.index = j
    }

    @Suppress("UNCHECKED_CAST")
    private fun ensureCapacity(): Array<T?> {
        var elements = items
        if (elements == null) {
            // Starts with 4 slots and doubles when full. A fifth add copies the array to 8 slots.
            val newCapacity = 4
            elements = arrayOfNulls<HeapNode?>(newCapacity) as Array<T?>
            items = elements
        } else if (getSize() >= elements.size) {
            elements = elements.copyOf(getSize() * 2)
            items = elements
        }
        return elements
    }

    private fun siftDown(i: Int) {
        var index = i
        while (true) {
            // The left child is 2i+1 and the right is 2i+2. For example, slot 1 has children 3 and
            // 4.
            var minIndex = 2 * index + 1
            if (minIndex >= getSize()) {
                return
            }
            val elements = items!!
            val rightIndex = minIndex + 1
            if (rightIndex < getSize()) {
                // Picks the smaller child. On a tie, the left child is kept.
                if (elements[rightIndex]!!.compareTo(elements[minIndex]!!) < 0) {
                    minIndex = rightIndex
                }
            }
            if (elements[index]!!.compareTo(elements[minIndex]!!) <= 0) {
                return
            }
            swap(index, minIndex)
            index = minIndex
        }
    }

    @PublishedApi
    internal fun removeAt(index: Int): T {
        if (DebugAssertions.isEnabled() && !(getSize() > 0)) throw AssertionError()
        val elements = items!!
        // After this decrement, getSize() is the index of the last element, so the swap moves the
        // target into that end slot.
        this.setSize(getSize() - 1)
        if (index < getSize()) {
            swap(index, this.getSize())
            // The element moved into index may be smaller than its parent or larger than a child,
            // never both. Swapping with the parent and then sifting up from it is the same as
            // sifting up from index.
            val i = (index - 1) / 2
            if (index > 0) {
                val objIndex = elements[index]!!
                val objI = elements[i]!!
                if (objIndex.compareTo(objI) < 0) {
                    swap(index, i)
                    siftUp(i)
                } else {
                    siftDown(index)
                }
            } else {
                siftDown(index)
            }
        }
        // The removed node now sits in the freed end slot. It is detached by clearing its heap,
        // setting its index to -1 and emptying the slot.
        val result = elements[this.getSize()]!!
        if (DebugAssertions.isEnabled() && !(result.heap === this)) throw AssertionError()
        result.heap = null
        result.index = -1
        elements[this.getSize()] = null
        return result
    }

    fun removeFirstIf(predicate: (T) -> Boolean) = synchronized(this) {
        val first = peekImpl() ?: return@synchronized null
        // The predicate runs under the lock and is applied only to the current minimum.
        if (predicate(first)) removeAt(0) else null
    }

    val isEmpty get() = this.getSize() == 0

    fun addIf(node: T, cond: (T?) -> Boolean): Boolean = synchronized(this) {
        // The condition receives the current minimum. It gets null when the array is unallocated
        // or slot 0 has been emptied by removal or clear.
        if (cond(peekImpl())) {
            addItem(node)
            true
        } else {
            false
        }
    }

    @PublishedApi
    internal fun peekImpl(): T? = items?.get(0)

    fun peek() = synchronized(this) { peekImpl() }

    fun firstOrNull(predicate: (T) -> Boolean): T? = synchronized(this) {
        val count = getSize()
        for (i in 0 until count) {
            // Scans the array in storage order, not sorted order, so the first match is not
            // necessarily the smallest.
            val element = items?.get(i)!!
            if (predicate(element)) return element
        }
        null
    }

    fun removeFirstOrNull() = synchronized(this) { if (this.getSize() > 0) removeAt(0) else null }

    fun clear() {
        synchronized(this) {
            // Keeps the allocated array and only nulls its slots, so capacity never shrinks.
            items?.fill(null)
            _size = 0
        }
    }

    fun remove(node: T): Boolean {
        synchronized(this) {
            // A node with no heap returns false. Otherwise its stored index locates it directly
            // for removal.
            if (node.heap == null) return false
            val index = node.index
            if (DebugAssertions.isEnabled() && !(index >= 0)) throw AssertionError()
            removeAt(index)
            return true
        }
    }

    private fun setSize(i: Int) {
        _size = i
    }

    fun getSize(): Int {
        return _size
    }
}
