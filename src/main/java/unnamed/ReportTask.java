/*
 * Runnable that, when its timestamp is non-negative, puts the timestamp and status into a
 * JSONObject, logs both values through Logger2, and sends the object as an event through the
 * StatsManager singleton. Both values are fixed at construction, so running the task again sends
 * the same report.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    private final long timestamp;
    private final int status;

    public ReportTask(long timestamp, int status) {
        this.timestamp = timestamp;
        this.status = status;
    }

    
    private void sendReport() {
        long __startTime = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            // If either put throws, the log and trackEvent calls after it in the same try block
            // are skipped.
            obj.put(CipherUtil.decrypt(""), timestamp);
            obj.put(CipherUtil.decrypt(""), status);
            Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + timestamp + CipherUtil.decrypt("") + status);
            StatsManager.getInstance().trackEvent(CipherUtil.decrypt(""), obj);
        } catch (JSONException e) {
            // The JSONException is only printed and is not rethrown, so run still returns
            // normally.
            e.printStackTrace();
        }
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896098L) {
            System.out.println(__duration + "");
        }
    }

    @Override
    public void run() {
        long __startTime = System.currentTimeMillis();
        // A negative timestamp skips the report entirely, with nothing logged or tracked.
        if (timestamp >= 0) {
            this.sendReport();
        }
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896098L) {
            System.out.println(__duration + "");
        }
    }
}
