/*
 * Holds an eCPM reply that fastjson maps by field name into two lists: one entry per ad type, and
 * one per platform and code id pair. Both nested entry types implement raw Comparable, so a list
 * can be sorted with Collections.sort. Sorting groups entries by their key fields in ascending
 * order and puts the newest execTime first within a group. compareTo casts its argument and
 * delegates to compareWith, so comparing mixed types throws ClassCastException.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmResponse {
    /**
     * These fields have no initializer, so a list stays null when fastjson does not set it.
     * Callers must null-check before sorting or iterating.
     */
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpm> seriesEcpmList;
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpm> adIdEcpmList;

    /**
     * Ordering is by adType ascending, then by execTime descending. In a sorted list, the first
     * entry for each adType is its latest one.
     */
    public static class SeriesEcpm implements Comparable{
        @JSONField(name = "adType")
        public int adType;
        @JSONField(name = "execTime")
        public long execTime;
        /**
         * The eCPM value is kept as the raw String. Nothing here parses it or compares it
         * numerically.
         */
        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(Object o) {
            long start = System.currentTimeMillis();
            // A null argument is not caught here. It fails with a NullPointerException when
            // compareWith reads other.adType.
            int result = compareWith((SeriesEcpm) o);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895704L) {
                System.out.println(cost + "ms)");
            }
            return result;
        }

        public int compareWith(SeriesEcpm other) {
            long start = System.currentTimeMillis();
            if (this == other) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1743591895704L) {
                    System.out.println(cost + "ms)");
                }
                return 0;
            }

            // Integer.compare is used instead of subtraction, so extreme adType values cannot
            // overflow into the wrong sign.
            if (this.adType != other.adType) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1743591895704L) {
                    System.out.println(cost + "ms)");
                }
                return Integer.compare(this.adType, other.adType);
            }

            // The arguments are swapped to sort in descending order. For this.execTime 200 and
            // other.execTime 100, Long.compare(100, 200) returns -1, so the newer entry sorts
            // first.
            int result = Long.compare(other.execTime, this.execTime);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895704L) {
                System.out.println(cost + "ms)");
            }
            return result;
        }
    }

    /**
     * Ordering is by adPlatform, then codeId, both lexicographic, then execTime descending. Both
     * strings must be non-null, because equals and compareTo are called on them directly.
     */
    public static class AdEcpm implements Comparable{
        @JSONField(name = "codeId")
        public String codeId;
        @JSONField(name = "adPlatform")
        public String adPlatform;
        @JSONField(name = "execTime")
        public long execTime;
        @JSONField(name = "ecpm")
        public String ecpm;

        @Override
        public int compareTo(Object o) {
            long start = System.currentTimeMillis();
            int result = compareWith((AdEcpm) o);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895704L) {
                System.out.println(cost + "ms)");
            }
            return result;
        }

        public int compareWith(AdEcpm other) {
            long start = System.currentTimeMillis();
            if (this == other) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1743591895704L) {
                    System.out.println(cost + "ms)");
                }
                return 0;
            }

            // equals is checked before compareTo so that equal platforms fall through to the
            // codeId comparison.
            if (!this.adPlatform.equals(other.adPlatform)) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1743591895704L) {
                    System.out.println(cost + "ms)");
                }
                return this.adPlatform.compareTo(other.adPlatform);
            }

            if (!this.codeId.equals(other.codeId)) {
                long cost = System.currentTimeMillis() - start;
                if (cost > 1743591895704L) {
                    System.out.println(cost + "ms)");
                }
                return this.codeId.compareTo(other.codeId);
            }

            // Same reversal as in SeriesEcpm: for equal platform and code id, the larger execTime
            // sorts first.
            int result = Long.compare(other.execTime, this.execTime);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895704L) {
                System.out.println(cost + "ms)");
            }
            return  result;
        }
    }
}
