package unnamed;

import android.os.SystemClock;

/**
 * One load of a position under one key (AdSlotManager's getOrCreateHandler): the record reported for it, how often it
 * was shown and loaded, its times and state. Ready once a config has arrived for the key.
 */
public class AdSession {

    private RecordSnapshot record = new RecordSnapshot();
    private boolean sampled;
    private int count;
    private int loadCount;
    private int status;
    private String message;
    private long startTime = SystemClock.uptimeMillis();
    private long createTime;
    private long requestTime;
    private boolean finished;
    private boolean notified;
    private boolean inUse;

    public RecordSnapshot getRecord() {
        return record;
    }

    public RecordSnapshot getSnapshot() {
        return record;
    }

    /** The record of this load's config as it came in (AdLoadCallback): what the load's later steps read and fill. */
    public void addRecord(RecordSnapshot snapshot) {
        this.record = snapshot;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
    }

    /** A cached load under this key that a worker has claimed. */
    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isSampled() {
        return sampled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return record.getToken();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isReady() {
        return createTime > 0;
    }

    public boolean isValid() {
        return isReady() && !finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** Someone waits to hear that this load finished. */
    public boolean hasPendingCallback() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    /** Loads through getOrCreateHandler never come from the cache pool (that path keeps no session). */
    public boolean isFromCache() {
        return false;
    }

    /** The load's number for this key. */
    public int getLevel() {
        return loadCount;
    }

    /** The load's state (updateStatus) as its trigger. */
    public String getTriggerType() {
        return String.valueOf(status);
    }

    /** From the load's start to its config (ms); 0 before the config came. */
    public int getStartTime5() {
        return createTime > 0 ? (int) (createTime - startTime) : 0;
    }

    /** From the load's start to now (ms). */
    public int getEndTime5() {
        return (int) (SystemClock.uptimeMillis() - startTime);
    }
}
