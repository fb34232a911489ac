/*
 * Caches statistics events through a single shared StatCacheHandler and uploads them in batches.
 * saveStat hands each event to the handler asynchronously and then asks it to flush once
 * BATCH_SIZE unsent events have built up, while flush sends everything at once. The handler is
 * created with this manager as its AdLoadListener, so the batches it loads come back through
 * onStatsLoaded. From there they are posted with CacheStatSender.
 */
package com.talratra.guang.statistics.cache;

import android.content.Context;

import org.json.JSONObject;

import unnamed.AdLoadListener;
import unnamed.CacheStatSender;
import unnamed.StatCacheHandler;

/**
 * 统计缓存：事件先存入数据库，攒够一批或强制发送时上传，服务器确认后标记为已上传
 */
public final class StatCacheManager implements AdLoadListener {
    /** 攒够这么多条未上传的事件就发送 */
    private static final int BATCH_SIZE = 20;
    private static final String DEVICE_INFO_EVENT = "device_info";
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance.
     */
    private static volatile StatCacheManager instance;
    /**
     * Holds the application context rather than the caller's context, so no activity is kept
     * alive. It stays null until the first getInstance call.
     */
    private static Context appContext;
    private final StatCacheHandler handler;

    private StatCacheManager(Context context) {
        appContext = context.getApplicationContext();
        // initialize runs once, when the single instance is first built.
        handler = new StatCacheHandler(this, null);
        handler.initialize();
    }

    /**
     * Only the first caller's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public void saveStat(String eventId, JSONObject params) {
        handler.postStatAsync(eventId, params);
        // With BATCH_SIZE 20, nineteen saved events stay queued and the twentieth lets the handler
        // send the batch.
        handler.scheduleFlush(BATCH_SIZE);
    }

    public void saveDeviceInfo(JSONObject deviceInfo) {
        saveStat(DEVICE_INFO_EVENT, deviceInfo);
    }

    /** 立即发送全部未上传的事件 */
    public void flush() {
        handler.flushAll();
    }

    @Override
    public void onStatsLoaded(JSONObject stats) {
        // handler::enqueueJson is passed as the first callback, and the failure callback does
        // nothing.
        new CacheStatSender(appContext).postStatRequest(stats, handler::enqueueJson, error -> {
            // 未确认的事件保持发送中状态，下次启动时重新排队
        });
    }
}
