/*
 * Tracks one ad slot's load in a single AdLoadRecord and hands that record to AdReporter at key
 * points. Public callbacks (strategy loaded or requested, loader ready or failed, ad fetched,
 * cache miss) write fields into the record, while startLoad and doLoad drive the actual request.
 * Requests only go ahead when the app config's isShowCloseFlag is on and the record holds a token.
 * Two atomic flags record whether a request id exists and whether a request went out. handleCache
 * clears both flags, so the next startLoad makes a new id and calls doLoad again.
 * resolveResultCode and checkAdStatus walk up the AdLoaderGroup parent chain to pick the level or
 * priority codes stored in the record.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one slot id. The record it builds is exposed live through getState, so
 * callers and this class share the same mutable object.
 */
public class AdLoadController {

    public static final String TAG = StringDecoder.decrypt("");
    
    public static final int FLAG_ON = 1; 
    public static final int FLAG_OFF = 0; 
    /**
     * Written into the record at construction and again by fillStateFromConfig, so refilling from
     * config cannot move the record to another slot.
     */
    private final String slotId;
    /**
     * The only record for this slot: every callback writes into it and every AdReporter call
     * receives it.
     */
    private final AdLoadRecord state;
    /**
     * True once initConfig has given the record a request id; handleCache clears it when a fresh
     * load is needed.
     */
    private final AtomicBoolean initDone;
    /**
     * Set only in doLoad, after the token and request-id checks pass; cleared by handleCache.
     */
    private final AtomicBoolean requesting;
    /**
     * Uptime of the first startLoad since construction or the last reset; null means no load has
     * started, and getStartTime then falls back to the current uptime.
     */
    private Long startTime;

    public AdLoadController(String slotId) {
        this.slotId = slotId;
        this.state = new AdLoadRecord();
        state.setSlotId(slotId);
        this.initDone = new AtomicBoolean(false);
        this.requesting = new AtomicBoolean(false);
    }

    /**
     * Gives the record a new unique request id and marks init as done. It is reached from
     * ensureInitialized, from commitAdCache, and from doLoad, which uses compareAndSet so it runs
     * there only when no id exists yet.
     */
    private void initConfig() {
        long i = System.currentTimeMillis();
        state.setRequestId(IdGenerator.generateUniqueId());
        Logger2.log(TAG, StringDecoder.decrypt("") + state.getToken());
        initDone.set(true);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Runs after a loader reports success or failure and decides whether the slot must load again
     * or can reuse a cached source.
     */
    private void handleCache(AdRequest2 chain) {
        long i = System.currentTimeMillis();
        boolean shouldLoad = true;
        
        // On status 500 an idle cached source is claimed instead of restarting the load
        if (state.getStatusCode() == 500) {
            String token = state.getCachedToken();
            if (!TextUtils.isEmpty(token)) {
                AdSession stateHelper = chain.getOrCreateHandler(token);
                // A session that another load already claimed is not claimed twice; in that case
                // shouldLoad stays true and the full reload path runs.
                if (!stateHelper.isInUse()) {
                    stateHelper.setInUse(true);
                    shouldLoad = false;
                }
            }
        }
        
        // The result code is stored before the branch, so the record matches the current node even
        // when a cached source is reused.
        state.setResultCode(resolveResultCode(chain.getCurrentNode()));
        
        if (shouldLoad) {
            // Clearing both flags makes the next ensureInitialized call create a new request id
            // and call doLoad.
            requesting.set(false);
            initDone.set(false);
            applyAdResult(chain.getCurrentNode());
        } else {
            Logger2.log(TAG, StringDecoder.decrypt(""));
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Stores the checkAdStatus code as the record's chain value and reports the record;
     * handleCache and onAdFetched both end here.
     */
    private void applyAdResult(AdLoaderGroup controller) {
        long i = System.currentTimeMillis();
        state.setChain(checkAdStatus(controller));
        Logger2.log(TAG, StringDecoder.decrypt(""));
        AdReporter.reportDeviceBoot(state);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Walks from the unwrapped node toward the root to pick a result code. It returns -1 for a
     * null controller and -2 when unwrapping yields null. Inside the loop the code starts at -2
     * and keeps that value unless a node decides otherwise. Example: a leaf at level 3 passes
     * verifyChain and is not empty, so the walk moves up; its level-2 parent fails verifyChain and
     * is unlocked, so the method returns 2.
     */
    private int resolveResultCode(AdLoaderGroup controller) {
        long i = System.currentTimeMillis();
        Logger2.d(TAG, StringDecoder.decrypt(""));
        int fallback = -1;
        
        if (controller == null) {
            Logger2.d(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return -1;
        }
        
        // A level-0 dispatcher is replaced by its child controller, so the walk starts at the
        // group that holds the loaders.
        AdLoaderGroup cursor = unwrapAd(controller);
        int code = -2;
        if (cursor == null) {
            Logger2.d(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return -2;
        }
        
        while (true) {
            Logger2.d(TAG, StringDecoder.decrypt("") + cursor.getLevel());
            
            boolean changed = cursor.isChanged();
            boolean sorted = cursor.isFinished();
            
            // A changed node stops the walk at once, so the method returns the current code, -2.
            if (changed) {
                Logger2.d(TAG, StringDecoder.decrypt("") + cursor.getLevel());
                break;
            }
            
            // Finished nodes are skipped upward. At the root, fallback becomes -2 and the cursor
            // turns null, which ends the loop with that value.
            if (sorted) {
                if (cursor.getParent() == null) {
                    Logger2.log(TAG, StringDecoder.decrypt(""));
                    fallback = -2;
                }
                cursor = cursor.getParent();
            } else {
                // A chain that fails verifyChain counts as finished, and that decides the code at
                // this node.
                boolean finished = !cursor.verifyChain();
                // An empty node under a locked root controller, or a LockedAdNode itself, yields
                // 0. This check comes before the finished check, so it wins even when verifyChain
                // fails.
                if (cursor.isEmpty() && (controller.isLocked() || cursor instanceof LockedAdNode)) {
                    code = 0;
                    Logger2.d(TAG, StringDecoder.decrypt("") + "0");
                    break;
                }
                if (finished) {
                    if (!cursor.isLocked()) {
                        code = cursor.getLevel();
                        Logger2.d(TAG, StringDecoder.decrypt("") + code);
                        break;
                    }
                    // On a locked node the code is the priority of the first idle loader rather
                    // than the level. With no idle loader it stays -2.
                    AdLoader adLoader = cursor.findFirstIdle();
                    if (adLoader != null) {
                        code = adLoader.getPriority();
                    }
                    Logger2.d(TAG, StringDecoder.decrypt("") + code);
                    break;
                }
                // Reaching the root without a decision leaves the code at -2. Because the parent
                // is checked first here, the cursor never becomes null on this branch.
                if (cursor.getParent() == null) {
                    Logger2.log(TAG, StringDecoder.decrypt(""));
                    break;
                }
                cursor = cursor.getParent();
            }
            
            if (cursor == null) {
                code = fallback;
                break;
            }
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
        return code;
    }

    /**
     * Does nothing unless the app config exists and AppCore is initialized; then it turns skipping
     * on. Only a statusCode of 1 with no token in the record commits the cache. onCacheMiss passes
     * 0 and so only sets the skip flag, while doLoad passes 1.
     */
    private void prepareCache(int statusCode, String token) {
        long i = System.currentTimeMillis();
        AdConfig model = AppCore.getAppConfig();
        
        if (model != null && AppCore.isInitialized()) {
            model.setSkipEnabled(true);
            if (statusCode == 1 && TextUtils.isEmpty(state.getToken())) {
                commitAdCache(token);
            }
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Logs and hands straight to doLoad; ensureInitialized calls this after any init step.
     */
    private void retryLoad(AdRequest2 chain) {
        long i = System.currentTimeMillis();
        Logger2.log(TAG, StringDecoder.decrypt(""));
        doLoad(chain);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Only a level-0 AbstractAdDispatcher is unwrapped; any other group comes back unchanged. The
     * result is null only when that dispatcher's child is null, which callers map to -2.
     */
    private AdLoaderGroup unwrapAd(AdLoaderGroup controller) {
        long i = System.currentTimeMillis();
        if (controller.getLevel() == 0 && (controller instanceof AbstractAdDispatcher)) {
            controller = ((AbstractAdDispatcher) controller).getChildController();
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
        return controller;
    }

    /**
     * Returns the config's key, or null when the config is null. prepareCache then passes that
     * null to commitAdCache, which leaves the cached token alone.
     */
    private String extractToken(AdCallback3 config) {
        long i = System.currentTimeMillis();
        String tag = null;
        if (config != null) {
            tag = config.getKey();
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
        return tag;
    }

    /**
     * Acts when either flag is false. Example: done true and sent false skips initConfig but still
     * calls doLoad. Both true does nothing, so repeated startLoad calls send no duplicate requests
     * until handleCache clears the flags.
     */
    private void ensureInitialized(AdRequest2 chain) {
        long i = System.currentTimeMillis();
        boolean done = initDone.get();
        boolean sent = requesting.get();
        
        if (!done || !sent) {
            if (!done) {
                Logger2.log(TAG, StringDecoder.decrypt(""));
                initConfig();
            } else {
                Logger2.log(TAG, StringDecoder.decrypt(""));
            }
            retryLoad(chain);
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Sets stage 0 and copies the auto strategy fields. The load status becomes 1 when the config
     * lists at least one ad item and 2 otherwise. A null config throws NullPointerException on the
     * first getter.
     */
    public void onStrategyLoaded(PositionConfigBean config) {
        long i = System.currentTimeMillis();
        state.setStage(0);
        state.setStrategyId(config.getAutoStrategyId());
        state.setStrategyType(config.getAutoStrategyType());
        boolean hasItems = (config.getAdConfig() != null) && (config.getAdConfig().size() > 0);
        if (hasItems) {
            markReady();
        } else {
            onLoadError();
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    public void onCacheMiss(String token) {
        long i = System.currentTimeMillis();
        prepareCache(0, token);
        Logger2.log(TAG, StringDecoder.decrypt(""));
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Same as onStrategyLoaded except it sets stage 1, so the stage tells which of the two
     * callbacks last filled the strategy fields.
     */
    public void onStrategyRequested(PositionConfigBean config) {
        long i = System.currentTimeMillis();
        state.setStage(1);
        state.setStrategyId(config.getAutoStrategyId());
        state.setStrategyType(config.getAutoStrategyType());
        boolean hasItems = (config.getAdConfig() != null) && (config.getAdConfig().size() > 0);
        if (hasItems) {
            markReady();
        } else {
            onLoadError();
        }
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Load status 2 marks an error. Elsewhere markReady sets 1, reset sets 0, and doLoad sets 3 or
     * 4 on the encrypted-key path.
     */
    public void onLoadError() {
        long i = System.currentTimeMillis();
        state.setLoadStatus(2);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Returns at once when the app config's show-close flag is off, so nothing is initialized or
     * timed. Otherwise ensureInitialized may trigger doLoad before the start time is recorded. tag
     * and position appear only in the log.
     */
    public void startLoad(AdRequest2 chain, String tag, String position) {
        long i = System.currentTimeMillis();
        
        if (!AppCore.getAppConfig().isShowCloseFlag()) {
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896016L) {
                System.out.println(round + "");
            }
            return;
        }
        
        ensureInitialized(chain);
        
        // Later calls keep the first timestamp, so getStartTime measures from the first start
        // until reset clears it.
        if (startTime == null) {
            long nowTs = SystemClock.uptimeMillis();
            Logger2.log(TAG, StringDecoder.decrypt("") + tag + StringDecoder.decrypt("") + position + StringDecoder.decrypt("") + nowTs);
            startTime = nowTs;
        } else {
            Logger2.log(TAG, StringDecoder.decrypt("") + tag + StringDecoder.decrypt("") + position + StringDecoder.decrypt("") + SystemClock.uptimeMillis() + StringDecoder.decrypt("") + startTime);
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Clears the per-request fields and sets stage 2. It leaves initDone, requesting, the token,
     * the cached token and the request id untouched. Because startTime is nulled, the next
     * startLoad records a fresh start.
     */
    public void reset() {
        long i = System.currentTimeMillis();
        state.setTimeoutMs(0L);
        startTime = null;
        state.setStage(2);
        state.setLoaderName(null);
        state.setStartTime(null);
        state.setResultCode(-1);
        state.setEcpm(0.0);
        state.setFloorEcpm(0.0);
        state.setPrice(-1.0);
        state.setCode("");
        state.setSyncStamp("");
        state.setLoadStatus(0);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Reports the status of a fetched ad through applyAdResult without touching the flags.
     */
    public void onAdFetched(AdLoaderGroup controller) {
        long i = System.currentTimeMillis();
        Logger2.log(TAG, StringDecoder.decrypt(""));
        applyAdResult(controller);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Ignored unless the record holds a token and the show-close flag is on. It then copies eCPM
     * and floor from the loader's snapshot when a loader is given, marks the record ready with
     * HTTP 200, zero retries and an empty error, and passes to handleCache.
     */
    public void onLoaderReady(AdRequest2 chain, AdLoader loader) {
        long i = System.currentTimeMillis();
        
        if (state.getToken() == null || !AppCore.getAppConfig().isShowCloseFlag()) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
        } else {
            if (loader != null) {
                state.setEcpm(loader.getRecordSnapshot().getEcpm());
                state.setFloorEcpm(loader.getRecordSnapshot().getFloorEcpm());
            }
            state.setReady(true);
            state.setRetryCount(0);
            state.setHttpStatus(200);
            state.setErrorMessage("");
            Logger2.log(TAG, StringDecoder.decrypt(""));
            handleCache(chain);
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * The slot argument only appears in the log. The returned value is the stored start uptime, or
     * the current uptime when no load has started.
     */
    public long getStartTime(String slot) {
        long i = System.currentTimeMillis();
        long valueToUse;
        if (startTime != null) {
            valueToUse = startTime;
        } else {
            valueToUse = SystemClock.uptimeMillis();
        }
        Logger2.log(TAG, StringDecoder.decrypt("") + slotId + StringDecoder.decrypt("") + slot + StringDecoder.decrypt("") + valueToUse);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
        return valueToUse;
    }

    /**
     * Returns -1 for a null controller or a SkippedAdNode and -2 when unwrapping yields null.
     * Otherwise it walks toward the root. The first node with a ready loader returns its level. A
     * stopped root returns -1. A changed node returns its level. Running past the root leaves -1.
     * Example: a level-2 leaf with no ready loader that has not changed moves to a level-1 parent
     * that has a ready loader, so the method returns 1.
     */
    public int checkAdStatus(AdLoaderGroup controller) {
        long i = System.currentTimeMillis();
        Logger2.d(TAG, StringDecoder.decrypt(""));
        
        if (controller == null) {
            Logger2.d(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return -1;
        }
        
        AdLoaderGroup target = unwrapAd(controller);
        if (target == null) {
            Logger2.d(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return -2;
        }
        
        if (target instanceof SkippedAdNode) {
            Logger2.d(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return -1;
        }
        
        int code = -1;
        AdLoaderGroup cursor = target;
        
        while (true) {
            Logger2.d(TAG, StringDecoder.decrypt("") + cursor.getLevel());
            
            // The ready check comes before the stopped check, so a stopped root that still has a
            // ready loader reports its level, not -1.
            if (cursor.hasReadyLoader()) {
                code = cursor.getLevel();
                Logger2.d(TAG, StringDecoder.decrypt("") + code);
                break;
            }
            
            boolean noParent = cursor.getParent() == null;
            boolean stopped = cursor.isStopped();
            
            if (noParent && stopped) {
                Logger2.d(TAG, StringDecoder.decrypt(""));
                long round = System.currentTimeMillis() - i;
                if (round > 1743591896017L) {
                    System.out.println(round + "");
                }
                return -1;
            }
            
            if (cursor.isChanged()) {
                code = cursor.getLevel();
                Logger2.d(TAG, StringDecoder.decrypt("") + code);
                break;
            }
            
            cursor = cursor.getParent();
            if (cursor == null) {
                break;
            }
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
        return code;
    }

    /**
     * Stores a non-empty token as the cached token even when the flag is off; handleCache reads it
     * on status 500. With the flag on, it stamps the report time, makes a new request id through
     * initConfig (which also sets initDone) and reports device info.
     */
    public void commitAdCache(String token) {
        long i = System.currentTimeMillis();
        
        if (!TextUtils.isEmpty(token)) {
            state.setCachedToken(token);
        }
        
        if (!AppCore.getAppConfig().isShowCloseFlag()) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
        } else {
            state.setReportTime(SystemClock.uptimeMillis());
            Logger2.log(TAG, StringDecoder.decrypt(""));
            initConfig();
            AdReporter.reportDeviceInfo(state);
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Returns the live record itself; changes made by the caller show up in later reports.
     */
    public AdLoadRecord getState() {
        long i = System.currentTimeMillis();
        AdLoadRecord obj = state;
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
        return obj;
    }

    /**
     * Copies the position and strategy naming fields from the config and tags the record with the
     * given source name. The priority comes from the last ad item in list order, or 0 when the
     * list is missing or empty.
     */
    public void fillStateFromConfig(PositionConfigBean config, String source) {
        long i = System.currentTimeMillis();
        state.setSlotId(slotId);
        state.setAdPosName(config.getAdPosName());
        state.setAdPosType(config.getAdPositionType());
        state.setAdPosTypeName(config.getAdPositionTypeName());
        state.setVAdPosId(config.getVAdPosId());
        state.setVAdPosName(config.getVadPosName());
        state.setStgId(config.getStgId());
        state.setStgName(config.getStgName());
        state.setCrowdId(config.getCrowdId());
        state.setSourceName(source);
        
        PositionConfigBean.PositionConfigItem lastItem = null;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            lastItem = (PositionConfigBean.PositionConfigItem) config.getAdConfig().get(config.getAdConfig().size() - 1);
        }
        int priority = lastItem != null ? lastItem.getPriorityS() : 0;
        state.setPriority(priority);
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Error code 701 returns with no change at all. Otherwise it works like onLoaderReady but
     * marks the record not ready and copies the error's code and message when an error is present.
     * A null error with the flag on still marks the record not ready and goes to handleCache.
     */
    public void onLoaderCallback(AdRequest2 chain, AdLoader loader, AdError2 error) {
        long i = System.currentTimeMillis();
        
        if (error != null && error.getCode() == 701) {
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return;
        }
        
        if (state.getToken() == null || !AppCore.getAppConfig().isShowCloseFlag()) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
        } else {
            if (loader != null) {
                state.setEcpm(loader.getRecordSnapshot().getEcpm());
                state.setFloorEcpm(loader.getRecordSnapshot().getFloorEcpm());
            }
            state.setReady(false);
            if (error != null) {
                state.setErrorCode(error.getCode());
                state.setErrorMessage(error.getMessage());
            }
            Logger2.log(TAG, StringDecoder.decrypt(""));
            handleCache(chain);
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Reads the token that doLoad, onLoaderReady and onLoaderCallback check before doing any work.
     */
    public String getCurrentToken() {
        long i = System.currentTimeMillis();
        String token = state.getToken();
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
        return token;
    }

    /**
     * Load status 1; see onLoadError for the other values.
     */
    public void markReady() {
        long i = System.currentTimeMillis();
        state.setLoadStatus(1);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Sends one load request and fills the record for the report. The chain is cast to
     * AdSlotManager, so any other AdRequest2 type throws ClassCastException. It returns early,
     * with requesting still false, when the record has no token or the current node has no request
     * id. The tag is empty when there is no current node.
     */
    public void doLoad(AdRequest2 chain) {
        long i = System.currentTimeMillis();
        
        AdLoader loader = chain.getCurrentLoader();
        AdCallback3 config = ((AdSlotManager) chain).getSlotConfig();
        String tag;
        if (chain.getCurrentNode() != null) {
            tag = chain.getCurrentNode().getRequestId();
        } else {
            tag = "";
        }
        
        prepareCache(1, extractToken(config));
        
        if (state.getToken() == null) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
            Logger2.log(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return;
        }
        
        if (TextUtils.isEmpty(tag)) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896017L) {
                System.out.println(round + "");
            }
            return;
        }
        
        requesting.set(true);
        long nowTime = SystemClock.uptimeMillis();
        state.setLastRequestTime(nowTime);
        
        // The start time is set only once and kept across requests until reset clears it, so the
        // logged difference covers the whole load.
        if (state.getStartTimeValue() == null) {
            state.setStartTime(nowTime);
        }
        
        long currentMillis = state.getCurrentTime();
        long startMillis = state.getStartTimeMillis();
        long lastReq = state.getLastRequestTime();
        
        Logger2.log(TAG, StringDecoder.decrypt("") + (currentMillis - startMillis) + StringDecoder.decrypt("") + lastReq);
        
        AdSession stateHandler = chain.getOrCreateHandler(tag);
        RecordSnapshot slotState = stateHandler.getRecord();
        
        // Pricing comes from the session snapshot only when it carries a sync stamp. Otherwise
        // source type 1 resets price to -1 and clears the stamp and code, while other types only
        // set price to 0.
        if (slotState != null && !TextUtils.isEmpty(slotState.getLastSyncStamp())) {
            state.setEcpm(slotState.getEcpm());
            state.setFloorEcpm(slotState.getFloorEcpm());
            state.setPrice(slotState.getRatioValue());
            state.setSyncStamp(slotState.getLastSyncStamp());
            state.setCode(slotState.getThreshold());
        } else {
            if (state.getSourceType() == 1) {
                state.setPrice(-1.0);
                state.setSyncStamp("");
                state.setCode("");
            } else {
                state.setPrice(0.0);
            }
        }
        
        // Cleared first so that only the encrypted-key path with a loader sets it to true.
        state.setHasLoader(false);
        
        AdSlotManager.AdSlotFacade key = new AdSlotManager.AdSlotFacade((AdSlotManager) chain);
        // On the encrypted-key path the chain walk is skipped: load status is 4 with a loader and
        // 3 without, and the request result is fixed at -2.
        if (key.isKeyEncrypted()) {
            if (loader != null) {
                state.setHasLoader(true);
                state.setLoadStatus(4);
            } else {
                state.setLoadStatus(3);
            }
            state.setRequestResultCode(-2);
        } else {
            long startMs = System.currentTimeMillis();
            int code = resolveResultCode(chain.getCurrentNode());
            state.setRequestResultCode(code);
            long elapsed = System.currentTimeMillis() - startMs;
            Logger2.log(TAG, StringDecoder.decrypt("") + state.getStatusText() + StringDecoder.decrypt("") + elapsed + StringDecoder.decrypt(""));
        }
        
        if (state.getLoaderName() == null) {
            state.setLoaderName(state.getDefaultLoader());
        }
        
        // compareAndSet lets only one caller create the request id when init has not happened yet;
        // it does nothing when ensureInitialized or commitAdCache already ran initConfig.
        if (initDone.compareAndSet(false, true)) {
            Logger2.log(TAG, StringDecoder.decrypt(""));
            initConfig();
        }
        
        Logger2.log(TAG, StringDecoder.decrypt(""));
        AdReporter.reportAdResult(state);
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896017L) {
            System.out.println(round + "");
        }
    }

    /**
     * Does nothing when settings are null or carry an empty token. Otherwise the token becomes the
     * strategy id only when the record's current slot is empty or different. Example: current slot
     * "a" and token "b" store "b"; token "a" leaves the record unchanged.
     */
    public void updateToken(AdPlatformRegistry.PlatformInfo settings) {
        long i = System.currentTimeMillis();
        
        String key = null;
        if (settings != null) {
            key = settings.token;
        }
        
        if (TextUtils.isEmpty(key)) {
            long round = System.currentTimeMillis() - i;
            if (round > 1743591896016L) {
                System.out.println(round + "");
            }
            return;
        }
        
        String current = state.getCurrentSlot();
        if (TextUtils.isEmpty(current) || !key.equals(current)) {
            state.setStrategyId(key);
        }
        
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }

    /**
     * Stores the timeout in the record; reset puts it back to 0.
     */
    public void setTimeout(long timeout) {
        long i = System.currentTimeMillis();
        state.setTimeoutMs(timeout);
        long round = System.currentTimeMillis() - i;
        if (round > 1743591896016L) {
            System.out.println(round + "");
        }
    }
}
