package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdSlotManager {

    public String activeRequestKey;
    private int adPositionType;
    private AdRequestInfo bidInfo;
    private boolean adShown;
    private AdLoaderChain adChainHead;
    private boolean enabled;
    private AdLoader currentLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdLoader adLoader = null;
    private final Handler mainHandler;
    private final String positionId;
    private AdCallback2 adConfig;
    private String logTag;
    private final AdLoadController loadTracker;

    public void load(Activity activity, AdCallback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        loadAtIndex(activity, -1, callback);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public void updateStatus(String key, int status) {
        long currentTimeMillis = System.currentTimeMillis();
        getOrCreateHandler(key).setStatus(status);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isBidBlocked() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean blocked = hasStateFlag(8);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return blocked;
    }

    /**
     * 获取竞价底价 ecpm
     */
    public Double getBidLimitEcpm() {
        long currentTimeMillis = System.currentTimeMillis();
        if (highEcpmItem == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896027L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double bidLimitEcpm = highEcpmItem.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return bidLimitEcpm;
    }

    public boolean isRequesting() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean requesting = hasStateFlag(1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return requesting;
    }

    public void loadAtIndex(Activity activity, int index, AdCallback2 callback) {
        long currentTimeMillis = System.currentTimeMillis();
        if (callback != null) {
            this.adConfig = callback;
        }
        TaskExecutor2.execute(() -> showCachedAd(activity, index));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public int getCurrentIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        int index = this.adPositionType;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return index;
    }

    public boolean isFlagFour() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean flagSet = hasStateFlag(4);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return flagSet;
    }

    public AdConfigParams getStatistics() {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfigParams params = loadTracker.getState();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
        return params;
    }

    public int getAdStatus() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isFlagFour()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 2;
        }
        if (isWaiting2()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 3;
        }
        if (hasFlag256()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 4;
        }
        if (hasFlag512()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 5;
        }
        if (isPendingRequest()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 6;
        }
        if (hasFlag2048()) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1743591896028L) {
                System.out.println(elapsed + "");
            }
            return 7;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
        return -1;
    }

    public void preloadAsync() {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor2.execute(() -> destroy(), false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }

    public void resetState2() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.log(logTag, this + CipherUtil.decrypt(""));
        resetFlags();
        addStateFlag(1);
        requestAd();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896027L) {
            System.out.println(elapsed + "");
        }
    }

    // ==================== 加载调度 ====================

    /**
     * 处理广告位的加载结果：填充快照参数、上报并通知会话
     */
    public synchronized void requestAd2(String activeKey) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSession session = getOrCreateHandler(activeKey);
        boolean isFromCache = session.isFromCache();
        int level = session.getLevel();
        int startTime = session.getStartTime5();
        int endTime = session.getEndTime5();
        String triggerType = session.getTriggerType();
        RecordSnapshot uiResult = session.getRecord();
        int levelIndex = uiResult.getLevelIndex();
        boolean isRtbParallel = uiResult.isRtbParallel();
        String requestMode = uiResult.getRequestMode();
        uiResult.setLoadToken(loadTracker.getCurrentToken());
        boolean handled;
        if (!isFromCache) {
            // 获取当前节点的加载器
            AdLoader loader = getCurrentLoader();
            long fixedTime = uiResult.getNotesValue();
            long systemTime = SystemClock.uptimeMillis();
            // 当前正在处理加载器的材料id是否与现在处理的材料id一致
            if (adLoader != null && adLoader.getUnitId().equals(activeKey) && (loader == null || loader.getPriority() < adLoader.getPriority())) {
                loader = adLoader;
                Logger2.log(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt("") + loader.getContent());
            }
            if (loader != null) {
                RecordSnapshot snapshot;
                if (loader.isInUse() && !loader.getUnitId().equals(activeKey)) {
                    CipherUtil.decrypt("");
                    Logger2.logWarn(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt("")
                    );
                    if (isWaiting2()) {
                        uiResult.setContent(uiResult.getPath());
                        uiResult.setRemotePath(uiResult.getSummary4());
                        uiResult.setRatio(uiResult.getScore2());
                        uiResult.setSession(uiResult.getNote2());
                        uiResult.setExpireTime
                                (SystemClock.elapsedRealtime() - bidInfo.getElapsedBase());
                    }
                    snapshot = uiResult;
                } else {
                    snapshot = loader.getRecordSnapshot();
                    snapshot.setLoaderContent(loader.getContent());
                    if (isWaiting2()) {
                        snapshot.setContent(loader.getContent());
                        snapshot.setRemotePath(loader.getSession().getRecord());
                        snapshot.setRatio(loader.getPriority());
                        snapshot.setSession(loader.getRecordSnapshot().getNote2());
                        snapshot.setExpireTime(loader.getReadyTime() - bidInfo.getElapsedBase());
                    }
                }
                Logger2.log(CipherUtil.decrypt("") + positionId,
                        CipherUtil.decrypt("") + snapshot.getPath() + CipherUtil.decrypt("") + snapshot.getType() + CipherUtil.decrypt("") + snapshot.getScore2());
                // 设置加载参数
                applyLoadState(snapshot, getStatistics());
                if (isWaiting2()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                    snapshot.setUserTitle(bidInfo.getAdSlotName());
                    snapshot.setKey(bidInfo.getKey());
                    snapshot.setDelay(bidInfo.getDelay());
                    snapshot.setName(bidInfo.getName());
                } else if (isWaiting()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (isPendingRequest()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag256()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag512()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag2048()) {
                    snapshot.setContactInfo(CipherUtil.decrypt(""));
                }
                if (loader.getAdObject() != null) {
                    snapshot.setQueueIndex(loader.getAdObject().hashCode());
                }
                snapshot.setPending(uiResult.getPending());
                snapshot.setOrder(level);
                snapshot.setPageNumber(startTime);
                snapshot.setEndTime(endTime);
                snapshot.setKeyword(triggerType);
                snapshot.setLevel(levelIndex);
                snapshot.setActive(isRtbParallel);
                snapshot.setLocale(requestMode);
                long requestMillis = session.getCreateTime();
                long postAdRequestTime = systemTime - requestMillis;
                if (postAdRequestTime <= 0) {
                    postAdRequestTime = SystemClock.uptimeMillis() - requestMillis;
                }
                loadTracker.setTimeout(postAdRequestTime);
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + snapshot.getPath() + CipherUtil.decrypt("") + postAdRequestTime);
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                AdReporter.reportAdFinish(snapshot, requestMillis, systemTime, postAdRequestTime);
                session.setFinished(true);
                if (session.hasPendingCallback()) {
                    session.setNotified(false);
                    loadTracker.onAdFetched(adChainHead);
                }
                RecordSnapshot record = loader.getRecordSnapshot();
                ParamsManager.getInstance().report(true, record.getSlotName(),
                        loader.getPlatform(), record.getType(), loader.getContent(),
                        loader.getChannel(), record.getScore(), record.getSummary4(),
                        false, System.currentTimeMillis());
            } else {
                applyLoadState(uiResult, getStatistics());
                if (isWaiting2()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (isWaiting()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (isPendingRequest()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag256()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag512()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                } else if (hasFlag2048()) {
                    uiResult.setContactInfo(CipherUtil.decrypt(""));
                }
                uiResult.setQueueIndex(hashCode());
                uiResult.setOrder(level);
                uiResult.setPageNumber(startTime);
                uiResult.setEndTime(endTime);
                uiResult.setKeyword(triggerType);
                uiResult.setTimestamp(SystemClock.uptimeMillis());
                AdReporter.reportAdFinish(uiResult, fixedTime, systemTime, uiResult.remainingMillis());
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt("") + positionId + CipherUtil.decrypt("") + uiResult.remainingMillis());
                Logger2.log(CipherUtil.decrypt(""), CipherUtil.decrypt(""));
                loadTracker.setTimeout(uiResult.remainingMillis());
                session.setFinished(true);
                if (session.hasPendingCallback()) {
                    session.setNotified(false);
                    loadTracker.onAdFetched(adChainHead);
                }
            }
            handled = true;
        } else {
            Logger2.log(CipherUtil.decrypt("") + positionId, CipherUtil.decrypt(""));
            handled = false;
        }
        isPendingRequest2(activeRequestKey);
        if (handled) {
            setHasPendingLoad(null);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1743591896028L) {
            System.out.println(elapsed + "");
        }
    }
}
