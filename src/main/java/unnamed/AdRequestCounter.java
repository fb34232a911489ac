/*
 * Keeps per-day and cumulative counts of ad loads, keyed by group id, by source type and by
 * position word, in one shared instance. Each count map lives in a stats object loaded lazily from
 * AdConfigCache. The private getters reset the daily maps and stamp a new creation time whenever
 * the stored time is not the same day, so public reads and writes see only the current day's daily
 * counts. recordAdLoad and countWord increment with a get-then-put and write the whole stats
 * object back to AdConfigCache, while the getters return 0 for absent keys.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理广告请求次数的单例类
 *
 */
public class AdRequestCounter {

    /**
     * Per-group-id counts (today, today filtered by source type, and all-time); null until
     * getIntStats first loads it.
     */
    private AdConfigCache.TypeShowCountStat intStats;
    /**
     * Per-source-type daily counts; null until getStringStats first loads it.
     */
    private AdConfigCache.SourceShowCountStat adCounters;
    /**
     * Per-position-word daily counts; null until getWordCounts loads it, and countWord saves this
     * same object.
     */
    private AdConfigCache.PositionShowCountStat wordStats = null;

    /**
     * 内部静态类，用于保存单例实例
     */
    public static class InstanceHolder {
        /**
         * Created once, when the JVM initializes InstanceHolder on its first use.
         */
        private static final AdRequestCounter INSTANCE = new AdRequestCounter();

        private InstanceHolder() {}

        public static AdRequestCounter getInstance() {
            // This method and the others measure their own elapsed milliseconds and print them
            // only when they exceed the fixed constant; the returned value does not depend on it.
            long start = System.currentTimeMillis();
            AdRequestCounter result = INSTANCE;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895918L) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    private AdRequestCounter() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * Loads the type stats once and then, on every call, checks the day before returning, so
     * callers always get the object with stale daily maps already replaced.
     */
    private AdConfigCache.TypeShowCountStat getIntStats() {
        long start = System.currentTimeMillis();
        if (intStats == null) {
            intStats = AdConfigCache.getTypeShowCountStat();
        }

        // 检查日期
        long savedDate = intStats.creationTime;
        // creationTime is in epoch milliseconds, and the reset also moves it to now, so the reset
        // runs at most once per day.
        if (!TimeUtils.isSameDay(savedDate)) {
            // 如果日期不一致，重置计数
            intStats.creationTime = System.currentTimeMillis();
            // Only the two daily maps are replaced; totalTypeShowCountMap is untouched, so it
            // keeps counting across days.
            intStats.todayTypeShowCountMap = new java.util.concurrent.ConcurrentHashMap<>();
            intStats.todayTypeShowCountMapExcludeBingomobi = new java.util.concurrent.ConcurrentHashMap<>();
            // 记录日志
            Logger2.log(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
            );
        }
        AdConfigCache.TypeShowCountStat result = intStats;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static AdRequestCounter getInstance() {
        long start = System.currentTimeMillis();
        // Delegates to the holder, so both access paths return the same object.
        AdRequestCounter result = InstanceHolder.getInstance();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @NonNull
    private ConcurrentHashMap<String, Integer> getWordCounts() {
        long start = System.currentTimeMillis();
        if (wordStats == null) {
            // The object comes from getAdStrategy but is written back through saveStrategyToCache
            // in countWord.
            wordStats = AdConfigCache.getAdStrategy();
        }

        // 检查日期
        long savedDate = wordStats.creationTime;
        if (!TimeUtils.isSameDay(savedDate)) {
            // 如果日期不一致，重置计数
            wordStats.creationTime = System.currentTimeMillis();
            wordStats.adPositionCurrentShowCountMap = new java.util.concurrent.ConcurrentHashMap<>();
            // 记录日志
            Logger2.log(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
            );
        }
        // Guards against a map that is absent in the cached object even when no day change
        // occurred, which is what lets the method promise a non-null result.
        if (wordStats.adPositionCurrentShowCountMap == null) {
            wordStats.adPositionCurrentShowCountMap = new java.util.concurrent.ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> result = wordStats.adPositionCurrentShowCountMap;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Same load-then-reset-by-day pattern for the per-source counts.
     */
    private AdConfigCache.SourceShowCountStat getStringStats() {
        long start = System.currentTimeMillis();
        if (adCounters == null) {
            adCounters = AdConfigCache.getSourceShowCountStat();
        }

        // 检查日期
        long savedDate = adCounters.creationTime;
        if (!TimeUtils.isSameDay(savedDate)) {
            // 如果日期不一致，重置计数
            adCounters.creationTime = System.currentTimeMillis();
            adCounters.todaySourcesShowCountMap = new java.util.concurrent.ConcurrentHashMap<>();
            // 记录日志
            Logger2.log(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("")
            );
        }

        AdConfigCache.SourceShowCountStat result = adCounters;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 获取特定广告位的请求次数
     *
     * @param word 广告位词
     * @return 请求次数
     */
    public int getWordCount(String word) {
        long start = System.currentTimeMillis();
        ConcurrentHashMap<String, Integer> wordCounts = getWordCounts();
        // An absent key and a stored null both give 0, so callers never see null.
        if (wordCounts.isEmpty() || !wordCounts.containsKey(word)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        Integer counter = wordCounts.get(word);
        if (counter == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        int result = counter;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Builds one entry per word as the word, a fixed decrypted separator, the count and two
     * newlines; an empty map gives an empty string.
     */
    public String dump() {
        long start = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder();
        ConcurrentHashMap<String, Integer> wordCounts = getWordCounts();
        // ConcurrentHashMap iteration tolerates concurrent changes, so a key removed mid-loop can
        // return null from get and is skipped below.
        for (String word : ((AbstractMap<String, Integer>) wordCounts).keySet()) {
            Integer integer = wordCounts.get(word);
            if (integer == null) {
                continue;
            }
            stringBuilder.append(word)
                    .append(CipherUtil.decrypt(""))
                    .append(integer.toString())
                    .append("\n")
                    .append("\n");
        }
        String result = stringBuilder.toString();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 统计单个广告位词的展示次数
     *
     * @param word 广告位词
     */
    public void countWord(String word) {
        long start = System.currentTimeMillis();
        // ConcurrentHashMap rejects null keys, so a null word is ignored rather than counted.
        if (word == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return;
        }

        // 获取当前单词的统计
        ConcurrentHashMap<String, Integer> wordCounts = getWordCounts();

        // New words start at 1; an existing count of 3 becomes 4.
        int counter = 1;
        if (!wordCounts.isEmpty() && wordCounts.containsKey(word)) {
            Integer currentCount = wordCounts.get(word);
            if (currentCount != null) {
                counter += currentCount;
            }
        }

        // The save below passes the wordStats field, which getWordCounts above has already loaded.
        wordCounts.put(word, counter);
        // 记录日志
        Logger2.log(
                CipherUtil.decrypt(""),
                word + CipherUtil.decrypt("") + counter
        );

        // 保存更新后的单词统计
        AdConfigCache.saveStrategyToCache(wordStats);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Counts one load per call: it increments the daily, the daily-filtered and the all-time
     * per-group counts and persists them, then, when the loader has a response, increments that
     * source's daily count and a fixed aggregate key.
     */
    public void recordAdLoad(AdLoader loader) {
        long start = System.currentTimeMillis();
        // The group id is the key for all three per-type maps.
        int type = loader.getGroupId();
        AdConfigCache.TypeShowCountStat intStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> map1 = intStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> map2 = intStats.todayTypeShowCountMapExcludeBingomobi;

        int count = 1;
        int count2 = 1;

        // For example, with {5: 2} and group 5, the stored count becomes 3; a missing group starts
        // at 1.
        if (!map1.isEmpty() && map1.containsKey(type)) {
            Integer c1 = map1.get(type);
            if (c1 != null) {
                count = 1 + c1;
            }
        }
        map1.put(type, count);
        // The filtered daily map is updated only when there is a response whose source type
        // differs from a fixed decrypted value; otherwise only the other two maps change.
        if (loader.getResponse() != null && !CipherUtil.decrypt("").equals(loader.getResponse().getSourceType())) {
            if (!map2.isEmpty() && map2.containsKey(type)) {
                Integer c1 = map2.get(type);
                if (c1 != null) {
                    count2 = 1 + c1;
                }
            }
            map2.put(type, count2);
        }
        int count3 = 1;
        // The all-time map is never reset by getIntStats, so this count grows across days.
        ConcurrentHashMap<Integer, Integer> map3 = intStats.totalTypeShowCountMap;
        if (!map3.isEmpty() && map3.containsKey(type)) {
            Integer c1 = map3.get(type);
            if (c1 != null) {
                count3 = 1 + c1;
            }
        }
        map3.put(type, count3);
        // 记录日志
        Logger2.log(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + type + CipherUtil.decrypt("") + count
        );
        // 记录日志
        Logger2.log(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt("") + type + CipherUtil.decrypt("") + count3
        );
        // The type stats are saved before the source step, so they persist even when there is no
        // response.
        AdConfigCache.saveTypeShowCount(intStats);

        AdService request = loader.getResponse();
        // Without a response there is no source type, so the per-source counts are left unchanged.
        if (request != null) {
            String category = request.getSourceType();
            AdConfigCache.SourceShowCountStat stringStats = getStringStats();
            ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = stringStats.todaySourcesShowCountMap;
            int totalCount = 1;
            int placeCount = 1;
            // On an empty map both counts keep their starting value of 1.
            if (!todaySourcesShowCountMap.isEmpty()) {
                if (todaySourcesShowCountMap.containsKey(category)) {
                    Integer integer = todaySourcesShowCountMap.get(category);
                    if (integer != null) {
                        placeCount = integer + 1;
                    }
                }
                if (todaySourcesShowCountMap.containsKey(CipherUtil.decrypt(""))) {
                    Integer integer = todaySourcesShowCountMap.get(CipherUtil.decrypt(""));
                    if (integer != null) {
                        totalCount = 1 + integer;
                    }
                }
            }
            // The aggregate key gains one for every load with a response, whatever its source: {A:
            // 2, aggregate: 5} with category A becomes {A: 3, aggregate: 6}.
            todaySourcesShowCountMap.put(CipherUtil.decrypt(""), totalCount);
            todaySourcesShowCountMap.put(category, placeCount);
            // 记录日志
            Logger2.log(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + totalCount
            );
            // 记录日志
            Logger2.log(
                    CipherUtil.decrypt(""),
                    CipherUtil.decrypt("") + category + CipherUtil.decrypt("") + placeCount
            );

            AdConfigCache.saveShowCountMap(stringStats);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reads the filtered daily map, so loads excluded in recordAdLoad are not counted here.
     */
    public int getLoadCount(int type) {
        long start = System.currentTimeMillis();
        int result;
        AdConfigCache.TypeShowCountStat intStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapFiltered = intStats.todayTypeShowCountMapExcludeBingomobi;
        if (todayTypeShowCountMapFiltered.isEmpty() || !todayTypeShowCountMapFiltered.containsKey(type)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        Integer count2 = todayTypeShowCountMapFiltered.get(type);
        if (count2 == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        result = count2;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Reads the all-time map, not a daily one, so the result survives day changes.
     */
    public int getFillCount(int type) {
        long start = System.currentTimeMillis();
        AdConfigCache.TypeShowCountStat intStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap = intStats.totalTypeShowCountMap;
        if (totalTypeShowCountMap.isEmpty() || !totalTypeShowCountMap.containsKey(type)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        Integer integer = totalTypeShowCountMap.get(type);
        if (integer == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        int total = integer;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return total;
    }

    /**
     * Today's count for one source type, as incremented by recordAdLoad; 0 when that source has
     * not loaded today.
     */
    public int getCategoryCount(String category) {
        long start = System.currentTimeMillis();
        AdConfigCache.SourceShowCountStat stringStats = getStringStats();
        ConcurrentHashMap<String, Integer> todaySourcesShowCountMap = stringStats.todaySourcesShowCountMap;
        if (todaySourcesShowCountMap.isEmpty() || !todaySourcesShowCountMap.containsKey(category)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        Integer count = todaySourcesShowCountMap.get(category);
        if (count == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        int result = count;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Reads the unfiltered daily map, which counts every load of the group today.
     */
    public int getRequestCount(int type) {
        long start = System.currentTimeMillis();
        AdConfigCache.TypeShowCountStat intStats = getIntStats();
        ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap = intStats.todayTypeShowCountMap;
        if (todayTypeShowCountMap.isEmpty() || !todayTypeShowCountMap.containsKey(type)) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        Integer integer = todayTypeShowCountMap.get(type);
        if (integer == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1743591895919L) {
                System.out.println(cost + "");
            }
            return 0;
        }
        int result = integer;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns the per-source count stored under a fixed decrypted key.
     */
    public int getDefaultCount() {
        long start = System.currentTimeMillis();
        int result = getCategoryCount(CipherUtil.decrypt(""));
        long cost = System.currentTimeMillis() - start;
        if (cost > 1743591895919L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
