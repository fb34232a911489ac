/*
 * Replaces a pending ad load with one chosen by a server request, and reports how far each attempt
 * got. loadAd runs a fixed chain of checks. Each passed check appends its stage code and elapsed
 * uptime to a shared StringBuilder, and the first failed check goes to reportStage, which sends
 * that trace to EventReporter2 and notifies the ReportCallback. For source types that continue,
 * the code either re-checks ready loaders on TaskExecutor2, or posts buildReportJson's payload
 * through ConfigRequester. In the response listener it rewrites the config, creates a new loader
 * and scans the loader pools with scanCandidates, then places the loader through
 * processCandidates. The static traceId is the only mutable state kept outside a call.
 */
package unnamed;

import com.android.volley.Response;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

public class AdLoadTracker {

    /**
     * Stage codes 1 to 9 are reported by the Volley listeners in loadAd. reportStage treats only
     * code 1 as success and calls onSuccess. Every other code goes to onFailure with its message.
     */
    public static final int STAGE_SUCCESS = 1;
    public static final int STAGE_FALLBACK = 2;
    public static final int STAGE_ALREADY_LOADED = 3;

    public static final int STAGE_ERROR_NETWORK = 4;

    public static final int STAGE_NO_CANDIDATE = 5;
    public static final int STAGE_LOADER_READY = 6;
    public static final int STAGE_RESPONSE_PARSED = 7;
    public static final int STAGE_LOAD_BLOCKED = 8;
    public static final int STAGE_CALLBACK_FAILED = 9;

    /**
     * These values match the literal statuses scanCandidates returns and loadAd tests: 1 means
     * nothing matched, 2 means an entry with the wanted ad id was collected, 3 means such an entry
     * is already finished, and 4 means only unready entries for the same position were collected.
     */
    public static final int SCAN_NONE = 1;
    public static final int SCAN_FOUND = 2;
    public static final int SCAN_LOADED = 3;
    public static final int SCAN_PENDING = 4;

    /**
     * Codes 21 to 29 belong to the checks loadAd makes before the network request. A passed check
     * appends its code to the trace, and a failed check reports the same code.
     */
    public static final int STAGE_START = 21;
    public static final int STAGE_LOADER_LOOKUP = 22;
    public static final int STAGE_STATE_REJECTED = 23;
    public static final int STAGE_LOAD_CHECK = 24;

    public static final int STAGE_FINAL_CHECK = 25;
    public static final int STAGE_TYPE_MISMATCH = 27;
    public static final int STAGE_PRELOAD_DONE = 28;
    public static final int STAGE_SEND_COMPLETE = 29;

    /**
     * Read by loadAd only when logging is enabled and the value is non-empty; it is then copied
     * into the request record's index tag before the digest is read.
     */
    public static String traceId;

    /**
     * Builds the request body for ConfigRequester from the record's getters, plus the config
     * version when a config entry exists, the device id, the network type tag, the global request
     * count and total device memory. A null record gives an empty object. An exception from any
     * getter or put stops the filling and keeps only the keys added before it, so the order of
     * puts decides what survives a failure.
     */
    private static JSONObject buildReportJson(RecordSnapshot record) {
        long st = System.currentTimeMillis();
        JSONObject json = new JSONObject();

        if (record != null) {
            try {
                json.put(CipherUtil.decrypt(""), record.getId());

                json.put(CipherUtil.decrypt(""), record.getStatus());

                // The version key is added only when AdHandlerManager has a config entry, so the
                // payload can lack it without any error.
                AdConfigEntry cfg = AdHandlerManager.getConfig(CipherUtil.decrypt(""));
                if (cfg != null) {
                    json.put(CipherUtil.decrypt(""), cfg.version);
                }

                json.put(CipherUtil.decrypt(""), AdReporter.getDeviceId());

                json.put(CipherUtil.decrypt(""), record.getPhase());

                json.put(CipherUtil.decrypt(""), record.getBody());

                json.put(CipherUtil.decrypt(""), record.getCode());

                json.put(CipherUtil.decrypt(""), record.getScore2());

                json.put(CipherUtil.decrypt(""), record.getSummary4());

                json.put(CipherUtil.decrypt(""), record.getPath());
                json.put(CipherUtil.decrypt(""), record.getFileName());
                json.put(CipherUtil.decrypt(""), record.getSuffix());
                json.put(CipherUtil.decrypt(""), record.getHeader());
                json.put(CipherUtil.decrypt(""), record.getShortName());
                json.put(CipherUtil.decrypt(""), record.getOwner());
                json.put(CipherUtil.decrypt(""), record.getDigest());

                json.put(CipherUtil.decrypt(""), NetworkTypeHelper.getNetworkTypeTag(AppCore.getApplication()));

                json.put(CipherUtil.decrypt(""), RequestCounter.getInstance().getRequestCount());
                // getTotalMemory returns 0 when the memory query fails, so a zero here means
                // "unknown", not no memory.
                json.put(CipherUtil.decrypt(""), getTotalMemory());
            } catch (Exception e) {

            }
        }

        // Each method here measures its own wall-clock time into st and prints it only when it
        // exceeds a fixed threshold; these blocks do not change any result.
        long cost = System.currentTimeMillis() - st;
        if (cost > 1743591895853L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Builds a one-line description of a loader for log messages only: source type, priority,
     * ecpm, weight, source name and load state, joined by fixed separator strings. A null loader
     * gives an empty string.
     */
    private static String describeLoader(AdLoader loader) {
        long st = System.currentTimeMillis();
        if (loader == null) {
            long cost = System.currentTimeMillis() - st;
            if (cost > 1743591895853L) {
                System.out.println(cost + "");
            }
            return "";
        }
        String result = CipherUtil.decrypt("") + loader.getSourceType()
                + CipherUtil.decrypt("") + loader.getPriority()
                + CipherUtil.decrypt("") + loader.getEcpm()
                + CipherUtil.decrypt("") + loader.getWeight()
                + CipherUtil.decrypt("") + loader.getAdSource().getSourceName()
                + CipherUtil.decrypt("") + loader.getLoadState()
                + CipherUtil.decrypt("");
        long cost = System.currentTimeMillis() - st;
        if (cost > 1743591895853L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Public entry point for scanCandidates. It returns the same status code and leaves any
     * collected candidates in the caller's list. Here slotId is matched against position ids and
     * platform against ad ids.
     */
    public static int collectCandidates(Collection collection, String slotId, String platform, List collected, String label, String prefix) {
        long st = System.currentTimeMillis();
        int scanned = scanCandidates(collection, slotId, platform, collected, label, prefix);
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return scanned;
    }

    public static void prepareAd(Context ctx, String slotId, AdLoader loader, PositionConfigBean.PositionConfigItem config) {
        long st = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
    }

    private static void logInternal(String msg) {
        long st = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
    }

    // Each passed stage appends its code and elapsed time to sb, which is reported with the result.
    private static void loadAd(Context ctx, String slotId, AdLoader loader, PositionConfigBean.PositionConfigItem config, ReportCallback callback) {
        // st is wall-clock time for the timing check only. start is uptime and anchors every
        // duration reported for this attempt, including those reported later from the listeners.
        long st = System.currentTimeMillis();
        long start = SystemClock.uptimeMillis();
        // sb is the stage trace. It is shared with the background task and both Volley listeners,
        // so reports made after loadAd returns still carry the stages passed here.
        StringBuilder sb = new StringBuilder();
        String label = CipherUtil.decrypt("");
        if (AppCore.isLogEnabled()) {
            Logger2.log(CipherUtil.decrypt(""), label + CipherUtil.decrypt(""));
        }
        // reportData is the payload for every report made before the request. It starts with the
        // slot id only, and the digest is added once it is known to be non-empty.
        JSONObject reportData = new JSONObject();
        try {
            reportData.put(CipherUtil.decrypt(""), slotId);
        } catch (Exception e) {
        }
        long t = SystemClock.uptimeMillis();
        // The attempt goes on only when ConfigManager2 reports cache-only mode. Otherwise it ends
        // at once with STAGE_START.
        if (!ConfigManager2.getInstance().isCacheOnly()) {
            reportStage(STAGE_START, CipherUtil.decrypt(""), label, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        // Trace entry format: stage code, separator, milliseconds since t, separator. t is then
        // reset so the next entry measures only its own step. For example, checks taking 0 ms and
        // then 2 ms add "21", sep, "0", sep, "22", sep, "2", sep.
        sb.append(STAGE_START);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        if (loader == null || config == null) {
            reportStage(STAGE_LOADER_LOOKUP, CipherUtil.decrypt(""), label, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        sb.append(STAGE_LOADER_LOOKUP);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        // A loader that is finished or carries any of flags 2, 4, 8 or 16 is not replaced.
        // processCandidates and reuseReadyLoader set flag 16 on loaders they supersede, so a
        // loader that is already superseded stops here. The same test runs again after the
        // response because state can change while the request is in flight.
        if (loader.isFinished() || loader.hasFlag(2) || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
            reportStage(STAGE_STATE_REJECTED, CipherUtil.decrypt(""), label, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        sb.append(STAGE_STATE_REJECTED);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        // From this point cacheKey, which joins the label, the config's platform and its ad id, is
        // the log tag for every report.
        String cacheKey = label + CipherUtil.decrypt("") + config.getAdPlatform() + CipherUtil.decrypt("") + config.getAdId() + CipherUtil.decrypt("");
        RecordSnapshot requestRecord = loader.getRecord();
        if (requestRecord == null) {
            reportStage(STAGE_LOAD_CHECK, CipherUtil.decrypt(""), cacheKey, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        sb.append(STAGE_LOAD_CHECK);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        if (AppCore.isLogEnabled() && !TextUtils.isEmpty(traceId)) {
            requestRecord.setIndexTag(traceId);
        }
        // The digest must be non-empty. It goes into reportData, and on a null or incomplete
        // response it is passed to logEvent.
        String payloadJson = requestRecord.getDigest();
        if (TextUtils.isEmpty(payloadJson)) {
            reportStage(STAGE_FINAL_CHECK, CipherUtil.decrypt(""), cacheKey, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        try {
            reportData.put(CipherUtil.decrypt(""), payloadJson);
        } catch (Exception e) {
        }
        sb.append(STAGE_FINAL_CHECK);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        // A missing handler, or one that is a FallbackHandler, ends the attempt with
        // STAGE_TYPE_MISMATCH.
        AdHandler handler = AdHandlerManager.getInstance().getHandler(CipherUtil.decrypt(""));
        if (handler == null || (handler instanceof FallbackHandler)) {
            reportStage(STAGE_TYPE_MISMATCH, CipherUtil.decrypt(""), cacheKey, callback, true, reportData, null, start, t, SystemClock.uptimeMillis() - start, 0L, sb);
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return;
        }
        sb.append(STAGE_TYPE_MISMATCH);
        sb.append(CipherUtil.decrypt(""));
        sb.append(SystemClock.uptimeMillis() - t);
        sb.append(CipherUtil.decrypt(""));
        t = SystemClock.uptimeMillis();
        int slotType;
        // Only source types 1, 3, 4, 5, 6 and 8 continue. Any other type, for example 2, reaches
        // the default branch and reports STAGE_PRELOAD_DONE with the type appended to the message.
        // slotType is kept because it later selects the SDK version code.
        switch (slotType = loader.getSourceType()) {
            case 6:
            case 5:
            case 4:
            case 3:
            case 1:
            case 8: {
                sb.append(STAGE_PRELOAD_DONE);
                sb.append(CipherUtil.decrypt(""));
                long pt = SystemClock.uptimeMillis();
                sb.append(pt - t);
                sb.append(CipherUtil.decrypt(""));
                t = SystemClock.uptimeMillis();
                long reuseStart = t;
                // When the record's summary value equals a fixed mode string, ignoring case, no
                // request is made. reuseReadyLoader runs on TaskExecutor2 instead and reports
                // STAGE_SEND_COMPLETE, with a message suffix that depends on whether it marked a
                // loader. loadAd returns before that task runs. Both durations are passed as 0 in
                // that report.
                String loadMode = requestRecord.getSummary4();
                if (CipherUtil.decrypt("").equalsIgnoreCase(loadMode)) {
                    TaskExecutor2.execute(() -> {
                        long taskSt = System.currentTimeMillis();
                        boolean loaded = reuseReadyLoader(loader, cacheKey);
                        reportStage(STAGE_SEND_COMPLETE, CipherUtil.decrypt("") + (loaded ? CipherUtil.decrypt("") : CipherUtil.decrypt("")), cacheKey, callback, true, reportData, null, start, reuseStart, 0L, 0L, sb);
                        long taskElapsed = System.currentTimeMillis() - taskSt;
                        if (taskElapsed > 1743591895853L) System.out.println(taskElapsed + "");
                    });
                    long elapsed = System.currentTimeMillis() - st;
                    if (elapsed > 1743591895853L) System.out.println(elapsed + "");
                    return;
                }
                sb.append(STAGE_SEND_COMPLETE);
                sb.append(CipherUtil.decrypt(""));
                sb.append(SystemClock.uptimeMillis() - t);
                sb.append(CipherUtil.decrypt(""));
                JSONObject payload = buildReportJson(requestRecord);
                // cost is the uptime spent before the request. Every report from the listeners
                // passes it as duration1, while duration2 is the time spent inside the response
                // handler.
                long cost = SystemClock.uptimeMillis() - start;
                if (AppCore.isLogEnabled()) {
                    Logger2.log(CipherUtil.decrypt(""), cacheKey + CipherUtil.decrypt(""));
                }
                // onSuccess casts its argument to JSONObject and forwards it to handleResponse.
                // onError builds a message and reports STAGE_ERROR_NETWORK against cacheKey with
                // no response data.
                ConfigRequester.requestConfig(AppCore.getApplication(), payload, new Response.Listener() {
                    public void handleResponse(JSONObject response) {
                        long st = System.currentTimeMillis();
                        String digestKey = cacheKey;
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), digestKey + CipherUtil.decrypt(""));
                        }
                        long responseStart = SystemClock.uptimeMillis();
                        long t = SystemClock.uptimeMillis();
                        // A null response logs the digest and reports STAGE_RESPONSE_PARSED with
                        // the request payload only.
                        if (response == null) {
                            logEvent(payloadJson);
                            reportStep(STAGE_RESPONSE_PARSED, CipherUtil.decrypt(""), digestKey, callback, true, payload, null, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                            long elapsed = System.currentTimeMillis() - st;
                            if (elapsed > 1743591895850L) System.out.println(elapsed + "");
                            return;
                        }
                        sb.append(STAGE_RESPONSE_PARSED);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(SystemClock.uptimeMillis() - t);
                        sb.append(CipherUtil.decrypt(""));
                        t = SystemClock.uptimeMillis();
                        // Missing fields fall back to defaults: "" for strings, -1.0 for ecpm and
                        // -1 for rank. The next check rejects the string and ecpm defaults, but
                        // rank is not checked, so -1 can reach the new loader's record.
                        String newId = response.optString(CipherUtil.decrypt(""), "");
                        double ecpm = response.optDouble(CipherUtil.decrypt(""), -1.0);
                        int rank = response.optInt(CipherUtil.decrypt(""), -1);
                        String imageUrl = response.optString(CipherUtil.decrypt(""), "");
                        String clickUrl = response.optString(CipherUtil.decrypt(""), "");
                        String resultKey = digestKey + CipherUtil.decrypt("") + newId + CipherUtil.decrypt("");
                        // All of id, image URL and click URL must be non-empty, and ecpm must not
                        // be negative. An ecpm of 0.0 passes, while a missing ecpm (-1.0) fails
                        // with STAGE_ALREADY_LOADED and the response attached.
                        if (TextUtils.isEmpty(newId) || ecpm < 0.0 || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(clickUrl)) {
                            logEvent(payloadJson);
                            reportStep(STAGE_ALREADY_LOADED, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                            long elapsed = System.currentTimeMillis() - st;
                            if (elapsed > 1743591895850L) System.out.println(elapsed + "");
                            return;
                        }
                        sb.append(STAGE_ALREADY_LOADED);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(SystemClock.uptimeMillis() - t);
                        sb.append(CipherUtil.decrypt(""));
                        t = SystemClock.uptimeMillis();
                        if (loader.isFinished() || loader.hasFlag(2) || loader.hasFlag(4) || loader.hasFlag(8) || loader.hasFlag(16)) {
                            reportStep(STAGE_LOAD_BLOCKED, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                            long elapsed = System.currentTimeMillis() - st;
                            if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                            return;
                        }
                        sb.append(STAGE_LOAD_BLOCKED);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(SystemClock.uptimeMillis() - t);
                        sb.append(CipherUtil.decrypt(""));
                        t = SystemClock.uptimeMillis();
                        // The record's phase is used both as the type for creating the new loader
                        // and as the position id that scanCandidates matches. The file name value
                        // is the ad id it matches, and the code value is passed to the loader as
                        // its request status.
                        String adType = requestRecord.getPhase();
                        String sdkVersion = requestRecord.getFileName();
                        String requestStatus = requestRecord.getCode();
                        // The caller's config object itself is rewritten: fixed platform string,
                        // the response id, prefixed name and type name, type taken from the
                        // position type, and the response ecpm. Anything else holding this config
                        // sees the new values.
                        config.setAdPlatform(CipherUtil.decrypt(""));
                        config.setAdId(newId);
                        config.setAdName(CipherUtil.decrypt("") + config.getAdName());
                        config.setAdType(config.getAdPositionType());
                        config.setAdTypeName(CipherUtil.decrypt("") + config.getAdTypeName());
                        config.setThirdEcpm(ecpm);
                        int sdkVersionCode = ConfigManager2.getInstance().getSource(slotType).versionCode;
                        long requestStart = SystemClock.uptimeMillis() - start;
                        // The original loader's listener is handed on only when it is an
                        // AdCallback; otherwise the new loader gets null.
                        AdCallback adCallback = loader.getAdListener() instanceof AdCallback ? (AdCallback) loader.getAdListener() : null;
                        // The new loader shares the original's load params, extra params and slot
                        // manager. A null result ends the attempt with STAGE_CALLBACK_FAILED.
                        AdLoader killLoader = AdLoadHelper.createLoader(adType, ctx, config, adCallback, loader.getLoadParams(), loader.getExtraParams(), requestStart, requestStatus, loader.getSlotManager(), sdkVersionCode);
                        if (killLoader == null) {
                            reportStep(STAGE_CALLBACK_FAILED, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                            long elapsed = System.currentTimeMillis() - st;
                            if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                            return;
                        }
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), resultKey + CipherUtil.decrypt(""));
                        }
                        sb.append(STAGE_CALLBACK_FAILED);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(SystemClock.uptimeMillis() - t);
                        sb.append(CipherUtil.decrypt(""));
                        t = SystemClock.uptimeMillis();
                        // The new record keeps the original start time so its timings cover the
                        // whole attempt. Cache mode and the request tag are copied from the
                        // original loader.
                        killLoader.getRecord().setStartTime(start);
                        killLoader.getRecord().setRank(rank);
                        killLoader.getRecord().setFromCache(false);
                        if (loader.isCacheMode()) {
                            killLoader.enableCacheMode();
                        }
                        killLoader.setRequestTag(loader.getRequestTag());
                        // extras holds the payload, now including the start time, and the
                        // response. It is both loaded into the new loader and passed to
                        // reportLoaded on success. payload is the same object that later reports
                        // send, so those reports include the added start key.
                        JSONObject extras = new JSONObject();
                        try {
                            payload.put(CipherUtil.decrypt(""), start);
                            extras.put(CipherUtil.decrypt(""), payload);
                            extras.put(CipherUtil.decrypt(""), response);
                        } catch (Exception e) {
                        }
                        // If the new loader refuses the data, it is never inserted into any pool
                        // and STAGE_LOADER_READY is reported.
                        if (!killLoader.loadWithData(extras)) {
                            reportStep(STAGE_LOADER_READY, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                            long elapsed = System.currentTimeMillis() - st;
                            if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                            return;
                        }
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), resultKey + CipherUtil.decrypt(""));
                        }
                        sb.append(STAGE_LOADER_READY);
                        sb.append(CipherUtil.decrypt(""));
                        sb.append(SystemClock.uptimeMillis() - t);
                        sb.append(CipherUtil.decrypt(""));
                        t = SystemClock.uptimeMillis();
                        // Pools are scanned in a fixed order: the slot manager's own pool when
                        // there is one, then the request queue, strategy, scheduler and default
                        // queue. Each label is checked by scanCandidates to set a candidate's
                        // first or secondary flag. candidates carries over between pools until
                        // processCandidates clears it.
                        List<LoaderCandidate> candidates = new ArrayList<>();
                        List<Pair<String, Collection<? extends SortedSet<LoaderEntry>>>> pools = new ArrayList<>();
                        if (loader.getSlotManager() != null) {
                            pools.add(new Pair(CipherUtil.decrypt(""), loader.getSlotManager().getLoaderPool().getQueues()));
                        }
                        pools.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getRequestQueue().getQueues()));
                        pools.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getStrategy().getQueues()));
                        pools.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getScheduler().getQueues()));
                        pools.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getDefaultQueue().getQueues()));
                        boolean dispatched = false;
                        // Per pool, status 3 reports STAGE_FALLBACK and ends the handler at once.
                        // Status 2 dispatches the collected candidates. Status 4 dispatches only
                        // after an earlier success. Status 1 only logs. With status 4 before any
                        // success, the unready candidates stay in the list and are handled by the
                        // next dispatch.
                        for (Pair<String, Collection<? extends SortedSet<LoaderEntry>>> poolEntry : pools) {
                            int scanResult = collectCandidates(poolEntry.second, adType, sdkVersion, candidates, poolEntry.first, resultKey);
                            if (scanResult == 3) {
                                reportStep(STAGE_FALLBACK, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                                long elapsed = System.currentTimeMillis() - st;
                                if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                                return;
                            }
                            if (scanResult == 2) {
                                // Once dispatched is true, each later call passes selected as
                                // true. processCandidates then only marks the matched entries and
                                // returns false, so STAGE_SUCCESS and reportLoaded happen at most
                                // once per response.
                                if (dispatchCandidates(candidates, killLoader, dispatched, resultKey)) {
                                    dispatched = true;
                                    reportStep(STAGE_SUCCESS, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                                    killLoader.reportLoaded(extras);
                                    // The new loader is shown straight away only when the slot
                                    // manager is set to auto-show and the new loader is in cache
                                    // mode.
                                    if (loader != null && loader.getSlotManager() != null && loader.getSlotManager().isAutoShow() && killLoader.isCacheMode()) {
                                        AdLoadScheduler.showLoader(killLoader, -2);
                                    }
                                }
                            } else if (scanResult == 4 && dispatched) {
                                dispatchCandidates(candidates, killLoader, true, resultKey);
                            } else if (scanResult == 1 && AppCore.isLogEnabled()) {
                                Logger2.log(CipherUtil.decrypt(""), resultKey + CipherUtil.decrypt("") + poolEntry.first + CipherUtil.decrypt(""));
                            }
                        }
                        // If no pool led to an insertion, STAGE_NO_CANDIDATE is reported. This
                        // includes the case where every pool returned 1 or 4.
                        if (!dispatched) {
                            reportStep(STAGE_NO_CANDIDATE, CipherUtil.decrypt(""), resultKey, callback, true, payload, response, start, t, cost, SystemClock.uptimeMillis() - responseStart, sb);
                        }
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), resultKey + CipherUtil.decrypt(""));
                        }
                        long elapsed = System.currentTimeMillis() - st;
                        if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        long st = System.currentTimeMillis();
                        handleResponse((JSONObject) o);
                        long elapsed = System.currentTimeMillis() - st;
                        if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onError(VolleyError error) {
                        long st = System.currentTimeMillis();
                        // The message is a fixed prefix plus the error's message. A null error
                        // gives the prefix alone. stepTime is taken as now, so the step time
                        // recorded in the trace is about 0.
                        StringBuilder err = new StringBuilder(CipherUtil.decrypt(""));
                        if (error != null) {
                            if (error instanceof YGServerError) err.append(((YGServerError) error).getMessage());
                            else err.append(error.getMessage());
                        }
                        reportStep(STAGE_ERROR_NETWORK, err.toString(), cacheKey, callback, true, payload, null, start, SystemClock.uptimeMillis(), cost, 0L, sb);
                        long elapsed = System.currentTimeMillis() - st;
                        if (elapsed > 1743591895851L) System.out.println(elapsed + "");
                    }
                });
                long elapsed = System.currentTimeMillis() - st;
                if (elapsed > 1743591895853L) System.out.println(elapsed + "");
                return;
            }
            default: {
                // An unsupported source type goes out with both durations as 0 and the type number
                // appended to the message.
                reportStage(STAGE_PRELOAD_DONE, CipherUtil.decrypt("") + slotType, cacheKey, callback, true, reportData, null, start, t, 0L, 0L, sb);
                long elapsed = System.currentTimeMillis() - st;
                if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Every call in this file passes shouldReport as true. The failed or final step is then
     * appended to sb, and the whole trace is sent with the total uptime since startTime, clamped
     * at 0. Because sb is shared, a later report on the same builder repeats all earlier entries.
     * A null callback is skipped.
     */
    private static void reportStage(int step, String message, String logTag, ReportCallback callback, boolean shouldReport, JSONObject reportData, JSONObject responseData, long startTime, long stepTime, long duration1, long duration2, StringBuilder sb) {
        long st = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            Logger2.log(CipherUtil.decrypt(""), logTag + message);
        }
        if (shouldReport) {
            long cost = Math.max(SystemClock.uptimeMillis() - startTime, 0);
            sb.append(step);
            sb.append(CipherUtil.decrypt(""));
            sb.append(SystemClock.uptimeMillis() - stepTime);
            sb.append(CipherUtil.decrypt(""));
            EventReporter2.reportEvent(reportData, responseData, step, message, duration1, duration2, cost, sb.toString());
        }
        if (callback != null) {
            if (step == 1) {
                callback.onSuccess(null, null);
            } else {
                callback.onFailure(step, message);
            }
        }
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
    }

    /**
     * Public entry point for reportStage, used by the Volley listeners; it passes every argument
     * through unchanged.
     */
    public static void reportStep(int step, String message, String logTag, ReportCallback callback, boolean shouldReport, JSONObject reportData, JSONObject responseData, long startTime, long stepTime, long duration1, long duration2, StringBuilder sb) {
        long st = System.currentTimeMillis();
        reportStage(step, message, logTag, callback, shouldReport, reportData, responseData, startTime, stepTime, duration1, duration2, sb);
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
    }

    /**
     * Public entry point for processCandidates. It returns true only when the new loader was
     * inserted at least once in this call.
     */
    public static boolean dispatchCandidates(List<LoaderCandidate> candidates, AdLoader loader, boolean shown, String logTag) {
        long st = System.currentTimeMillis();
        boolean success = processCandidates(candidates, loader, shown, logTag);
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return success;
    }

    /**
     * Each candidate with a queue first has its matched loader marked with count and flag 16, so
     * that loader is not used again. Insertion happens only when selected is false and the
     * candidate is exact, and each such candidate inserts the new loader once. With a slot
     * manager, first-match candidates attach to the manager. Others go to the strategy pool, the
     * default queue, the scheduler or the request queue, depending on manager state and the
     * candidate's secondary flag. Without a manager the loader joins the candidate's own queue.
     */
    private static boolean processCandidates(List<LoaderCandidate> collected, AdLoader loader, boolean selected, String logTag) {
        long st = System.currentTimeMillis();
        boolean success = false;
        if (collected != null && !collected.isEmpty()) {
            for (LoaderCandidate candidate : collected) {
                // A candidate without a queue is skipped whole. Its loader is neither marked nor
                // replaced, and it does not count toward success.
                if (candidate == null || LoaderCandidate.getSiblings(candidate) == null) continue;
                if (LoaderCandidate.getLoaderItem(candidate) != null) {
                    LoaderCandidate.getLoaderItem(candidate).loader.setCount(true);
                    LoaderCandidate.getLoaderItem(candidate).loader.setFlags(16);
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + LoaderCandidate.getLoaderItem(candidate).toString());
                    }
                }
                // Unready same-position candidates, built with exact set to false, are only
                // marked, as is everything once a caller passes selected as true.
                if (selected || !LoaderCandidate.isExactMatch(candidate)) {
                    continue;
                }
                boolean notFirstMatch = !LoaderCandidate.isFirstMatch(candidate);
                AdSlotManager source = loader.getSlotManager();
                if (source != null) {
                    if (notFirstMatch) {
                        if (source.isWaiting()) {
                            AdLoaderPool.getStrategy().addLoader(source.getStateLabel(), loader);
                            if (AppCore.isLogEnabled()) {
                                Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                            }
                        } else if (source.isPendingRequest()) {
                            AdLoaderPool.getDefaultQueue().addLoader(source.getStateString(), loader);
                            if (AppCore.isLogEnabled()) {
                                Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                            }
                        } else if (LoaderCandidate.isSecondaryMatch(candidate)) {
                            AdLoaderPool.getScheduler().addLoader(source.getStatusText(), loader);
                            if (AppCore.isLogEnabled()) {
                                Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                            }
                        } else {
                            AdLoaderPool.getRequestQueue().addLoader(source.getEffectiveKey(), loader);
                            if (AppCore.isLogEnabled()) {
                                Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                            }
                        }
                    } else {
                        source.attachLoader(source.getDefaultKey(), loader);
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                        }
                    }
                } else {
                    // With no slot manager, a loader taken from a pool whose label did not give
                    // the first-match flag is marked preferred before it is wrapped into the same
                    // sorted set as the replaced entry.
                    if (notFirstMatch) {
                        loader.markPreferred();
                    }
                    LoaderCandidate.getSiblings(candidate).add(LoaderEntry.wrapLoader(loader));
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + describeLoader(loader));
                    }
                }
                success = true;
            }
            // The list is cleared only when it was non-empty, so the same candidates are not
            // marked or inserted again by a later dispatch.
            collected.clear();
        }
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return success;
    }

    /**
     * Walks the same five pools as the response handler. It remembers the entry holding this exact
     * loader and sets conflict when any other loader with the same position id is ready. Once both
     * are known, the remaining entries are skipped. For example, if this loader sits in the
     * request queue and a ready loader for the same position sits in the scheduler, this loader
     * gets flag 16 and true is returned.
     */
    private static boolean reuseReadyLoader(AdLoader loader, String logTag) {
        long st = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return false;
        }
        List<Pair<String, Collection<? extends SortedSet<LoaderEntry>>>> sources = new ArrayList<>();
        if (loader.getSlotManager() != null) {
            sources.add(new Pair(CipherUtil.decrypt(""), loader.getSlotManager().getLoaderPool().getQueues()));
        }
        sources.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getRequestQueue().getQueues()));
        sources.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getStrategy().getQueues()));
        sources.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getScheduler().getQueues()));
        sources.add(new Pair(CipherUtil.decrypt(""), AdLoaderPool.getDefaultQueue().getQueues()));
        LoaderEntry selected = null;
        String targetSlot = loader.getPositionId();
        boolean conflict = false;
        for (Pair<String, Collection<? extends SortedSet<LoaderEntry>>> poolEntry : sources) {
            if (poolEntry == null || poolEntry.second == null || (conflict && selected != null)) {
                continue;
            }
            for (SortedSet<LoaderEntry> queue : poolEntry.second) {
                if (queue == null || (conflict && selected != null)) {
                    continue;
                }
                for (LoaderEntry item : queue) {
                    if (item == null || (conflict && selected != null)) {
                        continue;
                    }
                    AdLoader queued = item.loader;
                    if (loader.equals(queued)) {
                        selected = item;
                        continue;
                    }
                    if (targetSlot.equals(queued.getPositionId()) && queued.isReady()) {
                        conflict = true;
                    }
                }
            }
        }
        // With a conflict, the flag goes on the entry's loader, or on the given loader itself when
        // no pool holds it. Without a conflict nothing is changed and false is returned.
        if (conflict) {
            if (selected != null) {
                selected.loader.setCount(true);
                selected.loader.setFlags(16);
            } else {
                loader.setCount(true);
                loader.setFlags(16);
            }
            if (AppCore.isLogEnabled()) {
                Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + selected);
            }
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return true;
        }
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return false;
    }

    /**
     * Called with the digest when a response is null or incomplete; it forwards the message to
     * logInternal.
     */
    public static void logEvent(String msg) {
        long st = System.currentTimeMillis();
        logInternal(msg);
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
    }

    /**
     * Returns 1 for a null or empty collection. A finished loader with the wanted ad id returns 3
     * at once, and candidates added before it stay in the caller's list. An unfinished match sets
     * 2 and adds an exact candidate. An unready loader for the target position, from the fixed
     * source name, adds a non-exact candidate and sets 4 only while the status is still 1. So 2
     * wins over 4 whatever the order: a pending entry then a match gives 2.
     */
    private static int scanCandidates(Collection<? extends SortedSet<LoaderEntry>> queues, String targetSlot, String platform, List<LoaderCandidate> collected, String source, String logTag) {
        long st = System.currentTimeMillis();
        if (queues == null || queues.isEmpty()) {
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895853L) System.out.println(elapsed + "");
            return 1;
        }
        int status = 1;
        for (SortedSet<LoaderEntry> queue : queues) {
            if (queue == null) {
                continue;
            }
            for (LoaderEntry item : queue) {
                if (item == null) {
                    continue;
                }
                AdLoader loader = item.loader;
                if (loader == null) {
                    continue;
                }
                if (platform.equals(loader.getAdId())) {
                    if (loader.isFinished()) {
                        if (AppCore.isLogEnabled()) {
                            Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + source + CipherUtil.decrypt("") + item.toString());
                        }
                        long elapsed = System.currentTimeMillis() - st;
                        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
                        return 3;
                    }
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + source + CipherUtil.decrypt("") + item.toString());
                    }
                    status = 2;
                    // The candidate's first and secondary flags come from whether the pool label
                    // contains one of two fixed strings. processCandidates uses them to choose
                    // where the new loader is inserted.
                    collected.add(new LoaderCandidate(queue, item, true, source.contains(CipherUtil.decrypt("")), source.contains(CipherUtil.decrypt(""))));
                }
                // This test is independent of the ad id test, so one entry that passes both is
                // collected twice, once as exact and once as pending.
                String loaderPlatform = loader.getAdSource() != null ? loader.getAdSource().getSourceName() : null;
                if (CipherUtil.decrypt("").equals(loaderPlatform) && targetSlot.equals(loader.getPositionId()) && !loader.isReady()) {
                    if (AppCore.isLogEnabled()) {
                        Logger2.log(CipherUtil.decrypt(""), logTag + CipherUtil.decrypt("") + source + CipherUtil.decrypt("") + item.toString());
                    }
                    if (status == 1) {
                        status = 4;
                    }
                    collected.add(new LoaderCandidate(queue, item, false, source.contains(CipherUtil.decrypt("")), source.contains(CipherUtil.decrypt(""))));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return status;
    }

    /**
     * Reads total device memory through ActivityManager.MemoryInfo.totalMem. Any Throwable,
     * including a missing service, returns 0.
     */
    public static long getTotalMemory() {
        long st = System.currentTimeMillis();
        long total = 0;
        try {
            ActivityManager manager = (ActivityManager) AppCore.getApplication().getSystemService(CipherUtil.decrypt(""));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            total = info.totalMem;
        } catch (Throwable e) {
        }
        long elapsed = System.currentTimeMillis() - st;
        if (elapsed > 1743591895853L) System.out.println(elapsed + "");
        return total;
    }

    /**
     * One match found by scanCandidates: the sorted queue the entry was found in, the entry, and
     * three flags. The flags say whether the ad id matched exactly and which pool-label strings
     * were present. The accessors are static and read fields directly, so a null candidate throws;
     * processCandidates checks for null before calling them.
     */
    public static class LoaderCandidate {
        private final SortedSet<LoaderEntry> siblings;
        private final LoaderEntry loaderItem;
        private boolean exactMatch = false;
        private boolean firstMatch = false;
        private boolean secondaryMatch = false;

        /**
         * row becomes the queue the new loader may join when there is no slot manager; cell is the
         * entry that processCandidates marks as replaced.
         */
        public LoaderCandidate(SortedSet<LoaderEntry> row, LoaderEntry cell, boolean exact, boolean first, boolean second) {
            this.siblings = row;
            this.loaderItem = cell;
            this.exactMatch = exact;
            this.firstMatch = first;
            this.secondaryMatch = second;
        }

        public static boolean isExactMatch(LoaderCandidate candidate) {
            long st = System.currentTimeMillis();
            boolean res = candidate.exactMatch;
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895852L) System.out.println(elapsed + "");
            return res;
        }

        public static boolean isSecondaryMatch(LoaderCandidate candidate) {
            long st = System.currentTimeMillis();
            boolean res = candidate.secondaryMatch;
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895852L) System.out.println(elapsed + "");
            return res;
        }

        public static boolean isFirstMatch(LoaderCandidate candidate) {
            long st = System.currentTimeMillis();
            boolean res = candidate.firstMatch;
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895852L) System.out.println(elapsed + "");
            return res;
        }

        public static SortedSet<LoaderEntry> getSiblings(LoaderCandidate candidate) {
            long st = System.currentTimeMillis();
            SortedSet<LoaderEntry> res = candidate.siblings;
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895852L) System.out.println(elapsed + "");
            return res;
        }

        public static LoaderEntry getLoaderItem(LoaderCandidate candidate) {
            long st = System.currentTimeMillis();
            LoaderEntry res = candidate.loaderItem;
            long elapsed = System.currentTimeMillis() - st;
            if (elapsed > 1743591895852L) System.out.println(elapsed + "");
            return res;
        }
    }
}
