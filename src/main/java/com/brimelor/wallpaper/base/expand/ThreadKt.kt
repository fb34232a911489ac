/*
 * Thread helpers built on three lazily created executors: a main-looper Handler for UI work, a
 * cached pool for short background tasks, and a fixed-core pool for downloads.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val mainExecutors: Handler by lazy { Handler(Looper.getMainLooper()) }
/**
 * Makes threads on demand and reuses idle ones, which end after sixty idle seconds.
 */
private val cachedExecutors: ExecutorService by lazy { Executors.newCachedThreadPool() }

/** 下载线程池 */
private val downloadExecutors: ThreadPoolExecutor by lazy {
    // The queue is unbounded, so extra threads are never made past five; the sixth task waits in
    // the queue while five threads are busy.
    ThreadPoolExecutor(
        /* corePoolSize = */ 5,
        /* maximumPoolSize = */ 20,
        /* keepAliveTime = */ 60L,
        /* unit = */ TimeUnit.SECONDS,
        /* workQueue = */ LinkedBlockingQueue<Runnable>(),
        /* threadFactory = */ Executors.defaultThreadFactory()
    )
}

fun runOnMain(bz: () -> Unit) {
    // The task is always posted, even from the main thread, so it runs on a later loop pass and
    // never synchronously.
    getMainHandler().post {
        bz.invoke()
    }
}

private fun getMainHandler(): Handler {
    return mainExecutors
}

fun executeOnDownload(bz: () -> Unit) {
    getDownloadExecutor().execute {
        bz.invoke()
    }
}

fun executeOnCached(bz: () -> Unit) {
    getCachedExecutor().execute {
        bz.invoke()
    }
}

private fun getCachedExecutor(): ExecutorService {
    return cachedExecutors
}

private fun getDownloadExecutor(): ThreadPoolExecutor {
    return downloadExecutors
}
