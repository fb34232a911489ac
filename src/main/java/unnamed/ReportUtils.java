/*
 * Static helpers that each build a small JSONObject and send it through AdReporter.sendEvent under
 * an event name. Every key and event name comes from CipherUtil.decrypt. The report methods
 * decrypt their keys inline instead of reading the nested key constants. A JSONException is only
 * printed, and the event is still sent with whatever fields were added before the failure.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报工具类
 */

public class ReportUtils {

    /**
     * These keys are decrypted once, when this nested interface initializes.
     */
    public interface EventKeys {

        String KEY_TARGET = CipherUtil.decrypt("");
        String KEY_SOURCE = CipherUtil.decrypt("");
        String KEY_ACTION = CipherUtil.decrypt("");
        String KEY_EXTRA = CipherUtil.decrypt("");
    }

    /**
     * Plain int codes 1 through 6, and nothing in this class checks that an argument falls in this
     * range.
     */
    public interface PriorityCodes {

        int PRIORITY_1 = 1;
        int PRIORITY_2 = 2;
        int PRIORITY_3 = 3;
        int PRIORITY_4 = 4;
        int PRIORITY_5 = 5;
        int PRIORITY_6 = 6;
    }

    /**
     * Start and end are 1 and 2, and reportPageEvent passes its state argument through without
     * validation.
     */
    public interface StateCodes {

        int STATE_START = 1;
        int STATE_END = 2;
    }

    public interface LevelCodes {

        /**
         * Levels run from 1 (low) to 4 (max), and no method here reads them.
         */
        int LEVEL_LOW = 1;
        int LEVEL_MID = 2;
        int LEVEL_HIGH = 3;
        int LEVEL_MAX = 4;
    }

    public interface ResultKeys {

        String KEY_STATUS = CipherUtil.decrypt("");
        String KEY_ORDER_ID = CipherUtil.decrypt("");
    }

    /**
     * The source always goes in. The extra-info field is added only when getExtraInfo is
     * non-empty.
     */
    public static void reportLogin(int source) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put(CipherUtil.decrypt(""), source);
            // 只有存在附加值时才上报
            if (!TextUtils.isEmpty(ServiceLocator.get(Analytics.class).getExtraInfo())) {
                // getExtraInfo is looked up and called a second time here, so the value sent comes
                // from this call rather than from the check above.
                object.put(CipherUtil.decrypt(""), ServiceLocator.get(Analytics.class).getExtraInfo());
            }
        } catch (JSONException e) {
            // The failure is only printed, and the event below is still sent with the fields put
            // so far.
            e.printStackTrace();
        }

        AdReporter.sendEvent(CipherUtil.decrypt(""), object);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896215L) {
            System.out.println(l + "");
        }
    }

    public static void reportPageEvent(int priority, int state) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // The state and priority ints are stored under separately decrypted keys, so swapping
            // the arguments silently swaps the values sent.
            object.put(CipherUtil.decrypt(""), state);
            object.put(CipherUtil.decrypt(""), priority);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdReporter.sendEvent(CipherUtil.decrypt(""), object);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896215L) {
            System.out.println(l + "");
        }
    }

    public static void reportClickEvent(int type, int source) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            // The parameters are ordered type then source, but both are just stored under their
            // own keys, so field order in the JSON does not matter.
            object.put(CipherUtil.decrypt(""), source);
            object.put(CipherUtil.decrypt(""), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdReporter.sendEvent(CipherUtil.decrypt(""), object);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1743591896215L) {
            System.out.println(l + "");
        }
    }

}
