/*
 * Caches statistic records in a Room database and batches them for upload. All database work goes
 * through messages on one Handler, whose callback is this class. The public methods only post
 * messages. Those messages insert a Stat, mark the ids from a JSON object as uploaded, reset flags
 * at start-up, or ask for a flush. A flush counts pending rows, checks them against a threshold,
 * and drains them in a transaction through call(), then hands them to StatReporter. A
 * database-locked error re-sends the message wrapped in RetryMessage after a delay. Before each
 * message runs, the Room invalidation tracker's runnable is wrapped once so that its exceptions
 * are logged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatCacheHandler implements Handler.Callback, Callable {
    /**
     * The message codes below are used only inside this class. Each public method posts one of
     * them, and dispatchMessage switches on them.
     */
    private static final int MSG_INIT = 101;
    private static final int MSG_SAVE_JSON = 102;
    private static final int MSG_FLUSH_BATCH = 103;
    private static final int MSG_INSERT_STAT = 104;
    /**
     * Created with this object as its callback, so every posted message comes back through
     * handleMessage.
     */
    private final Handler handler;
    private final StatReporter batchWriter;
    private final FlushCallback callback;
    /**
     * Set only after the tracker's runnable has been replaced, so a failed or skipped hook is
     * tried again on the next message.
     */
    private volatile boolean trackerHooked = false;

    public StatCacheHandler(AdLoadListener adLoadListener, FlushCallback callback) {
        this.batchWriter = new StatReporter(adLoadListener);
        this.callback = callback;
        this.handler = StatHelper.createHandler(StringDecoder.decrypt(""), this);
    }

    private void dispatchMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        Object payload = msg.obj;
        switch (msg.what) {
            case MSG_INIT:
                StatCacheDatabaseHolder.getDao().resetUploadFlags();
                StatCacheDatabaseHolder.getDao().deleteUploaded();
                StatHelper.logError(StringDecoder.decrypt(""));
                break;

            // After a lock retry the payload arrives wrapped in RetryMessage, so it is unwrapped
            // first. MSG_FLUSH_BATCH and MSG_INSERT_STAT do the same.
            case MSG_SAVE_JSON: {
                JSONObject json = null;
                if (payload instanceof RetryMessage) {
                    RetryMessage retry = (RetryMessage) payload;
                    json = (JSONObject) retry.payload;
                } else {
                    json = (JSONObject) payload;
                }
                // A null or empty id list skips the DAO update entirely.
                List<String> pendingStats = StatHelper.parseStatIds(json);
                if (pendingStats != null && !pendingStats.isEmpty()) {
                    StatCacheDatabaseHolder.getDao().markUploaded(pendingStats);
                    StatHelper.logError(StringDecoder.decrypt("") + pendingStats);
                }
                break;
            }

            case MSG_FLUSH_BATCH:
                StatHelper.logError(StringDecoder.decrypt(""));
                // arg1 is 1 only for messages from requestFlush. scheduleFlush leaves it 0.
                boolean flushAll = msg.arg1 == 1;
                int maxBatch = 0;
                if (payload instanceof RetryMessage) {
                    RetryMessage retry = (RetryMessage) payload;
                    maxBatch = (int) retry.payload;
                } else {
                    // The payload is an Integer boxed by obtainMessage, and the cast unboxes it.
                    maxBatch = (int) payload;
                }
                int pendingCount = 0;
                try {
                    // If counting fails, pendingCount stays 0. That skips the callback below and,
                    // unless the flush is forced, the upload too.
                    pendingCount = StatCacheDatabaseHolder.getDao().countPending();
                } catch (Exception e) {
                    Logger2.error(StringDecoder.decrypt(""), e);
                }
                if (callback != null && pendingCount != 0) {
                    // The callback receives 3 for a forced flush and 2 for a scheduled one, and
                    // only when rows are pending.
                    callback.onFlush(flushAll ? 3 : 2);
                }
                // With scheduleFlush(10), 4 pending rows means nothing is sent, since 4 < 10,
                // while 10 pending rows go on to upload. With a threshold of 0, any single pending
                // row is enough. A forced flush goes past this check even when 0 rows are pending.
                if (!flushAll && (pendingCount == 0 || pendingCount < maxBatch)) {
                    // 没达到发送数量，且不是强制发送
                } else if (ServiceLocator.get(ConfigProvider.class).isDisabled()) {
                    StatHelper.logError(StringDecoder.decrypt(""));
                } else {
                    try {
                        // runInTransaction(this) calls call(), and so drainStats, which deletes,
                        // reads and marks rows in one transaction. The result is cast unchecked to
                        // List<Stat>.
                        List<Stat> pendingStats = (List<Stat>) StatCacheDatabaseHolder.getInstance().runInTransaction(this);
                        batchWriter.reportStats(pendingStats);
                        StatHelper.logError(StringDecoder.decrypt("") + pendingStats);
                    } catch (SQLiteFullException ignore) {
                        ignore.printStackTrace();
                    }
                }
                break;

            case MSG_INSERT_STAT:
                Stat stat = null;
                if (payload instanceof RetryMessage) {
                    RetryMessage retry = (RetryMessage) payload;
                    stat = (Stat) retry.payload;
                } else {
                    stat = (Stat) payload;
                }
                try {
                    // A full disk only prints the stack trace here, and the log line below is
                    // still written for the stat.
                    StatCacheDatabaseHolder.getDao().insertStat(stat);
                } catch (SQLiteFullException ignore) {
                    ignore.printStackTrace();
                }
                StatHelper.logError(StringDecoder.decrypt("") + stat);
                break;

            default:
                break;
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888575L) {
            System.out.println(time + "");
        }
    }

    private void retryLockedMessage(Message source, SQLiteDatabaseLockedException e) {
        long startTime = System.currentTimeMillis();
        // The payload stays unwrapped on the first lock failure and becomes a RetryMessage on
        // later ones.
        Object payload = source.obj;
        if (payload instanceof RetryMessage) {
            RetryMessage retry = (RetryMessage) payload;
            // A wrapped message is retried only while retryCount is 1. Any other count rethrows
            // the lock exception out of handleMessage.
            if (retry.retryCount != 1) {
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1743591888575L) {
                    System.out.println(time + "");
                }
                throw e;
            }
            // If this thread is still inside a database transaction, it is ended before the
            // message is re-sent.
            if (StatCacheDatabaseHolder.getInstance().inTransaction()) StatCacheDatabaseHolder.getInstance().endTransaction();
            Logger2.info(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
            );
            // This branch re-sends after 5 s and leaves retryCount at 1.
            handler.sendMessageDelayed(Message.obtain(source), 5000L);
        } else {
            // First lock failure: the payload is wrapped with retryCount 1 and the message is
            // re-sent after 3 s.
            RetryMessage retryMessage = new RetryMessage();
            retryMessage.retryCount = 1;
            retryMessage.payload = payload;
            // Message.obtain copies obj, so the wrapper set here travels with the re-sent message.
            source.obj = retryMessage;
            Logger2.info(
                    StringDecoder.decrypt(""),
                    StringDecoder.decrypt("")
            );
            handler.sendMessageDelayed(Message.obtain(source), 3000L);
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888575L) {
            System.out.println(time + "");
        }
    }

    public void postStatAsync(String appId, JSONObject statPayload) {
        long startTime = System.currentTimeMillis();
        // Building the Stat runs on a TaskExecutor task. Only the insert itself is handed to the
        // Handler.
        TaskExecutor.runAsync(() -> enqueueStat(appId, statPayload));
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    private void enqueueStat(String appId, JSONObject statPayload) {
        long startTime = System.currentTimeMillis();
        Stat stat = StatHelper.createStat(appId, statPayload);
        Message insertMessage = handler.obtainMessage(MSG_INSERT_STAT, stat);
        handler.sendMessage(insertMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888575L) {
            System.out.println(time + "");
        }
    }

    public void enqueueJson(JSONObject params) {
        long startTime = System.currentTimeMillis();
        // The message carries the object returned by RequestParams.getDataObject, not the argument
        // as passed. MSG_SAVE_JSON reads stat ids from that object.
        params = RequestParams.getDataObject(params);
        Message saveMessage = handler.obtainMessage(MSG_SAVE_JSON, params);
        handler.sendMessage(saveMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    public void initialize() {
        long startTime = System.currentTimeMillis();
        Message initMessage = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(initMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    public void scheduleFlush(int maxBatch) {
        long startTime = System.currentTimeMillis();
        // Unforced flush: rows are drained only when the pending count is nonzero and at least
        // maxBatch.
        Message flushMessage = handler.obtainMessage(MSG_FLUSH_BATCH, maxBatch);
        handler.sendMessage(flushMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    public void requestFlush(int maxBatch) {
        long startTime = System.currentTimeMillis();
        // arg1 = 1 marks the flush as forced, so the pending count and maxBatch do not stop it.
        Message flushMessage = handler.obtainMessage(MSG_FLUSH_BATCH, 1, 0, maxBatch);
        handler.sendMessage(flushMessage);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    @Override
    public Object call() throws Exception {
        long startTime = System.currentTimeMillis();
        List<Stat> drained = drainStats();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888575L) {
            System.out.println(time + "");
        }
        return drained;
    }

    @Override
    public boolean handleMessage(Message msg) {
        long startTime = System.currentTimeMillis();
        if (msg == null) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1743591888574L) {
                System.out.println(time + "");
            }
            return false;
        }
        // This runs before every dispatch, but after the first successful hook it returns at once
        // because of the flag.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // A copy is retried because the original message belongs to the Handler and can be
            // recycled once this method returns.
            Message retryMessage = Message.obtain(msg);
            retryLockedMessage(retryMessage, e);
        } catch (SQLiteFullException e) {
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    // Wraps the tracker's internal runnable once so that its exceptions are logged instead of propagating.
    private void hookInvalidationTracker() {
        long startTime = System.currentTimeMillis();
        if (trackerHooked) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1743591888575L) {
                System.out.println(time + "");
            }
            return;
        }

        try {
            InvalidationTracker tracker = StatCacheDatabaseHolder.getInstance().getInvalidationTracker();
            // The field is looked up by a name built at runtime. If it is missing, the exception
            // is logged by the outer catch and the flag stays false.
            Field runnableField = tracker.getClass().getDeclaredField(StringDecoder.decrypt(""));
            runnableField.setAccessible(true);
            Runnable originalRunnable = (Runnable) runnableField.get(tracker);
            // With no runnable to wrap, the method returns without setting the flag, so a later
            // message tries again.
            if (originalRunnable == null) {
                long endTime = System.currentTimeMillis();
                long time = endTime - startTime;
                if (time > 1743591888575L) {
                    System.out.println(time + "");
                }
                return;
            }
            runnableField.set(
                    tracker,
                    new Runnable() {
                        @Override
                        public void run() {
                            long millis = System.currentTimeMillis();
                            try {
                                originalRunnable.run();
                            } catch (Exception e) {
                                Logger2.error(StringDecoder.decrypt(""), e);
                            }
                            millis = System.currentTimeMillis() - millis;
                            if (millis > 1743591888574L) {
                                System.out.println(millis + "");
                            }
                        }
                    }
            );
            trackerHooked = true;
        } catch (Exception e) {
            Logger2.error(
                    StringDecoder.decrypt(""),
                    e
            );
        }

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888575L) {
            System.out.println(time + "");
        }
    }

    public List<Stat> drainStats() throws Exception {
        long startTime = System.currentTimeMillis();
        // Rows already marked uploaded are deleted before pending rows are read, so only leftover
        // pending work is returned.
        StatCacheDatabaseHolder.getDao().deleteUploaded();
        List<Stat> stats;
        try {
            stats = StatCacheDatabaseHolder.getDao().getPendingStats();
        } catch (Exception e) {
            // A failed read is logged and treated as having nothing pending, so the caller gets an
            // empty list rather than an exception.
            stats = new ArrayList<>();
            Logger2.error(StringDecoder.decrypt(""), e);
        }
        List<String> ids = new ArrayList<>();
        // An empty result returns before markUploading, so no DAO update runs.
        if (stats.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1743591888574L) {
                System.out.println(time + "");
            }
            return stats;
        }
        // Rows are identified by sessionId. Those ids are marked as uploading, and MSG_SAVE_JSON
        // later marks ids from the server response as uploaded.
        for (Stat stat : stats) {
            ids.add(stat.sessionId);
        }
        StatCacheDatabaseHolder.getDao().markUploading(ids);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
        return stats;
    }

    public void flushAll() {
        long startTime = System.currentTimeMillis();
        // A forced flush with threshold 0 drains every pending row whatever the count.
        requestFlush(0);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    public void scheduleFlush() {
        long startTime = System.currentTimeMillis();
        // Threshold 0 means an unforced flush uploads as soon as at least one row is pending.
        scheduleFlush(0);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1743591888574L) {
            System.out.println(time + "");
        }
    }

    /**
     * Wraps a message payload after a lock failure. The private constructor means only this class
     * creates it, and it does so in retryLockedMessage.
     */
    public static class RetryMessage {
        public int retryCount;
        public Object payload;

        private RetryMessage() {
        }
    }
}
