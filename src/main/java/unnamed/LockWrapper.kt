/*
 * Adapts any java.util.concurrent Lock to SimpleLock, with a ReentrantLock by default.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 对Lock的包装
 */
open class LockWrapper(val lock: Lock = ReentrantLock()) : SimpleLock {
    override fun lock() {
        lock.lock()
    }

    /**
     * Every call must follow a lock() on the same thread. A ReentrantLock throws
     * IllegalMonitorStateException otherwise.
     */
    override fun unlock() {
        lock.unlock()
    }
}
