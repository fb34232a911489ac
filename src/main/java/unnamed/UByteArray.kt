package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmInline

/**
 * An array of bytes that's represented as unsigned bytes.
 */
@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
public value class UByteArray @PublishedApi internal constructor(
    @PublishedApi
    internal val storage: ByteArray
) : Collection<UByte> {

    /** Creates a new array of the specified [size], with all elements initialized to zero. */
    public constructor(size: Int) : this(ByteArray(size))

    override val size: Int
        get() = storage.size

    public operator fun get(index: Int): UByte = storage[index].toUByte()

    public inline fun set(index: Int, value: UByte) { storage[index] = value.toByte() }

    override fun contains(element: UByte): Boolean =
        storage.contains(element.toByte())

    // Elements are checked by type, since callers may pass collections of other element types
    override fun containsAll(elements: Collection<UByte>): Boolean =
        (elements as Collection<*>).all { it is UByte && storage.contains(it.toByte()) }

    override fun isEmpty(): Boolean = storage.size == 0
    override fun iterator(): Iterator<UByte> = ByteArrayIterator(storage)

    /**
     * Iterator over the elements of a [ByteArray], read as unsigned bytes.
     */
    public class ByteArrayIterator(private val array: ByteArray) : Iterator<UByte> {

        override fun hasNext(): Boolean = index < array.size

        private var index = 0

        override fun next(): UByte {
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++].toUByte()
        }
    }
}
