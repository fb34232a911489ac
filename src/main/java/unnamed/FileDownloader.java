/*
 * Serves files by cache key, downloading them over HTTP with OkHttp into files provided by a
 * DiskCleaner. fetch returns a readable cached file if one exists, otherwise starts a download
 * unless one for that key is already running. preload always replaces the cached file, but at most
 * once per key per MIN_RETRY_INTERVAL. The pending set is shared by both paths, so a running
 * preload also blocks fetch for the same key. Download callbacks arrive on OkHttp's background
 * threads.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {
    /**
     * 5 × 60 × 1000 = 300000 ms between preload attempts for the same key.
     */
    public static final int MIN_RETRY_INTERVAL = 5 * 60 * 1000; // 5分钟

    private final DiskCleaner cache;
    /**
     * Synchronized because it is changed both on the caller's thread and on OkHttp callback
     * threads.
     */
    private final Set<String> pending; // 当前正在下载的缓存 key
    /**
     * Read and written only by preload, so fetch is never throttled by it.
     */
    private final Map<String, Long> lastFetchTimes; // 最近加载时间记录

    public FileDownloader(DiskCleaner cache) {
        this.cache = cache;
        this.pending = Collections.synchronizedSet(new HashSet<>()); // 线程安全的 Set
        this.lastFetchTimes = new HashMap<>();
    }

    /**
     * Streams the response body into the file the cache gives for cacheKey, then reports the
     * file's absolute path or an error message.
     */
    private void download(String cacheKey, String url, Callback2<String> callback) {
        Request request = new Request.Builder().url(url).build();
        HttpHelper.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and turned into a failure whose message is the
                // status code, for example "404".
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException(String.valueOf(response.code())));
                    return;
                }
                File file = cache.getStrategyFile(cacheKey);
                Logger2.debug(CipherUtil.decrypt(""), Thread.currentThread().getName() + CipherUtil.decrypt("") + file.getAbsolutePath());
                String errMsg = null;
                boolean success = false;
                BufferedSink sink = null;
                try {
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    sink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
                // The callback runs only after the sink is closed, so the file is fully written
                // when its path is handed out.
                if (callback != null) {
                    if (success) {
                        callback.onSuccess(file.getAbsolutePath()); // 返回准确路径
                    } else {
                        callback.onFail(CipherUtil.decrypt("") + errMsg);
                    }
                }
            }
        });
    }

    /**
     * A cache hit calls onSuccess synchronously on the caller's thread; a download reports later
     * on an OkHttp thread.
     */
    public void fetch(String cacheKey, String url, Callback2<String> callback) {
        // 1. 检查本地缓存
        File localFile = cache.findReadableFile(cacheKey);
        if (localFile != null) {
            Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + cacheKey + CipherUtil.decrypt(""));
            // 缓存直接返回文件路径
            callback.onSuccess(localFile.getAbsolutePath());
            return;
        }

        // 2. 检查是否正在下载
        if (pending.contains(cacheKey)) {
            Logger2.debug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + cacheKey + CipherUtil.decrypt(""));
            // 正在下载时 无回调
            return;
        }

        // 3. 标记为正在下载
        pending.add(cacheKey);

        // 4. 开始下载
        download(cacheKey, url, new Callback2<String>() {
            @Override
            public void onSuccess(String result) {
                // The key is cleared before the caller is notified, so a fetch made from inside
                // the callback can start a new download.
                pending.remove(cacheKey); // 下载完成
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                pending.remove(cacheKey); // 下载失败
                if (callback != null) {
                    callback.onFail(errorMsg);
                }
            }
        });
    }

    /**
     * Forces a fresh copy: it deletes any cached file and downloads again, with no callback to
     * report the result.
     */
    public void preload(String cacheKey, String url) {
        if (pending.contains(cacheKey)) { // 检查是否已在加载中
            return;
        }

        // 检查是否在最小重试间隔内
        Long lastFetchTime = lastFetchTimes.get(cacheKey);
        // A key never preloaded counts as last fetched at 0, so its first preload always passes
        // the interval check.
        long actualLastFetchTime = (lastFetchTime != null) ? lastFetchTime : 0L;
        if (System.currentTimeMillis() - actualLastFetchTime < MIN_RETRY_INTERVAL) {
            return;
        }
        // 记录本次预加载尝试时间
        lastFetchTimes.put(cacheKey, System.currentTimeMillis());

        pending.add(cacheKey); // 开始下载

        // 删除旧的缓存文件后重新下载
        File localFile = cache.findReadableFile(cacheKey);
        // The old file is removed before the download, so until it finishes neither path can serve
        // this key: fetch finds the key pending and returns nothing.
        if (localFile != null) {
            cache.deleteFile(localFile);
        }

        // Both outcomes only clear the pending mark; success and failure are otherwise ignored.
        download(cacheKey, url, new Callback2<String>() {
            @Override
            public void onSuccess(String result) {
                pending.remove(cacheKey); // 下载完成
            }

            @Override
            public void onFail(String errorMsg) {
                pending.remove(cacheKey); // 下载失败
            }
        });
    }
}
