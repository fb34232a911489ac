/*
 * Recycles char buffers through a last-in-first-out stack shared under one lock, keeping their
 * total length below a cap. obtain returns the newest recycled buffer or a fresh 128-char one, and
 * recycle keeps a buffer only while room remains.
 */
package unnamed

/**
 * 字符数组池
 *
 * 用于管理和重用字符数组的对象池，提高内存使用效率
 * 通过限制池的最大大小来控制内存占用
 */
internal object CharArrayPool {
    /**
     * 字符数组的最大总容量
     */
    private val maxSize: Int

    /**
     * 当前池中所有字符数组的总大小
     */
    private var currentSize = 0

    /**
     * 存储可重用字符数组的双端队列
     */
    private val buffers = ArrayDeque<CharArray>()

    init {
        // A missing, non-numeric or unreadable property falls back to 1048576.
        maxSize = runCatching {
            System.getProperty("kotlinx.serialization.json.pool.size")?.toIntOrNull()
        }.getOrNull() ?: 1048576
    }

    /**
     * 回收字符数组
     *
     * 将不再使用的字符数组返回到池中以供重用
     * 仅当回收后不会超过最大容量限制时才会添加到池中
     *
     * @param array 要回收的字符数组
     */
    fun recycle(array: CharArray) {
        synchronized(this) {
            // The check is strictly below the cap, so an array that would fill it exactly is
            // dropped.
            if (array.size + currentSize < maxSize) {
                currentSize += array.size
                buffers.addLast(array)
            }
        }
    }

    /**
     * 获取字符数组
     *
     * 从池中获取一个可用的字符数组，如果池为空则创建新的字符数组
     * 默认创建容量为128的字符数组
     *
     * @return 可用的字符数组
     */
    fun obtain() = synchronized(this) {
        buffers.removeLastOrNull()?.also { currentSize -= it.size }
    } ?: CharArray(128)
}
