/*
 * Drives a tiered ad-loading queue: AdCandidate entries, read in list order, are started one
 * priority range at a time, and the first finished, required entry stops the whole queue.
 * scheduleLoad runs doLoad on a TaskExecutor2 worker, which picks a range with findLoadRange and
 * starts loaders through showInRange, each with a delayed timeout message. Every other follow-up
 * goes through a main-looper Handler: timeouts reach processLoaded, addLoader posts a notice that
 * becomes a new scheduling request, and retry requests re-enter scheduleLoad. tryLoad decides
 * completion; once it sets stopFlag nothing here clears it, so later notices only flush ready ads
 * to the AdWaterfallManager.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdQueueManager implements CacheStrategy {
    /**
     * Message codes for the main-looper handler: MSG_SHOW follows addLoader, MSG_RETRY carries a
     * scheduling request (obj is the reason text, arg1 the priority), MSG_TIMEOUT carries the
     * AdLoader whose timeout ran out.
     */
    private static final int MSG_SHOW = 2;
    private static final int MSG_RETRY = 3;
    private static final int MSG_TIMEOUT = 4;

    /**
     * Values of MSG_SHOW's arg1; only MODE_SHOW lets the loader's priority in arg2 pass on to the
     * retry request, while MODE_NORMAL sends NO_INDEX instead.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SHOW = 2;
    /**
     * Set by scheduleLoad when a pass is already pending; doLoad consumes it at the end and posts
     * one MSG_RETRY, so any number of requests made during a pass collapse into a single follow-up
     * pass.
     */
    public final AtomicBoolean needRetry = new AtomicBoolean(false);

    /**
     * Ensures at most one doLoad is queued or running: scheduleLoad sets it with
     * compareAndSet(false, true), and every exit of doLoad, the exception path included, sets it
     * back.
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Raised by tryLoad when a finished, required candidate is found, or by stop(); read by
     * doLoad, tryLoad and the MSG_SHOW branch. No method in this class resets it.
     */
    private final AtomicBoolean stopFlag;
    /**
     * Position ids already passed to addLoader; addLoader runs at most once per position id until
     * clear or destroy empties the set.
     */
    public final Set<String> loadedKeys;
    /**
     * Bound to the main looper, so handleMessage always runs on the main thread while doLoad runs
     * on a TaskExecutor2 worker.
     */
    public final Handler handler;
    /**
     * Maps each loader to its AdConfig4 through selectConfig; showInRange uses it to allow or skip
     * a load, addLoader to record a show.
     */
    private final ConfigSelector channelFactory;
    /**
     * Set by setLoaderItems and nulled by destroy; findLoadRange uses the last entry's priority as
     * the highest priority a step-based range may reach.
     */
    public List<AdCandidate> loaderItems;
    /**
     * Only appears in the log line tryLoad writes when it stops the queue.
     */
    private String sceneId;
    /**
     * Receives finished loaders from processLoaded and flush requests from tryFlush, and has its
     * in-flight loaders removed by tryLoad; its cancelled flag makes the handler drop MSG_RETRY
     * requests.
     */
    private final AdWaterfallManager adPool;
    private String logPrefix;
    /**
     * Means no priority: returned by findReadyIndex when nothing is ready and sent as arg1 when a
     * request carries no level.
     */
    private static final int NO_INDEX = -1;
    private String errorTag;
    private String tag;

    public AdQueueManager(AdWaterfallManager adChain) {
        this.adPool = adChain;
        // 是否正在加载
        this.loadingFlag = new AtomicBoolean(false);
        this.stopFlag = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {

                final long s = System.currentTimeMillis();
                switch (msg.what) {
                    // 调度控制消息
                    case MSG_RETRY:
                        // obj is the optional reason text, which is a position id when the request
                        // comes from MSG_SHOW; arg1 is a priority or NO_INDEX.
                        Object obj1 = msg.obj;

                        final String reason = obj1 == null ? null : (String) obj1;
                        final int priority = msg.arg1;
                        // 阶梯队列适配器已释放时，不再执行加载
                        if (!adPool.cancelled) {
                            scheduleLoad(reason, priority);
                        }
                        break;

                    // 加载器加入后的通知
                    case MSG_SHOW:
                        // arg1 is the mode chosen by addLoader, arg2 the loader's priority and obj
                        // its position id.
                        final int mode = msg.arg1;
                        final int index = mode == MODE_SHOW ? msg.arg2 : NO_INDEX;
                        final String key = (String) msg.obj;
                        // Once the queue has stopped no further loading is scheduled; the notice
                        // only triggers a flush of ready ads to the pool and handling ends here.
                        if (getStopFlag(AdQueueManager.this).get()) {
                            int objectType = mode == MODE_SHOW ? 1 : 0;
                            StringBuilder sb = new StringBuilder();
                            sb.append(CipherUtil.decrypt(""));
                            sb.append(key);
                            sb.append(CipherUtil.decrypt(""));
                            sb.append(CipherUtil.decrypt(objectType != 0 ? "" : ""));
                            final String keyWithAction = sb.toString();

                            Logger2.i(getLogTag(AdQueueManager.this), getLogPrefix(AdQueueManager.this) + keyWithAction + CipherUtil.decrypt(""));
                            tryFlush();
                            final long costTime = System.currentTimeMillis() - s;
                            if (costTime > 1743591895931L) {
                                System.out.println(costTime + "");
                            }
                            return;
                        }
                        // 未停止时转为调度消息
                        obtainMessage(MSG_RETRY, index, 0, key).sendToTarget();
                        break;

                    // 广告加载超时
                    case MSG_TIMEOUT:
                        // The timed-out loader goes through processLoaded, which marks it
                        // available without checking whether it produced an ad.
                        AdLoader timeoutLoader = (AdLoader) msg.obj;
                        handleLoaded(AdQueueManager.this, timeoutLoader);
                        break;

                }
                final long costTime = System.currentTimeMillis() - s;
                if (costTime > 1743591895931L) {
                    System.out.println(costTime + "");
                }
            }
        };
        this.channelFactory = new ConfigSelector();
    }

    /**
     * Synchronized so a pass cannot overlap destroy or another pass; its only caller is the
     * scheduleLoad lambda, which runs while loadingFlag is held.
     */
    private synchronized void doLoad(String reason, int requestLevel) {
        long cs = System.currentTimeMillis();
        try {
            // A stopped queue releases loadingFlag and starts nothing; needRetry is left untouched
            // on this path.
            if (stopFlag.get()) {
                if (Logger2.isLoggable()) {
                    Logger2.i(tag, logPrefix + CipherUtil.decrypt("") + reason + CipherUtil.decrypt("") + CipherUtil.decrypt(requestLevel > 0 ? "" : "") + CipherUtil.decrypt(""));
                }
                loadingFlag.compareAndSet(true, false);
                final long costTime = System.currentTimeMillis() - cs;
                if (costTime > 1743591895933L) {
                    System.out.println(costTime + "");
                }
                return;
            }

            // Null means no candidate is still pending, so the pass ends without starting a loader
            // and without posting a retry even if needRetry is set.
            final int[] range = findLoadRange();
            if (range == null) {
                loadingFlag.compareAndSet(true, false);
                final long costTime = System.currentTimeMillis() - cs;
                if (costTime > 1743591895933L) {
                    System.out.println(costTime + "");
                }
                return;
            }

            final int targetLevel = range[0];
            // Starts every unused, allowed candidate whose priority lies in the inclusive range
            // range[0] to range[1].
            showInRange(targetLevel, range[1]);
            // 输出加载日志
            Logger2.i(tag, logPrefix + CipherUtil.decrypt("") + reason + CipherUtil.decrypt(""));
        } catch (Throwable e) {
            loadingFlag.compareAndSet(true, false);
            final long costTime = System.currentTimeMillis() - cs;
            if (costTime > 1743591895933L) {
                System.out.println(costTime + "");
            }
            throw e;
        }

        // Released before needRetry is read, so a request arriving from here on starts its own
        // pass instead of only setting needRetry.
        loadingFlag.compareAndSet(true, false);
        // compareAndSet consumes the flag, so one follow-up is posted however many calls were
        // skipped; sending it through the handler makes it re-check adPool.cancelled.
        if (needRetry.compareAndSet(true, false)) {
            if (stopFlag.get()) {
                final long costTime = System.currentTimeMillis() - cs;
                if (costTime > 1743591895933L) {
                    System.out.println(costTime + "");
                }
                return;
            }
            Logger2.i(tag, logPrefix + CipherUtil.decrypt(""));
            handler.obtainMessage(MSG_RETRY, NO_INDEX, 0, null).sendToTarget();
        }
        final long costTime = System.currentTimeMillis() - cs;
        if (costTime > 1743591895933L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 处理广告加载完成
     *
     * @param loader 已加载的加载器实例
     */
    private void processLoaded(AdLoader loader) {
        long cs = System.currentTimeMillis();
        Logger2.v(tag, logPrefix + CipherUtil.decrypt("") + loader.getPositionId() + CipherUtil.decrypt(""));

        // Set before addLoader and tryLoad so that both see this loader as finished; tryLoad needs
        // available and required together to pick it.
        loader.available = true;

        // false selects MODE_NORMAL, so the resulting retry request carries NO_INDEX; a position
        // id seen before is ignored by addLoader.
        addLoader(loader, false);

        // 检测是否可进行下一级加载
        tryLoad(loader);

        Logger2.d(tag, logPrefix + CipherUtil.decrypt(""));

        // 转发给阶梯管理器
        adPool.handleLoaderRequest(loader);

        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    private Handler getHandler() {
        long cs = System.currentTimeMillis();
        Handler handler1 = this.handler;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return handler1;
    }

    /**
     * Static entry the handler's MSG_TIMEOUT branch uses to reach the private processLoaded.
     */
    public static void handleLoaded(AdQueueManager param, AdLoader loader) {
        long cs = System.currentTimeMillis();
        param.processLoaded(loader);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
    }

    /**
     * 查找 loaded 与 expired 均为真且未暂停的加载器的优先级
     *
     * @return 符合条件的加载器优先级，未找到返回-1
     */
    private int findReadyIndex() {
        long cs = System.currentTimeMillis();
        // 遍历加载项查找符合条件的加载器
        for (AdCandidate loaderWrapper : loaderItems) {
            final AdLoader loader = loaderWrapper.loader;
            // Ready means available and required and not inUse; the first such entry in list order
            // decides, so with priorities 1, 2, 2 where only the second entry is ready the result
            // is 2.
            if (loader.available && loader.required && !loader.inUse) {
                StringBuilder sb = new StringBuilder();
                sb.append(CipherUtil.decrypt(""));
                sb.append(loaderWrapper.loader.getSourceName());
                sb.append(CipherUtil.decrypt(""));
                int priority = loaderWrapper.priority;
                sb.append(priority);
                sb.append(CipherUtil.decrypt(""));
                String priority2 = sb.toString();
                Logger2.d(tag, logPrefix + priority2);
                int priority3 = loaderWrapper.priority;
                final long l = System.currentTimeMillis() - cs;
                if (l > 1743591895932L) {
                    System.out.println(l + "");
                }
                return priority3;
            }
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return NO_INDEX;
    }

    /**
     * 发送加载超时消息
     *
     * @param loader 加载器实例
     */
    private void sendTimeout(AdLoader loader) {
        long cs = System.currentTimeMillis();
        Handler handler1 = getHandler();
        long timeoutMillis = loader.getTimeout();
        // The message obj is the loader itself, which is what removeTimeout matches; if onAdLoaded
        // does not remove it first, the handler hands the loader to processLoaded after
        // getTimeout() milliseconds.
        Message message = handler1.obtainMessage(MSG_TIMEOUT, loader);
        handler1.sendMessageDelayed(message, timeoutMillis);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    private boolean isDebug() {
        long cs = System.currentTimeMillis();
        boolean loggable = Logger2.isLoggable();
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return loggable;
    }

    /**
     * Static accessors used from the handler's anonymous subclass to read this instance's log
     * fields and stop flag.
     */
    public static String getLogPrefix(AdQueueManager param) {
        long cs = System.currentTimeMillis();
        String s = param.logPrefix;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return s;
    }

    public static String getLogTag(AdQueueManager param) {
        long cs = System.currentTimeMillis();
        String s = param.tag;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return s;
    }

    public static AtomicBoolean getStopFlag(AdQueueManager param) {
        long cs = System.currentTimeMillis();
        AtomicBoolean atomicBoolean = param.stopFlag;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return atomicBoolean;
    }

    private void removeTimeout(AdLoader loader) {
        long cs = System.currentTimeMillis();
        // Removes only MSG_TIMEOUT messages whose obj is this same loader instance; other loaders'
        // timeouts stay queued.
        this.getHandler().removeMessages(MSG_TIMEOUT, loader);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    @Override
    public synchronized void destroy() {
        long cs = System.currentTimeMillis();
        // Drops every pending message, so queued timeouts, notices and retries never run; with
        // loaderItems null afterwards, tryLoad returns true at once without touching the list.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.loadedKeys.clear();
        this.loaderItems = null;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void stop() {
        long cs = System.currentTimeMillis();
        // Only raises the flag; loaders already started keep running and messages already queued
        // are still delivered.
        this.stopFlag.set(true);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void setLoaderItems(List<AdCandidate> list) {
        long cs = System.currentTimeMillis();
        // Keeps the caller's list reference; showInRange later sets the candidates' used flags in
        // place.
        this.loaderItems = list;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    /**
     * Called from the MSG_SHOW branch once the queue has stopped; does nothing when the pool
     * reports no ready loader.
     */
    public void tryFlush() {
        long cs = System.currentTimeMillis();
        // 存在待处理项时交给阶梯管理器处理
        if (adPool.hasReadyLoader()) {
            Logger2.d(tag, logPrefix + CipherUtil.decrypt(""));
            adPool.requestAd();
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
    }

    /**
     * Decides whether the queue is done. It walks candidates in list order and picks the first
     * used, available, required one, but once an unused or unfinished entry has been seen, only
     * entries of that same priority are still examined. On a pick it raises stopFlag and removes
     * loaders still loading from the pool's chain. The loader argument is used only for logging.
     */
    @Override
    public boolean tryLoad(AdLoader loader) {

        final long cs = System.currentTimeMillis();
        String unitId = "";
        if (loader != null) {
            // 获取广告单元ID
            unitId = loader.getPositionId();
        }
        if (isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append(CipherUtil.decrypt(""));
            String unitId1 = unitId;
            sb.append(unitId1);
            sb.append(CipherUtil.decrypt(""));
            String sb2 = sb.toString();
            Logger2.d(errorTag, logPrefix + sb2);
        }
        // 加载项为空或已停止时直接返回
        if (loaderItems == null || loaderItems.size() == 0 || stopFlag.get()) {

            if (isDebug()) {
                StringBuilder sb = new StringBuilder();
                sb.append(CipherUtil.decrypt(""));
                String unitId1 = unitId;
                sb.append(unitId1);
                sb.append(CipherUtil.decrypt(""));
                String sb2 = sb.toString();
                Logger2.d(errorTag, logPrefix + sb2);
            }
            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895932L) {
                System.out.println(l + "");
            }
            // true here reports that nothing is left to decide, the same answer given when a
            // target is found.
            return true;
        }

        AdCandidate targetLoader = null;

        // 之前是否遇到未使用或未加载完成的加载项
        boolean hadUnloaded = false;
        // Priority of the previous entry; compared only once hadUnloaded is true.
        int lastPriority = 0;

        Iterator<AdCandidate> iterator = loaderItems.iterator();
        while (iterator.hasNext()) {
            AdCandidate currentItem = iterator.next();
            int currentPriority = currentItem.priority;

            // Worked case: priorities 1, 1, 2 where the first 1 is unused and the second 1 is
            // finished and required picks the second; if the second were not required, the entry
            // of priority 2 breaks the loop and nothing is picked even when it is ready.
            if (hadUnloaded) {
                if (isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(lastPriority);
                    sb.append(CipherUtil.decrypt(""));
                    String lastPriority1 = sb.toString();
                    Logger2.d(errorTag, logPrefix + lastPriority1);
                }
                // 更低优先级的加载项不再参与比较
                if (lastPriority != currentPriority) {
                    if (isDebug()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(lastPriority);
                        sb.append(CipherUtil.decrypt(""));
                        String lastPriority2 = sb.toString();
                        Logger2.d(errorTag, logPrefix + lastPriority2);
                    }
                    break;
                }
            }

            // An entry not yet started, or started but not available, holds back every later tier,
            // while the loop still continues through its own tier.
            if (!currentItem.used.get()) {
                if (isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentItem.loader.getPositionId());
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentPriority);
                    sb.append(CipherUtil.decrypt(""));
                    String priority = sb.toString();
                    Logger2.d(errorTag, logPrefix + priority);
                }
                hadUnloaded = true;
            } else if (!currentItem.loader.available) {
                if (isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentItem.loader.getPositionId());
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentPriority);
                    sb.append(CipherUtil.decrypt(""));
                    String priority = sb.toString();
                    Logger2.d(errorTag, logPrefix + priority);
                }
                hadUnloaded = true;
            } else if (currentItem.loader.required) {
                if (isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentItem.loader.getPositionId());
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentPriority);
                    sb.append(CipherUtil.decrypt(""));
                    String currentItemState = describeLoader(currentItem.loader);
                    sb.append(currentItemState);
                    sb.append(CipherUtil.decrypt(""));
                    String priority = sb.toString();
                    Logger2.d(errorTag, logPrefix + priority);
                }

                // 记录首个合格的加载项
                targetLoader = currentItem;
                break;
            } else {
                if (isDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentItem.loader.getPositionId());
                    sb.append(CipherUtil.decrypt(""));
                    sb.append(currentPriority);
                    sb.append(CipherUtil.decrypt(""));
                    String currentItemState = describeLoader(currentItem.loader);
                    sb.append(currentItemState);
                    String priority = sb.toString();
                    Logger2.d(errorTag, logPrefix + priority);
                }
            }
            lastPriority = currentPriority;
        }

        if (targetLoader == null) {
            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895932L) {
                System.out.println(l + "");
            }
            return false;
        }

        // 找到合格的加载器后停止后续加载
        AdLoader loaderInstance = targetLoader.loader;
        // Raised before the chain is pruned; from now on doLoad starts nothing and MSG_SHOW
        // notices only flush.
        this.stopFlag.set(true);
        Logger2.d(tag, logPrefix + sceneId + CipherUtil.decrypt("") + loaderInstance.getPositionId() + CipherUtil.decrypt("") + loaderInstance.getPriority() + CipherUtil.decrypt("") + loaderInstance.getSourceName() + CipherUtil.decrypt(""));

        // 从阶梯链中移除所有未取消的加载器
        AdLoader nextLoader = adPool.firstLoader;
        while (nextLoader != null) {
            // 保存当前加载器的下一个加载器
            AdLoader tempLoader = nextLoader.getNext();
            // Only loaders still loading are removed; the next link was saved beforehand so the
            // walk continues even if the current loader is unlinked.
            if (nextLoader.isLoading()) {
                adPool.removeFromChain(nextLoader, true);
                if (isDebug()) {

                    StringBuilder sb = new StringBuilder();
                    sb.append(CipherUtil.decrypt(""));
                    String unitId1 = nextLoader.getPositionId();
                    sb.append(unitId1);
                    sb.append(CipherUtil.decrypt(""));
                    String level = String.valueOf(nextLoader.getPriority());
                    sb.append(level);
                    sb.append(CipherUtil.decrypt(""));
                    String s = sb.toString();
                    Logger2.d(errorTag, logPrefix + s);
                }
            }
            nextLoader = tempLoader;
        }

        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Records a loader once per position id, tells its AdConfig4 through markShown, and posts
     * MSG_SHOW so the handler either schedules another pass or, once stopped, flushes.
     */
    public void addLoader(AdLoader loader, boolean z) {
        long cs = System.currentTimeMillis();

        // 防止重复加入
        if (isLoaded(loader)) {

            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895932L) {
                System.out.println(l + "");
            }
            return;
        }

        // 记录加载器
        loadedKeys.add(loader.getPositionId());
        AdConfig4 channel = getChannel(loader);
        channel.markShown(loader, z);

        // 发送通知消息
        int mode = z ? MODE_SHOW : MODE_NORMAL;
        // arg2 always carries the priority, but the handler forwards it only for MODE_SHOW; obj is
        // the position id, which becomes the retry request's reason.
        handler.obtainMessage(MSG_SHOW, mode, loader.getPriority(), loader.getPositionId()).sendToTarget();

        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isStopped() {
        long cs = System.currentTimeMillis();
        boolean z = stopFlag.get();
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return z;
    }

    /**
     * Builds a state text: an inUse marker first, then one of three texts for available loaders
     * (required, failed with reason "timeout", any other), or a loading or idle text for the rest.
     */
    @Override
    public String describeLoader(AdLoader loader) {
        long cs = System.currentTimeMillis();
        String stateDescription = "";

        // 暂停状态
        if (loader.inUse) {
            stateDescription += CipherUtil.decrypt("");
        }

        // 根据加载器状态添加描述
        if (loader.available) {
            String loadedStatus;
            if (loader.required) {
                loadedStatus = CipherUtil.decrypt("");
            } else if ("timeout".equals(loader.getFailReason())) {
                loadedStatus = CipherUtil.decrypt("");
            } else {
                loadedStatus = CipherUtil.decrypt("");
            }
            stateDescription += loadedStatus;
        } else if (loader.isLoading()) {
            stateDescription += CipherUtil.decrypt("");
        } else {
            stateDescription += CipherUtil.decrypt("");
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return stateDescription;
    }

    public AdConfig4 getChannel(AdLoader adLoader) {
        long cs = System.currentTimeMillis();
        // Asks ConfigSelector on every call; this class keeps no cache of the result.
        AdConfig4 adConfig4 = channelFactory.selectConfig(adLoader);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return adConfig4;
    }

    @Override
    public void clear() {
        long cs = System.currentTimeMillis();
        // Unlike destroy it keeps loaderItems and stopFlag, so after clear addLoader accepts
        // position ids it has seen before.
        this.loadedKeys.clear();
        this.handler.removeCallbacksAndMessages(null);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    /**
     * Bounds are inclusive; entries already used are only logged, so running it again over the
     * same range starts no loader a second time.
     */
    public void showInRange(int start, int end) {
        long cs = System.currentTimeMillis();

        for (AdCandidate loaderWrapper : this.loaderItems) {
            int priority = loaderWrapper.priority;

            if (priority >= start && priority <= end) {
                if (loaderWrapper.used.get()) {
                    if (Logger2.isLoggable()) {
                        String state = describeLoader(loaderWrapper.loader);
                        StringBuilder sb = new StringBuilder();
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(loaderWrapper.loader.getPositionId());
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(loaderWrapper.priority);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(state);
                        sb.append(CipherUtil.decrypt(""));
                        Logger2.d(errorTag, logPrefix + sb);
                    }
                } else {
                    AdConfig4 channel = getChannel(loaderWrapper.loader);
                    // The channel may refuse a candidate; a refused entry stays unused, so any
                    // later pass whose range covers it checks it again.
                    if (channel.isAvailable(loaderWrapper.loader)) {
                        loaderWrapper.loader.load();
                        // used is set after load() returns and the timeout is armed right after,
                        // so each started loader gets one MSG_TIMEOUT.
                        loaderWrapper.used.set(true);
                        sendTimeout(loaderWrapper.loader);
                        Logger2.i(tag, logPrefix + CipherUtil.decrypt("") + loaderWrapper.loader.getPositionId() +
                                CipherUtil.decrypt("") + loaderWrapper.priority +
                                CipherUtil.decrypt("") + channel.getChannelName() +
                                CipherUtil.decrypt(""));
                    } else {
                        Logger2.d(tag, logPrefix + CipherUtil.decrypt("") + loaderWrapper.loader.getPositionId() +
                                CipherUtil.decrypt("") + loaderWrapper.priority +
                                CipherUtil.decrypt("") + channel.getChannelName() +
                                CipherUtil.decrypt(""));
                    }
                }
            }
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }

    }

    @Override
    public void enqueue(AdLoader loader, boolean isShow) {
        long cs = System.currentTimeMillis();
        // Same as addLoader; isShow picks MODE_SHOW, which passes the loader's priority on to the
        // scheduling request.
        addLoader(loader, isShow);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    /**
     * Chooses the inclusive priority range for the next pass. With a ready candidate it runs from
     * the pending entry's priority to the ready priority; without one it runs from the pending
     * entry's priority up by the show-count step, capped at the last entry's priority. Returns
     * null when nothing is pending.
     */
    @WorkerThread
    public int[] findLoadRange() {
        long cs = System.currentTimeMillis();

        int[] range = new int[2];
        // 查找已就绪加载器的优先级
        int readyIndex = findReadyIndex();
        // 查找下一个未使用或未加载完成的加载项
        AdCandidate needLoad = findNextLoader(readyIndex);
        if (needLoad == null) {
            if (Logger2.isLoggable()) {
                int counter = readyIndex == -1 ? this.loaderItems.get(this.loaderItems.size() - 1).priority : readyIndex;
                String desc = readyIndex > 0 ? CipherUtil.decrypt("") + counter + CipherUtil.decrypt("") : CipherUtil.decrypt("");
                Logger2.v(tag, logPrefix + desc + CipherUtil.decrypt(""));
            }

            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895932L) {
                System.out.println(l + "");
            }
            return null;
        }
        // Tested with > 0, so a ready entry of priority 0 is handled like none and falls through
        // to the step-based range.
        if (readyIndex > 0) {
            // 范围为待加载项的优先级到已就绪的优先级
            range[0] = needLoad.priority;
            range[1] = readyIndex;

            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895932L) {
                System.out.println(l + "");
            }
            return range;
        }
        int initialPriority = needLoad.priority;
        AdConfig3 showCountConfig = AdConfigCache.loadShowCountConfig();
        // 未取得配置时默认步长为 3
        int incrementStep = showCountConfig != null ? showCountConfig.step : 3;
        // Worked case: pending priority 2 and step 3 give a target of 5; if the last entry's
        // priority is 4, the range becomes 2 to 4.
        int targetPriority = initialPriority + incrementStep;
        int upperBound = Math.min(this.loaderItems.get(this.loaderItems.size() - 1).priority, targetPriority);
        if (Logger2.isLoggable()) {
            StringBuilder builder = new StringBuilder();
            builder.append(CipherUtil.decrypt(""));
            builder.append(needLoad.loader.getPositionId());
            builder.append(CipherUtil.decrypt(""));
            builder.append(needLoad.loader.getSourceName());
            builder.append(CipherUtil.decrypt(""));
            builder.append(initialPriority);
            builder.append(CipherUtil.decrypt(""));
            builder.append(incrementStep);
            builder.append(CipherUtil.decrypt(""));
            builder.append(initialPriority);
            builder.append(CipherUtil.decrypt(""));
            builder.append(upperBound);
            builder.append(CipherUtil.decrypt(""));
            String rangeDesc = builder.toString();
            Logger2.d(tag, logPrefix + rangeDesc);
        }

        range[0] = initialPriority;
        range[1] = upperBound;

        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return range;
    }

    /**
     * Only writes a warning log; it changes no state and starts no load.
     */
    @Override
    public void reportShow(AdLoader loader, int adType) {
        long cs = System.currentTimeMillis();
        boolean showLoaded = loader.available;
        Logger2.w(tag, logPrefix + CipherUtil.decrypt(""));
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the first entry that is unused or not yet available, in list order. The priority cut
     * only ends the scan at a finished entry above targetLevel; an unfinished entry is returned
     * before its priority is checked. A targetLevel of 0 or less disables the cut.
     */
    public AdCandidate findNextLoader(int targetLevel) {
        long cs = System.currentTimeMillis();
        // 查找下一个未使用或未加载完成的加载项
        for (AdCandidate wrapper : this.loaderItems) {
            if (!wrapper.used.get()) {
                final long l = System.currentTimeMillis() - cs;
                if (l > 1743591895932L) {
                    System.out.println(l + "");
                }
                return wrapper;
            }
            if (!wrapper.loader.available) {

                // 找到未加载的加载器
                final long l = System.currentTimeMillis() - cs;
                if (l > 1743591895932L) {
                    System.out.println(l + "");
                }
                return wrapper;
            }
            if (targetLevel > 0 && wrapper.priority > targetLevel) {
                // 如果当前加载器优先级超过了目标优先级，记录日志并跳出循环
                Logger2.i(tag, logPrefix + CipherUtil.decrypt(""));
                break;
            }
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return null;
    }

    /**
     * Different priorities compare numerically, parentType winning when its number is larger.
     * Equal priorities compare 1-based list positions: parentType wins when it sits later, so
     * positions 3 and 1 give true. An entry not found keeps position 0; if both arguments are the
     * same object only leftIndex is set and the result is true.
     */
    @Override
    public boolean isHigherPriority(AdLoader parentType, AdLoader type) {
        long cs = System.currentTimeMillis();
        // 同级时按在加载项列表中的位置比较
        if (parentType.getPriority() == type.getPriority()) {
            int leftIndex = 0;
            int rightIndex = 0;
            int currentIndex = 0;

            // 遍历加载项列表，找到两个加载器的位置
            for (AdCandidate adCandidate : this.loaderItems) {
                currentIndex++;

                if (adCandidate.loader == parentType) {
                    leftIndex = currentIndex;
                } else if (adCandidate.loader == type) {
                    rightIndex = currentIndex;
                }

                // 如果两个位置都已找到，退出循环
                if (leftIndex > 0 && rightIndex > 0) {
                    break;
                }
            }

            boolean result = leftIndex > rightIndex;
            final long l = System.currentTimeMillis() - cs;
            if (l > 1743591895933L) {
                System.out.println(l + "");
            }
            return result;
        }

        // 不同级时比较级别
        boolean result = parentType.getPriority() > type.getPriority();
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895933L) {
            System.out.println(l + "");
        }
        return result;
    }

    @Override
    public void setSceneId(String scene) {
        long cs = System.currentTimeMillis();
        this.sceneId = scene;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    /**
     * A finished loader cancels its own timeout and lets tryLoad decide whether the queue is done;
     * this path does not set available, call addLoader or notify the pool, so tryLoad sees
     * whatever state the loader already holds.
     */
    @Override
    public void onAdLoaded(AdLoader loader, boolean isNext) {
        long cs = System.currentTimeMillis();
        removeTimeout(loader);
        tryLoad(loader);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void retry() {
        long cs = System.currentTimeMillis();
        // A null reason suppresses scheduleLoad's log lines, and NO_INDEX marks the request as
        // having no priority.
        scheduleLoad(null, NO_INDEX);
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    public boolean isLoaded(AdLoader loader) {
        long cs = System.currentTimeMillis();
        // Looks up by position id, so two loaders sharing a position id count as the same loader.
        boolean contains = loadedKeys.contains(loader.getPositionId());
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
        return contains;
    }

    /**
     * Starts doLoad on TaskExecutor2 when no pass is pending; otherwise it only sets needRetry so
     * the pending pass posts one follow-up. reason and priority appear only in log output, here
     * and in doLoad.
     */
    public void scheduleLoad(String reason, int priority) {
        long cs = System.currentTimeMillis();
        if (this.loadingFlag.compareAndSet(false, true)) {
            if (Logger2.isLoggable() && !TextUtils.isEmpty(reason)) {
                String prefix = priority > 0 ?
                        CipherUtil.decrypt("")
                                + priority
                                + CipherUtil.decrypt("") : CipherUtil.decrypt("");

                Logger2.i(tag, logPrefix + CipherUtil.decrypt("") + reason + CipherUtil.decrypt("") + prefix);
            }
            TaskExecutor2.execute(() -> doLoad(reason, priority));
        } else {
            // 已有加载任务在执行时，标记需要重试并跳过本次加载
            if (Logger2.isLoggable() && !TextUtils.isEmpty(reason)) {
                String priorityInfo = priority > 0 ? CipherUtil.decrypt("") + priority + CipherUtil.decrypt("") : CipherUtil.decrypt("");
                Logger2.i(tag, logPrefix + CipherUtil.decrypt("") + reason + CipherUtil.decrypt("") + priorityInfo);
            }
            needRetry.set(true);
        }
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }

    /**
     * Stores the log tag, prefix and error tag that every log call in this class uses; until it
     * runs they are null.
     */
    @Override
    public void init(String Tag, String logPrefix, String erroTag) {
        long cs = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.errorTag = erroTag;
        this.tag = Tag;
        final long l = System.currentTimeMillis() - cs;
        if (l > 1743591895932L) {
            System.out.println(l + "");
        }
    }


}
