package unnamed;

import android.os.SystemClock;

/**
 * One load of a position under one key (AdSlotManager's getOrCreateHandler): the record reported for it, how often it
 * was shown and loaded, and when its config came in. Ready once a config has arrived for the key.
 */
public class AdSession {

    private final RecordSnapshot record = new RecordSnapshot();
    private final long startTime = SystemClock.uptimeMillis();
    private boolean sampled;
    private int count;
    private int loadCount;
    private long createTime;

    public RecordSnapshot getRecord() {
        return record;
    }

    public RecordSnapshot getSnapshot() {
        return record;
    }

    public void setSampled(boolean sampled) {
        this.sampled = sampled;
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

    public long getStartTime() {
        return startTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isReady() {
        return createTime > 0;
    }

    public boolean isValid() {
        return isReady();
    }

    /** Loads through getOrCreateHandler never come from the cache pool (that path keeps no session). */
    public boolean isFromCache() {
        return false;
    }

    public String getToken() {
        return record.getToken();
    }

    public int getLevel() {
        return loadCount;
    }

    public int getStartTime5() {
        return (int) (createTime - startTime);
    }

    public int getEndTime5() {
        return (int) (SystemClock.uptimeMillis() - startTime);
    }

    public String getTriggerType() {
        return sampled ? CipherUtil.decrypt("") : null;
    }

    public boolean isSampled() {
        return sampled;
    }
}
