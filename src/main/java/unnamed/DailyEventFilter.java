/*
 * Tracks, per day of month, which event codes last reported a specific trigger outcome, and uses
 * that set to randomly throttle later acquisitions for them. recordEvent adds an event code to
 * seenKeys when the call reports triggerCode with expectedTag, and removes it on any other
 * outcome. tryAcquire, for configured experiment ids only, returns 5 with roughly sampleRate
 * percent probability for codes in the set, and 0 otherwise. Both paths need setConfig to have
 * enabled the filter and a fixed route tab name. Both call resetIfNewDay first, so the set is
 * emptied when the day changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class DailyEventFilter implements RateLimitPolicy {
    /**
     * Experiment ids that tryAcquire may throttle; setConfig stores the caller's list by
     * reference, and a null or empty list leaves the filter disabled.
     */
    private List<String> allowedKeys;
    /**
     * Percentage compared with a draw from 0 to 99, so 0 never throttles and 100 or more always
     * throttles a seen key.
     */
    private int sampleRate;
    /**
     * Result code that, together with expectedTag, makes recordEvent add an event code to
     * seenKeys.
     */
    private final int triggerCode = 20001;
    private final String expectedTag = CipherUtil.decrypt("");

    /**
     * The value -1 means no day has been recorded yet, so the first resetIfNewDay call stores the
     * day without clearing anything.
     */
    private int currentDay = -1;
    /**
     * Event codes whose most recent recorded outcome today was the trigger; filled and emptied by
     * recordEvent and read by tryAcquire.
     */
    private Set<String> seenKeys = new HashSet<>();
    private boolean enabled = false;

    public DailyEventFilter() {
    }

    /**
     * Returns the key unchanged; every add, remove and lookup on seenKeys goes through it, so a
     * change here applies to both recordEvent and tryAcquire.
     */
    private String normalizeKey(String key) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
        return key;
    }

    private void resetIfNewDay() {
        long startTime = System.currentTimeMillis();
        // Only the day of month is compared, so a call on the 5th followed by the next call on the
        // 5th of a later month keeps the set.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (currentDay == -1) {
            currentDay = day;
        } else if (currentDay != day) {
            seenKeys.clear();
            currentDay = day;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * All three arguments are ignored; sampleRate and allowedKeys are set only through setConfig.
     */
    @Override
    public void onConfigChanged(String sampleRate, String countJson, String globalCutThreshold) {
        // ignore
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
    }

    public void setConfig(int sampleRate, List<String> allowedKeys) {
        long startTime = System.currentTimeMillis();
        this.sampleRate = sampleRate;
        this.allowedKeys = allowedKeys;
        // For example, a list holding one id enables the filter, while an empty list disables it
        // whatever the sampleRate.
        this.enabled = allowedKeys != null && allowedKeys.size() > 0;

        final String allowedKeysStr = allowedKeys != null ? allowedKeys.toString() : CipherUtil.decrypt("");
        // The debug message joins fixed decrypted segments with the sample rate, the list text and
        // a segment chosen by the enabled flag.
        String message = CipherUtil.decrypt("")
                + sampleRate
                + CipherUtil.decrypt("")
                + allowedKeysStr
                + CipherUtil.decrypt("")
                + CipherUtil.decrypt(enabled ? "" : "")
                + CipherUtil.decrypt("");

        ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int tryAcquire(String eventCode, String routeTabName, String expId, boolean allow, boolean uniqueValue) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        if (!CipherUtil.decrypt("").equals(routeTabName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        if (allow || uniqueValue) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        if (TextUtils.isEmpty(expId) || allowedKeys == null || !allowedKeys.contains(expId)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        // The reset runs before the lookup, so keys recorded on an earlier day cannot cause
        // throttling.
        resetIfNewDay();
        String key = normalizeKey(eventCode);
        if (seenKeys.contains(key)) {
            // With sampleRate 30, draws 0 to 29 return 5 and draws 30 to 99 fall through to 0,
            // giving about a 30 percent throttle rate.
            int randomValue = new Random().nextInt(100);
            if (randomValue < sampleRate) {
                ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + eventCode);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1743591895860L) {
                    System.out.println(elapsed + "");
                }
                return 5;
            }
            ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + eventCode);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    @Override
    public void recordEvent(String detail, String eventCode, String routeTabName, int code, String showMessage) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (!CipherUtil.decrypt("").equals(routeTabName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895860L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // The reset runs before the update, so the first add on a new day lands in an emptied set.
        resetIfNewDay();

        // HashSet.add returns false for a key that is already present, so repeated trigger reports
        // for one code log only once.
        if (code == triggerCode && expectedTag.equals(showMessage)) {
            String key = normalizeKey(eventCode);
            if (seenKeys.add(key)) {
                ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + eventCode + "   " + detail);
            }
        } else {
            String key = normalizeKey(eventCode);
            // Any outcome other than the trigger clears the code, and the log is written only if
            // the code was present.
            if (seenKeys.remove(key)) {
                ReportManager.getInstance().logDebug(CipherUtil.decrypt(""), CipherUtil.decrypt("") + eventCode + "   " + detail + code + "  " + showMessage);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895860L) {
            System.out.println(elapsed + "");
        }
    }
}
