/*
 * Keeps a map of package names waiting to be installed and reports each one through AdReporter
 * once that app is installed. The singleton restores the map from MMKV on first access; add()
 * inserts new records and start() resumes checking restored ones. Both paths go through
 * scheduleCheck(), which lazily starts a background HandlerThread running checkPendingApps(). Each
 * pass reports and drops installed packages, drops expired ones, saves the map asynchronously, and
 * repeats a minute later while entries remain. The map is a ConcurrentHashMap because the caller
 * thread, the worker thread and the save task all use it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PendingAppCache {

    private static final String TAG = CipherUtil.decrypt("");

    private static final String RESERVED_KEY = CipherUtil.decrypt("");

    private static final String CACHE_KEY = CipherUtil.decrypt("");

    /**
     * Keyed by package name, so adding the same package again replaces its record and only the
     * latest event is kept.
     */
    private final Map<String, AdClickRecord> pendingApps = new ConcurrentHashMap<>();

    private final MMKV kv = MmkvProvider.open(CipherUtil.decrypt(""));

    /**
     * Created lazily by scheduleCheck() and reused afterwards; null until the first check is
     * scheduled.
     */
    private DelayedWorker worker;

    /**
     * Runs once, on the first getInstance() call, and fills the map from the JSON stored in MMKV;
     * an empty stored value or a null parse result leaves the map empty.
     */
    private PendingAppCache() {
        String sz = kv.decodeString(CipherUtil.decrypt(""));
        if (!TextUtils.isEmpty(sz)) {
            Map<String, AdClickRecord> _apps = GsonUtils.fromJson(sz, new TypeToken<Map<String, AdClickRecord>>(){}.getType());
            if (_apps != null) {
                pendingApps.putAll(_apps);
            }
        }
    }

    /**
     * Returns the one shared instance; touching InstanceHolder here is what triggers construction
     * and the MMKV load.
     */
    public static PendingAppCache getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        PendingAppCache pendingAppCache = InstanceHolder.get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895857L) {
            System.out.println(elapsed + "");
        }
        return pendingAppCache;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, thread-safely, the first time get() touches
     * this class.
     */
    public static class InstanceHolder {
        private static final PendingAppCache INSTANCE = new PendingAppCache();

        private InstanceHolder() {
        }

        public static PendingAppCache get() {
            long currentTimeMillis = System.currentTimeMillis();
            PendingAppCache pendingAppCache = INSTANCE;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
            return pendingAppCache;
        }
    }

    /**
     * Call after startup to resume checks for records restored from disk; it does nothing while
     * the feature is disabled or nothing is pending, otherwise it queues an immediate check.
     */
    public void start() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!AppCore.getAppConfig().isEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (pendingApps.isEmpty()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        scheduleCheck();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895857L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Entry point for new events: a disabled config logs and drops the event, and a null event is
     * ignored without any log.
     */
    public void add(InstallEvent installEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!AppCore.getAppConfig().isEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
        } else if (installEvent == null) {
        } else {
            addPending(installEvent);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895857L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Packages that are already installed are skipped, because no later install could be detected
     * for them. The payload is stored as JSON in recordId and later parsed as RecordSnapshot, so
     * its fields must match that class.
     */
    private void addPending(InstallEvent installEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        AdClickRecord adClickRecord = new AdClickRecord();
        String packageName = installEvent.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            Logger2.log(TAG, packageName + CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895858L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        adClickRecord.setPackageName(packageName);
        adClickRecord.setClickTime(installEvent.getTime());
        adClickRecord.setRecordId(GsonUtils.toJson(installEvent.payload));
        pendingApps.put(packageName, adClickRecord);
        // Queues an immediate pass so a newly added package is checked at once rather than waiting
        // for the next one-minute cycle.
        scheduleCheck();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895858L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on the worker thread. Expiry is tested first, so an expired record is dropped without a
     * report even if its app is now installed; an installed app's snapshot is reported with
     * enabled set to true and then dropped; any other record stays for the next pass.
     */
    private void checkPendingApps() {
        long currentTimeMillis = System.currentTimeMillis();
        if (pendingApps.isEmpty()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895858L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.log(TAG, CipherUtil.decrypt(""));
        if (AppCore.isLogEnabled()) {
            Logger2.log(TAG, CipherUtil.decrypt("") + pendingApps);
        }
        Iterator<String> it = pendingApps.keySet().iterator();
        // Keys to drop are gathered here and removed after the loop, so the map is not changed
        // while its key set is being walked.
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            String next = it.next();
            AdClickRecord adClickRecord = pendingApps.get(next);
            if (adClickRecord.isExpired()) {
                Logger2.log(TAG, next + CipherUtil.decrypt(""));
                arrayList.add(next);
            } else if (AppUtils.isAppInstalled(next)) {
                Logger2.log(TAG, next + CipherUtil.decrypt(""));
                String recordId = pendingApps.get(next).getRecordId();
                // A record with no recordId is still dropped below, just without a report.
                if (recordId != null) {
                    RecordSnapshot recordSnapshot = GsonUtils.fromJson(recordId, RecordSnapshot.class);
                    recordSnapshot.setEnabled(true);
                    AdReporter.reportAdSecondary(recordSnapshot);
                }
                arrayList.add(next);
            } else {
                Logger2.log(TAG, next + CipherUtil.decrypt(""));
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            pendingApps.remove((String) it2.next());
        }
        // Persists after every pass, even when nothing was removed.
        saveAsync();
        if (!pendingApps.isEmpty()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            // 60L * 1000 = 60000 ms, so while entries remain the next pass runs one minute later;
            // postTask first clears any run already queued.
            DelayedWorker.scheduleTask(worker, 60L * 1000);
        } else {
            Logger2.log(TAG, CipherUtil.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895858L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the write to TaskExecutor; the map is serialized when that task runs, so changes made
     * before then are included.
     */
    private void saveAsync() {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(this::saveToDisk);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895858L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the whole map as one JSON string under CACHE_KEY, replacing the previous value.
     */
    private void saveToDisk() {
        long currentTimeMillis = System.currentTimeMillis();
        String object2Json = GsonUtils.toJson(pendingApps);
        kv.encode(CACHE_KEY, object2Json);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895858L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The worker is created and started only once, since a HandlerThread cannot be started twice;
     * with entries present, a zero-delay run is queued that replaces any pending delayed run.
     */
    private void scheduleCheck() {
        long currentTimeMillis = System.currentTimeMillis();
        if (worker == null) {
            Runnable runnable = this::checkPendingApps;
            worker = new DelayedWorker(runnable);
            DelayedWorker.startThread(worker);
        }
        if (!pendingApps.isEmpty()) {
            Logger2.log(TAG, CipherUtil.decrypt(""));
            DelayedWorker.scheduleTask(worker, 0);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591895858L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Background thread that runs one fixed task; at most one run is queued at a time because each
     * post clears the handler's queue first.
     */
    public static class DelayedWorker extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public DelayedWorker(Runnable runnable) {
            super(CipherUtil.decrypt(""));
            this.task = runnable;
        }

        /**
         * start() must come before getLooper(), which waits until the thread's looper is ready;
         * the Handler bound to that looper then runs task on this thread.
         */
        private void init() {
            long currentTimeMillis = System.currentTimeMillis();
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Must be called before scheduleTask, because postTask uses the handler created in init().
         */
        public static void startThread(DelayedWorker delayedWorker) {
            long currentTimeMillis = System.currentTimeMillis();
            delayedWorker.init();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
        }

        public static void scheduleTask(DelayedWorker delayedWorker, long delayMillis) {
            long currentTimeMillis = System.currentTimeMillis();
            delayedWorker.postTask(delayMillis);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * removeCallbacksAndMessages(null) drops every queued run, so a new post replaces rather
         * than adds; for example, a pending 60000 ms run is cancelled by a 0 ms post.
         */
        private void postTask(long delayMillis) {
            long currentTimeMillis = System.currentTimeMillis();
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delayMillis);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591895857L) {
                System.out.println(elapsed + "");
            }
        }
    }

}
