/*
 * Static accessors read and write a handful of values in one MMKV store, which getStore looks up
 * by storeId. The store id and every key are static final fields produced by CipherUtil.decrypt
 * once, when the class is initialized. Each getter falls back to 0 or "" when its key is absent.
 * setText and setStringValue also record the wall-clock time of the write under a companion key,
 * which getTextTimestamp and getStringTimestamp read back. setNote and setLongValue write only
 * their value.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    /**
     * These run during class initialization, so if decrypt throws, the class fails to initialize
     * and no method here can be used.
     */
    private static final String storeId = CipherUtil.decrypt("");
    private static final String textKey = CipherUtil.decrypt("");
    private static final String textTimeKey = CipherUtil.decrypt("");
    private static final String longKey = CipherUtil.decrypt("");
    private static final String stringKey = CipherUtil.decrypt("");
    private static final String stringTimeKey = CipherUtil.decrypt("");
    private static final String noteKey = CipherUtil.decrypt("");

    public static long getStringTimestamp() {
        long __startTime = System.currentTimeMillis();
        // A result of 0 means setStringValue has never written its timestamp.
        long value = getStore().getLong(stringTimeKey, 0L);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }

    public static long getLongValue() {
        long __startTime = System.currentTimeMillis();
        long value = getStore().getLong(longKey, 0L);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }

    public static long getTextTimestamp() {
        long __startTime = System.currentTimeMillis();
        // A result of 0 means setText has never written its timestamp.
        long value = getStore().getLong(textTimeKey, 0L);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }

    public static String getText() {
        long __startTime = System.currentTimeMillis();
        // Returns "" when no text has been stored.
        String value = getStore().getString(textKey, "");
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }

    public static void setNote(String note) {
        long __startTime = System.currentTimeMillis();
        // No timestamp is recorded for notes, unlike text and string values.
        getStore().encode(noteKey, note);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
    }

    public static void setLongValue(long value) {
        long __startTime = System.currentTimeMillis();
        getStore().encode(longKey, value);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
    }

    public static String getNote() {
        long __startTime = System.currentTimeMillis();
        String value = getStore().getString(noteKey, "");
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }

    public static void setText(String text) {
        long __startTime = System.currentTimeMillis();
        getStore().encode(textKey, text);
        // The timestamp is written in a second call after the value, using
        // System.currentTimeMillis, so it records when the write finished.
        getStore().encode(textTimeKey, System.currentTimeMillis());
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
    }

    public static MMKV getStore() {
        long __startTime = System.currentTimeMillis();
        // Every accessor calls getStore, so the store is fetched from KvStoreProvider by storeId
        // on each read and write.
        MMKV store = KvStoreProvider.get(storeId);
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return store;
    }

    public static void setStringValue(String str) {
        long __startTime = System.currentTimeMillis();
        getStore().encode(stringKey, str);
        // Pairs the value with the time it was written, which getStringTimestamp reads back.
        getStore().encode(stringTimeKey, System.currentTimeMillis());
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
    }

    public static String getStringValue() {
        long __startTime = System.currentTimeMillis();
        // Returns "" when setStringValue has never been called.
        String value = getStore().getString(stringKey, "");
        long __duration = System.currentTimeMillis() - __startTime;
        if (__duration > 1743591896122L) {
            System.out.println(__duration + "");
        }
        return value;
    }
}
