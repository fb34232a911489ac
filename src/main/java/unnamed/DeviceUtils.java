/*
 * Static helpers that choose between two ints by a mode flag, merge or copy JSONObject fields, map
 * the device manufacturer to a tag, and hand app and session data to StatsManager. The upload
 * methods build a JSONObject from AppCore values, app metadata and the SDK level under keys
 * produced by CipherUtil.decrypt. They then pass it to StatsManager through either trackJson or
 * saveData. The JSON helpers change their second argument in place and swallow any exception, so a
 * failure can leave it partly updated.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {
    /**
     * Returns shiftVal for modes 0 and 2 and primVal otherwise; for example keyMode 1 with (7, 9)
     * gives 9. pickValueByInvertedMode is its mirror image.
     */
    public static int pickValueByMode(int keyMode, int shiftVal, int primVal) {
        final long s = System.currentTimeMillis();

        // modes 0 and 2 take the first value, all others the second
        int sft;
        if (keyMode == 0 || keyMode == 2) {
            sft = shiftVal;
        } else {
            sft = primVal;
        }

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }

        return sft;
    }

    /**
     * Copies every key of jsonObject1 into jsonObject2, first removing a key of jsonObject2 that
     * matches it ignoring case, so the first object's spelling and value win; for example {"Id":1}
     * merged into {"id":2,"x":3} leaves x:3 and Id:1.
     */
    public static void mergeJsonIgnoreCase(JSONObject jsonObject1, JSONObject jsonObject2) {
        final long s = System.currentTimeMillis();

        try {
            Iterator<String> it1 = jsonObject1.keys();
            while (it1.hasNext()) {
                String key1 = it1.next();
                Iterator<String> it2 = jsonObject2.keys();
                while (it2.hasNext()) {
                    String key2 = it2.next();
                    // Empty keys never remove anything but are still put below; only the first
                    // case-insensitive match is removed.
                    if (!TextUtils.isEmpty(key1) && key1.toLowerCase().equals(key2.toLowerCase())) {
                        jsonObject2.remove(key2);
                        // Stops the inner iteration right after removing, so the iterator over
                        // jsonObject2 is not advanced after its backing object changed.
                        break;
                    }
                }
                jsonObject2.put(key1, jsonObject1.get(key1));
            }
        } catch (Exception ignored) {
        }

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }
    }

    /**
     * Copies all top-level entries of source into target, overwriting keys already present; a null
     * source does nothing and any failure while copying is swallowed.
     */
    public static void copyJsonFields(JSONObject source, JSONObject target) {
        final long s = System.currentTimeMillis();

        if (source == null) {
            long et = System.currentTimeMillis() - s;
            if (et > 1743591896222L) {
                System.out.println(et + "");
            }
            return;
        }
        try {
            Iterator<String> it = source.keys();
            while (it.hasNext()) {
                String key = it.next();
                target.put(key, source.get(key));
            }
        } catch (Exception ignored) {
        }

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }
    }

    public static void uploadDeviceInfo() {
        final long s = System.currentTimeMillis();

        try {
            JSONObject jsonObject = new JSONObject();
            // Keys come from CipherUtil.decrypt; the values are the session key, the channel and
            // the app name.
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getSessionKey());
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getChannel());
            jsonObject.put(CipherUtil.decrypt(""), com.blankj.utilcode.util.AppUtils.getAppName());

            // Tracking sits inside the try, so if any put throws nothing is sent.
            StatsManager.getInstance().trackJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }
    }

    public static void uploadJsonObject(JSONObject jsonObject) {
        final long s = System.currentTimeMillis();

        // Passes the object straight to saveData, the same call uploadAppInfo uses, rather than
        // trackJson.
        StatsManager.getInstance().saveData(jsonObject);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }
    }

    public static String getDeviceBrandTag() {
        final long s = System.currentTimeMillis();

        // Trims Build.MANUFACTURER, substituting a decrypted default when it is null; an empty
        // result is returned unchanged just below.
        String brand = Build.MANUFACTURER == null ? CipherUtil.decrypt("") : Build.MANUFACTURER.trim();
        if (TextUtils.isEmpty(brand)) {
            long et = System.currentTimeMillis() - s;
            if (et > 1743591896222L) {
                System.out.println(et + "");
            }
            return brand;
        }
        try {
            // Compares the brand case-insensitively against three decrypted names in order; the
            // first match returns its paired decrypted tag, and no match returns the trimmed
            // brand.
            if (CipherUtil.decrypt("").equalsIgnoreCase(brand)) {
                long et = System.currentTimeMillis() - s;
                if (et > 1743591896222L) {
                    System.out.println(et + "");
                }

                return CipherUtil.decrypt("");
            } else if (CipherUtil.decrypt("").equalsIgnoreCase(brand)) {
                long et = System.currentTimeMillis() - s;
                if (et > 1743591896222L) {
                    System.out.println(et + "");
                }

                return CipherUtil.decrypt("");
            } else if (CipherUtil.decrypt("").equalsIgnoreCase(brand)) {
                long et = System.currentTimeMillis() - s;
                if (et > 1743591896222L) {
                    System.out.println(et + "");
                }

                return CipherUtil.decrypt("");
            } else {
                long et = System.currentTimeMillis() - s;
                if (et > 1743591896222L) {
                    System.out.println(et + "");
                }

                return brand;
            }
        } catch (Exception e) {
            // If decrypting or comparing throws, falls back to the trimmed brand.
            long et = System.currentTimeMillis() - s;
            if (et > 1743591896222L) {
                System.out.println(et + "");
            }

            return brand;
        }
    }

    public static void uploadAppInfo() {
        final long s = System.currentTimeMillis();

        JSONObject jsonObject = new JSONObject();
        try {
            // Session key and channel are each put twice, under two separately decrypted keys.
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getSessionKey());
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getSessionKey());
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getChannel());
            jsonObject.put(CipherUtil.decrypt(""), AppCore.getChannel());
            jsonObject.put(CipherUtil.decrypt(""), AppUtils.getAppVersionCode());
            jsonObject.put(CipherUtil.decrypt(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // saveData runs outside the try, so after a JSONException it still receives whatever
        // fields were put before the failure.
        StatsManager.getInstance().saveData(jsonObject);

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }
    }

    /**
     * Returns primVal for modes 0 and 2 and shiftVal otherwise; for example keyMode 2 with (7, 9)
     * gives 9.
     */
    public static int pickValueByInvertedMode(int keyMode, int shiftVal, int primVal) {
        final long s = System.currentTimeMillis();

        // modes 0 and 2 take the second value, all others the first
        int sft;
        if (keyMode == 0 || keyMode == 2) {
            sft = primVal;
        } else {
            sft = shiftVal;
        }

        final long et = System.currentTimeMillis() - s;
        if (et > 1743591896222L) {
            System.out.println(et + "");
        }

        return sft;
    }
}
