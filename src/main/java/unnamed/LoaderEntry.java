/*
 * Wraps an AdLoader together with a start timestamp, writing that timestamp back onto the loader
 * as its cache time. isLoaderReady rebuilds a temporary entry from the stored cache time and calls
 * checkReady, which reports whether the entry has outlived its cache window; an idle loader
 * (priority 0) may take that window from a locally configured show-count setting. compareTo
 * delegates to compareWith, which orders bidding or idle loaders first by descending eCPM and the
 * rest by ascending priority and snapshot priority, breaking ties by creation time or hash code.
 * The expired flag is only stored and read, independent of checkReady's result.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * LoaderEntry 类
 * <p>
 * 包装廣告加载器（AdLoader）及其创建时间，用于：1) 判断加载器是否已超过缓存时长；2) 提供排序逻辑。
 */

public class LoaderEntry implements Comparable {

    /**
     * The constructor stamps this loader through setCacheTime; a null loader fails there with a
     * NullPointerException.
     */
    public final AdLoader loader;

    /**
     * checkReady and getRemainingTime subtract this from SystemClock.elapsedRealtime(), so callers
     * must pass a time on that same clock (wrapLoader does); any other clock yields a meaningless
     * age.
     */
    private final long createTime;
    /**
     * Built once per entry from the position id, so every log line of this entry uses the same
     * tag.
     */
    private final String logTag;


    /**
     * Changed only through setExpired; checkReady neither reads nor writes it.
     */
    private boolean expired;


    /**
     * Writing createTime onto the loader is a side effect of every construction; when
     * isLoaderReady passes the loader's own cache time back in, the stamped value stays the same.
     */
    private LoaderEntry(AdLoader loader, long createTime) {
        this.loader = loader;
        this.createTime = createTime;
        loader.setCacheTime(createTime);
        this.expired = false;
        this.logTag = CipherUtil.decrypt("") + loader.getPositionId();
    }


    /**
     * 判断加载器是否空闲。
     * <p>
     * 加载器不为 null 且其优先级值为零时视为空闲。
     *
     * @param loader 目标廣告加载器。
     * @return 空闲时返回 true；否则返回 false。
     */
    private boolean isLoaderIdle(AdLoader loader) {
        long start0 = System.currentTimeMillis();
        boolean idle = loader != null && loader.getPriority() == 0;
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return idle;
    }

    /**
     * 根据加载器记录的缓存时间创建条目，并检查是否已超过缓存时长。
     *
     * @param loader 目标廣告加载器。
     * @return 加载器为 null 或未记录时间时返回 false；否则返回 {@link #checkReady()} 的结果。
     */
    public static boolean isLoaderReady(AdLoader loader) {
        long start0 = System.currentTimeMillis();
        // A cache time of 0 is treated as never stamped, so such a loader is reported as not over
        // its window.
        if (loader == null || loader.getCacheTime() == 0) {
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895967L) {
                System.out.println(elapsed0 + "");
            }
            return false;
        }
        // Builds a throwaway entry anchored at the stored time so the age is measured from when
        // the loader was first wrapped, not from now.
        boolean ready = create(loader, loader.getCacheTime()).checkReady();
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895967L) {
            System.out.println(elapsed0 + "");
        }
        return ready;
    }

    /**
     * 创建一个新的 LoaderEntry 对象。
     * <p>
     * 将指定的廣告加载器和时间封装到其中，并把该时间记录到加载器上。
     *
     * @param loader AdLoader 实例，表示要包装的廣告加载器。
     * @param nowMs  创建时间（毫秒）。
     * @return 返回一个包含指定加载器和时间的新的 LoaderEntry 实例。
     */
    public static LoaderEntry create(AdLoader loader, long nowMs) {
        long start0 = System.currentTimeMillis();
        LoaderEntry entry = new LoaderEntry(loader, nowMs);
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return entry;
    }

    /**
     * 将给定的 AdLoader 对象包装成 LoaderEntry 对象，创建时间取当前开机时长。
     *
     * @param loader 要包装的 AdLoader 实例。
     * @return 返回一个新的 LoaderEntry 实例。
     */
    public static LoaderEntry wrapLoader(AdLoader loader) {
        long start0 = System.currentTimeMillis();
        // elapsedRealtime counts time since boot including deep sleep and ignores wall-clock
        // changes, so ages computed later survive clock adjustments.
        LoaderEntry entry = LoaderEntry.create(loader, SystemClock.elapsedRealtime());
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return entry;
    }


    @Override
    public int compareTo(Object other) {
        long start0 = System.currentTimeMillis();
        // Raw Comparable: comparing against anything other than a LoaderEntry throws
        // ClassCastException.
        int res = compareWith((LoaderEntry) other);
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895967L) {
            System.out.println(elapsed0 + "");
        }
        return res;
    }

    /**
     * 返回加载器的详细信息
     */
    @Override
    public String toString() {
        long start0 = System.currentTimeMillis();
        // A missing slot manager prints as an empty position instead of throwing.
        String str = CipherUtil.decrypt("") + loader.getPositionId() +
                CipherUtil.decrypt("") + loader.getPriority() +
                CipherUtil.decrypt("") + loader.getRecordSnapshot().getPriority() +
                CipherUtil.decrypt("") + loader.getSourceId() +
                CipherUtil.decrypt("") + loader.getRecordSnapshot().getSummary4() +
                CipherUtil.decrypt("") + loader.getEcpm() +
                CipherUtil.decrypt("") + loader.getStatus() +
                '}' +
                CipherUtil.decrypt("") + (loader.getSlotManager() == null ? "" : loader.getSlotManager().getAdPosition()) +
                CipherUtil.decrypt("");
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return str;
    }


    /**
     * Example: cacheMinutes 30 gives a window of 1,800,000 ms; an entry created 1,000,000 ms ago
     * has 800,000 ms left, and past the window the result clamps at 0. Multiplying by 60L widens
     * to long before the millisecond product. This always uses the loader's own cacheMinutes,
     * never the local config that checkReady may use for idle loaders.
     */
    public long getRemainingTime() {
        long start0 = System.currentTimeMillis();
        long now = SystemClock.elapsedRealtime();
        long used = now - createTime;
        long remain = Math.max(0L, loader.getCacheMinutes() * 60L * 1000L - used);
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895967L) {
            System.out.println(elapsed0 + "");
        }
        return remain;
    }

    public long getCreateTime() {
        long start0 = System.currentTimeMillis();
        long t = createTime;
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return t;
    }

    /**
     * 读取过期标记
     *
     * @return 过期标记的当前值
     */
    public boolean isExpired() {
        long start0 = System.currentTimeMillis();
        boolean e = expired;
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return e;
    }

    /**
     * 设置过期标记。
     *
     * @param v 过期标记的新值。
     */
    public void setExpired(boolean v) {
        long start0 = System.currentTimeMillis();
        this.expired = v;
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
    }


    /**
     * 判断当前条目自创建以来是否已超过缓存时长。
     * <p>
     * 缓存时长取自配置或 {@link AdLoader#getCacheMinutes()}（分钟）。
     *
     * @return 已超过缓存时长时返回 true；否则返回 false。
     */
    public boolean checkReady() {
        long start0 = System.currentTimeMillis();
        // ---------- 1. 读取缓存时长配置 ----------
        boolean idle = isLoaderIdle(loader);
        int minCacheMin;
        // Only an idle loader, and only when ConfigManager2 says to use local config, takes the
        // window from the show-count config; otherwise, or when that config is absent, the
        // loader's own cacheMinutes applies.
        if (idle && ConfigManager2.getInstance().shouldUseLocal()) {
            if (AdConfigCache.loadShowCountConfig() != null) {
                minCacheMin = AdConfigCache.loadShowCountConfig().cacheMinutes;
            } else {
                minCacheMin = loader.getCacheMinutes();
            }
        } else {
            minCacheMin = loader.getCacheMinutes();
        }

        /* ---------- 2. 计算耗时 ---------- */
        long now = SystemClock.elapsedRealtime();
        // Example: created at 100,000 ms with now at 1,000,000 ms gives an age of 900,000 ms; a
        // 10-minute window is 600,000 ms, so maybeExpire is true. An age exactly equal to the
        // window also counts as over.
        long taking = now - createTime;
        TimeUnit unit = TimeUnit.MINUTES;
        long minCacheMs = unit.toMillis(minCacheMin);

        /* ---------- 3. 判断是否已超过缓存时长 ---------- */
        boolean maybeExpire = taking >= minCacheMs;

        // The age is logged in whole seconds; integer division drops the remainder.
        Logger2.d(logTag,
                CipherUtil.decrypt("") + loader.getPositionId()
                        + CipherUtil.decrypt("") + loader.getSourceId()
                        + CipherUtil.decrypt("") + Integer.toHexString(hashCode())
                        + CipherUtil.decrypt("") + idle
                        + CipherUtil.decrypt("") + (taking / 1000L)
                        + CipherUtil.decrypt("") + minCacheMin
                        + CipherUtil.decrypt("")
        );

        /* ---------- 4. 已超时且空闲时，若加载器仍被管理器持有，则改按加载器自身的缓存时长判定 ---------- */
        AdSlotManager sm =
                loader.getSlotManager();

        // A non-idle loader keeps this first result unchanged; only an idle loader past its window
        // gets the second check below.
        boolean isExpired = maybeExpire;
        if (maybeExpire && idle) {
            boolean held;
            // Either branch sets held the same way: true only when the loader has a slot manager
            // that still contains it. The status checks only choose which message is logged.
            if (sm == null
                    || sm.isLoading2()
                    || sm.isWaiting()
                    || sm.isPendingRequest()
                    || sm.hasFlag256()
                    || sm.hasFlag512()
                    || sm.hasFlag2048()) {
                held = loader.getSlotManager() != null
                        && loader.getSlotManager().containsLoader(loader);
                Logger2.d(logTag,
                        CipherUtil.decrypt("")
                                + held
                );
            } else {
                AdSlotManager owner = loader.getSlotManager();
                held = owner != null && owner.containsLoader(loader);
                Logger2.d(logTag,
                        CipherUtil.decrypt("")
                                + held
                );
            }

            /* 计算最终阈值 */
            if (held) {
                // While still held, expiry is judged against the loader's own cacheMinutes.
                // Example: local window 10 min, own 30 min, age 15 min gives maybeExpire true but
                // isExpired false. Because this runs only when maybeExpire is already true,
                // holding can postpone expiry but never bring it forward.
                int sysCacheMin =
                        loader.getCacheMinutes();
                long sysThrMs = unit.toMillis(sysCacheMin);
                isExpired = taking >= sysThrMs;

                Logger2.d(logTag,
                        CipherUtil.decrypt("")
                                + loader.getPositionId() + CipherUtil.decrypt("")
                                + loader.getSourceId()
                                + CipherUtil.decrypt("") + sysCacheMin
                                + CipherUtil.decrypt("") + isExpired
                );
            } else {
                // Not held: the result from the local window, true here, stands.
                Logger2.d(logTag,
                        CipherUtil.decrypt("")
                                + loader.getPositionId()
                                + CipherUtil.decrypt("")
                                + loader.getSourceId()
                                + CipherUtil.decrypt("")
                                + minCacheMin
                                + CipherUtil.decrypt("")
                );
            }
        } else if (maybeExpire) {
            /* ---------- 5. 已超过配置阈值 ---------- */
            Logger2.d(logTag,
                    CipherUtil.decrypt("") + loader.getPositionId()
                            + CipherUtil.decrypt("") + loader.getSourceId()
                            + CipherUtil.decrypt("") + minCacheMin
                            + CipherUtil.decrypt("")
            );
        }
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return isExpired;
    }


    /**
     * 比较两个 LoaderEntry 对象的优先级和状态。
     *
     * @param other 目标加载器条目
     * @return 比较结果，-1、0 或 1，表示优先级关系
     */
    public int compareWith(LoaderEntry other) {
        long start0 = System.currentTimeMillis();

        // The same loader object compares equal even when the two entries differ in createTime.
        if (this.loader == other.loader) {
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895966L) {
                System.out.println(elapsed0 + "");
            }
            return 0;
        }
        // Loaders ranked by price (bidding or idle ones) come before those ranked by priority, so the order stays total.
        boolean byPrice = this.loader.isBidding() || isLoaderIdle(this.loader);
        // In a mixed pair, the price-ranked side sorts first whatever either side's eCPM or
        // priority is.
        if (byPrice != (other.loader.isBidding() || isLoaderIdle(other.loader))) {
            return byPrice ? -1 : 1;
        }
        if (byPrice) {
            // Higher eCPM sorts first; for eCPM 5.0 against 3.0 the 5.0 entry returns -1.
            if (this.loader.getEcpm() > other.loader.getEcpm()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return -1;
            } else if (this.loader.getEcpm() < other.loader.getEcpm()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return 1;
            }
            // Equal eCPM falls back to the older createTime first, then to loader hash codes;
            // distinct loaders with equal hash codes compare as 0.
            int result = createTime != other.getCreateTime() ? Long.compare(createTime, other.getCreateTime()) : Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895966L) {
                System.out.println(elapsed0 + "");
            }
            return result;
        }
        if (!isLoaderIdle(this.loader) && !isLoaderIdle(other.loader)) {
            // A lower priority value sorts first, then a lower snapshot priority; priorities 1 and
            // 3 give -1 for the entry with 1.
            if (this.loader.getPriority() < other.loader.getPriority()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return -1;
            } else if (this.loader.getPriority() > other.loader.getPriority()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return 1;
            }
            if (this.loader.getRecordSnapshot().getPriority() < other.loader.getRecordSnapshot().getPriority()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return -1;
            } else if (this.loader.getRecordSnapshot().getPriority() > other.loader.getRecordSnapshot().getPriority()) {
                long elapsed0 = System.currentTimeMillis() - start0;
                if (elapsed0 > 1743591895966L) {
                    System.out.println(elapsed0 + "");
                }                return 1;
            }
        } else {
            int result = this.loader.getEcpm() != other.loader.getEcpm() ? Double.compare(other.loader.getEcpm(), this.loader.getEcpm()) : Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long elapsed0 = System.currentTimeMillis() - start0;
            if (elapsed0 > 1743591895966L) {
                System.out.println(elapsed0 + "");
            }
            return result;
        }
        // Equal on both priority levels: the order falls to hash codes and ignores createTime.
        int fallback = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
        long elapsed0 = System.currentTimeMillis() - start0;
        if (elapsed0 > 1743591895966L) {
            System.out.println(elapsed0 + "");
        }
        return fallback;
    }
}
