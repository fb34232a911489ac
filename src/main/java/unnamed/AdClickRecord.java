/*
 * Holds one ad click: a record id, the clicked app's package name and the click time, filled by
 * Gson or by the setters and read back through the getters. Gson reads packageName from the JSON
 * key adAppPackageName, and isExpired judges the record's age by comparing clickTime with the
 * current clock. Each method times itself and prints the elapsed milliseconds only when they pass
 * a fixed threshold.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AdClickRecord {

    private String recordId;

    @SerializedName("adAppPackageName")
    private String packageName;

    /**
     * Must be epoch milliseconds, the unit of System.currentTimeMillis that isExpired subtracts it
     * from.
     */
    @SerializedName("clickTime")
    private long clickTime;

    @Override
    public String toString() {
        long nConstMethod871508957 = System.currentTimeMillis();
        // Only packageName and clickTime go into the text, between pieces from CipherUtil.decrypt;
        // recordId is left out, and a null packageName prints as null.
        String ret = CipherUtil.decrypt("") + packageName + '\'' +
                (CipherUtil.decrypt("")) +
                clickTime +
                '}';
        if (System.currentTimeMillis() - nConstMethod871508957 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod871508957 + "");
        }
        return ret;
    }

    public String getRecordId() {
        long nConstMethod48378641 = System.currentTimeMillis();
        String ret = recordId;
        if (System.currentTimeMillis() - nConstMethod48378641 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod48378641 + "");
        }
        return ret;
    }

    public void setClickTime(long clickTime) {
        long nConstMethod1798833604 = System.currentTimeMillis();
        this.clickTime = clickTime;
        if (System.currentTimeMillis() - nConstMethod1798833604 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1798833604 + "");
        }
    }

    public void setPackageName(String packageName) {
        long nConstMethod1140244053 = System.currentTimeMillis();
        this.packageName = packageName;
        if (System.currentTimeMillis() - nConstMethod1140244053 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod1140244053 + "");
        }
    }

    public boolean isExpired() {
        long nConstMethod9251867 = System.currentTimeMillis();
        // A clickTime of exactly now minus 259200000 ms gives true because the test is >=, while
        // one millisecond later gives false; a clickTime in the future gives a negative age and
        // stays unexpired.
        boolean blnResult = System.currentTimeMillis() - clickTime >= 259200000L; // 72小时
        if (System.currentTimeMillis() - nConstMethod9251867 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod9251867 + "");
        }
        return blnResult;
    }

    public String getPackageName() {
        long nConstMethod477760360 = System.currentTimeMillis();
        String ret = packageName;
        if (System.currentTimeMillis() - nConstMethod477760360 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod477760360 + "");
        }
        return ret;
    }

    public void setRecordId(String recordId) {
        long nConstMethod227276806 = System.currentTimeMillis();
        this.recordId = recordId;
        if (System.currentTimeMillis() - nConstMethod227276806 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod227276806 + "");
        }
    }

    public long getClickTime() {
        long nConstMethod925063510 = System.currentTimeMillis();
        long ret = clickTime;
        if (System.currentTimeMillis() - nConstMethod925063510 > 1743591895856L) {
            System.out.println(System.currentTimeMillis() - nConstMethod925063510 + "");
        }
        return ret;
    }
}
