/*
 * Loads ad configuration through ConfigHttpClient and hands the results to callers: preload
 * settings, a product-to-position ID mapping, high-eCPM pool configs, and per-position configs.
 * For per-position loads, loadAdConfig either reuses a preset config from ConfigRepository or asks
 * the server. Responses go through loadPositionConfig and Volley errors through handleLoadError,
 * and both end in deliverConfig. deliverConfig copies position-level fields into every config item
 * via applyPoolConfigItems before the caller's PositionCallback sees the config. AdConfigCache is
 * the shared state: server loads clear it and then save or cache the delivered config, and failed
 * loads fall back to it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigLoader {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    private static final String logTag = StringDecoder.decrypt("");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed loader
     * to threads that skip the lock.
     */
    private static volatile AdConfigLoader instance;
    private final ConfigHttpClient loader;
    /**
     * The application context, not the caller's, is kept because the singleton lives for the whole
     * process and would otherwise keep a shorter-lived context such as an Activity reachable.
     */
    private final Context appContext;
    private final BottomAdPoolConfigFetcher store;

    private AdConfigLoader(Context context) {
        this.appContext = context.getApplicationContext();
        this.loader = new ConfigHttpClient(this.appContext);
        this.store = new BottomAdPoolConfigFetcher();
    }

    /**
     * Double-checked locking: only the first successful call uses the passed context, and later
     * calls ignore it. If the constructor throws, the error is rethrown and instance stays null,
     * so the next call tries again.
     */
    public static AdConfigLoader getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdConfigLoader.class) {
                try {
                    if (instance == null) {
                        instance = new AdConfigLoader(context);
                    }
                } catch (Throwable e) {
                    // Timing guard: prints the elapsed time only past a very large threshold
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1743591895694L) {
                        System.out.println(elapsed + "");
                    }
                    throw e;
                }
            }
        }

        AdConfigLoader current = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
        return current;
    }

    /**
     * The Volley success listener hands parsing to TaskExecutor.runAsync, and the parsed result is
     * delivered through TaskExecutor2.post. A null parse result becomes onFail. A request error
     * calls onFail with the Volley error's message.
     */
    public void loadPreLoadConfig(Callback2<PreLoadBean> callback) {
        long startTime = System.currentTimeMillis();
        this.loader.requestPreLoad(response -> {
            long startTime1 = System.currentTimeMillis();
            TaskExecutor.runAsync(() -> {
                long startTime2 = System.currentTimeMillis();
                // fastjson maps the whole response object onto PreLoadBean.
                PreLoadBean config = JSON.parseObject(response.toString(), PreLoadBean.class);
                TaskExecutor2.post(() -> {
                    long startTime3 = System.currentTimeMillis();
                    if (config != null) {
                        callback.onSuccess(config);
                        long elapsed3 = System.currentTimeMillis() - startTime3;
                        if (elapsed3 > 1743591895694L) {
                            System.out.println(elapsed3 + "");
                        }
                    } else {
                        callback.onFail(StringDecoder.decrypt(""));
                        long elapsed3 = System.currentTimeMillis() - startTime3;
                        if (elapsed3 > 1743591895694L) {
                            System.out.println(elapsed3 + "");
                        }
                    }

                });
                long elapsed2 = System.currentTimeMillis() - startTime2;
                if (elapsed2 > 1743591895694L) {
                    System.out.println(elapsed2 + "");
                }
            });
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        }, e -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(e.getMessage());
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Unlike loadPreLoadConfig, parsing here runs directly inside the response listener with no
     * executor hand-off. A missing or non-array field and a request error both end in
     * onFail(null), so the callback cannot tell them apart.
     */
    public void loadAdProdIdMapping(Callback2<List<AdProdID2PosAdIDBean>> callback) {
        long startTime = System.currentTimeMillis();
        this.loader.requestAdProdIdMapping(response -> {
            long startTime1 = System.currentTimeMillis();
            // optJSONArray returns null both when the key is absent and when its value is not an
            // array.
            JSONArray array = response.optJSONArray(StringDecoder.decrypt(""));
            if (array == null) {
                callback.onFail(null);
            } else {
                callback.onSuccess(JSON.parseArray(array.toString(), AdProdID2PosAdIDBean.class));
            }

            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(null);
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static entry point that delegates to isRequestAllowed on the given loader. The
     * PositionCallback built in loadPositionConfig uses it to choose between saving and caching a
     * delivered config.
     */
    public static boolean checkRequestAllowed(AdConfigLoader loader, AdRequest request, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        boolean allowed = loader.isRequestAllowed(request, config);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
        return allowed;
    }

    /**
     * Returns true only when the config uses neither the pre-strategy layer nor the preset cache,
     * and is not a bid-strategy config that lacks bid IDs.
     */
    private boolean isRequestAllowed(AdRequest request, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // A bid-strategy config is unusable when the request carries no bid IDs, whether the list
        // is null or empty. Example: isBidStrategy true with an empty list gives true here, so
        // allowed is false.
        boolean invalidBidRequest = config.isBidStrategy() && (request.getBidIds() == null || request.getBidIds().size() == 0);
        boolean usePreStgLayer = config.isUsePreStg();
        boolean usePresetCacheLayer = config.isUsePresetCache();
        boolean allowed = !usePreStgLayer && !invalidBidRequest && !usePresetCacheLayer;
        // Only two of the three rejection reasons are logged; a rejection caused by the preset
        // cache alone logs nothing.
        if (Logger2.isEnabled() && !allowed) {
            if (usePreStgLayer) {
                Logger2.d(logTag, StringDecoder.decrypt("") + request.getPositionId() + StringDecoder.decrypt(""));
            } else if (invalidBidRequest) {
                Logger2.d(logTag, StringDecoder.decrypt("") + request.getPositionId() + StringDecoder.decrypt(""));
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
        return allowed;
    }

    /**
     * Fallback chain for a failed server load. A NoConnectionError skips every fallback. A
     * local-only request only logs. Otherwise the chain tries AdConfigCache first and then the
     * ConfigRepository holder for source 0. If a config is found it is delivered as if loaded; if
     * not, the failure goes to the request's callback.
     */
    private void handleLoadError(AdRequest request, VolleyError error) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = null;
        if (!(error instanceof NoConnectionError)) {
            if (request.isLocalOnly()) {
                Logger2.i(logTag, StringDecoder.decrypt("") + error);
            } else {
                // First fallback: the config AdConfigCache holds for this position.
                config = AdConfigCache.getPositionConfig(request.getPositionId());
                if (config == null) {
                    Logger2.d(logTag, StringDecoder.decrypt("") + error.getClass().getSimpleName());
                    // Second fallback uses findHolder with source 0, unlike loadAdConfig, which
                    // uses getHolder with the request's own source ID.
                    config = ConfigRepository.getInstance().findHolder(request.getPositionId(), 0).getConfig();
                    if (config == null) {
                        Logger2.d(logTag, StringDecoder.decrypt("") + request.getPositionId() + StringDecoder.decrypt(""));
                    }
                } else {
                    Logger2.d(logTag, StringDecoder.decrypt(""));
                }
            }
        }

        // The pair is computed once and used on both paths: as the local-strategy reason on a
        // fallback, or as the failure code and message.
        Pair errorPair = this.toErrorPair(error);
        if (config != null) {
            // Marks the fallback as a local copy and records why. Example: a TimeoutError gives a
            // reason starting with 500, then a separator, then the timeout message.
            config.setLocalCacheConfig(true);
            config.setUseLocalStgReason((Integer) errorPair.first + StringDecoder.decrypt("") + (String) errorPair.second);
            // Delivery runs before re-caching, so deliverConfig has already filled the IP and
            // stamped the items on the object that gets cached.
            this.deliverConfig(request, request.getCallback(), config);
            AdConfigCache.cachePositionConfig(request.getPositionId(), config);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
        } else {
            // With no fallback and no request callback, the failure is dropped silently.
            if (request.getCallback() != null) {
                request.getCallback().onLoadFailed((Integer) errorPair.first, (String) errorPair.second);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Maps a Volley error to a code and message. The default code is -500 with "class name,
     * separator, message". YGServerError takes the server's own code with a prefixed message.
     * ParseError keeps -500 and appends every stack frame. TimeoutError gives 500 with a fixed
     * message, NoConnectionError keeps -500 with a fixed message, and any other error gives -1
     * with the default message.
     */
    private Pair<Integer, String> toErrorPair(VolleyError error) {
        long startTime = System.currentTimeMillis();
        int errorCode = -500;
        String errorMessage = error.getClass().getSimpleName() + StringDecoder.decrypt("") + error.getMessage();
        if (error instanceof YGServerError) {
            errorCode = ((YGServerError) error).getErrorCode();
            errorMessage = StringDecoder.decrypt("") + errorMessage;
        } else if (error instanceof ParseError) {
            StringBuilder stackBuilder = new StringBuilder();
            stackBuilder.append(StringDecoder.decrypt(""));
            // Each stack frame is appended after its own separator, so the message grows with the
            // depth of the stack trace.
            for (StackTraceElement element : error.getStackTrace()) {
                stackBuilder.append(StringDecoder.decrypt(""));
                stackBuilder.append(element.toString());
            }

            errorMessage = errorMessage + stackBuilder.toString();
        } else if (error instanceof TimeoutError) {
            errorCode = 500;
            errorMessage = StringDecoder.decrypt("");
        } else if (error instanceof NoConnectionError) {
            errorMessage = StringDecoder.decrypt("");
        } else {
            errorCode = -1;
        }

        Pair<Integer, String> result = new Pair<>(errorCode, errorMessage);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * The RequestCounter sync for algorithm-strategy configs happens before the callback check, so
     * it runs even when there is no one to deliver to. A null or empty config reports failure code
     * -1 instead of being delivered.
     */
    private void deliverConfig(AdRequest request, PositionCallback callback, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            if (config.isAlgStrategy()) {
                RequestCounter.getInstance().requestSync();
            }
        }

        if (callback == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
        } else if (config != null && !config.isEmpty()) {
            // A missing IP is filled from ConfigManager2's config key, while a non-empty IP from
            // the config is kept. This must run before applyPoolConfigItems, because every item
            // copies position.getIp().
            if (TextUtils.isEmpty(config.getIp())) {
                config.setIp(ConfigManager2.getInstance().getCfgKey());
            }

            // Ordinary ad items and bid items both receive the request's product and position IDs
            // and the parent's fields.
            this.applyPoolConfigItems(request.getProductId(), request.getPositionId(), config, config.getAdConfig());
            this.applyPoolConfigItems(request.getProductId(), request.getPositionId(), config, config.getBidConfigs());

            callback.onConfigLoaded(config);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
        } else {
            callback.onLoadFailed(-1, StringDecoder.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Builds Volley listeners bound to this request: successes go to loadPositionConfig and errors
     * go to handleLoadError. The preset-cache branch calls the success listener synchronously on
     * the calling thread and never touches the network.
     */
    public void loadAdConfig(AdRequest request) {
        long startTime = System.currentTimeMillis();
        Response.Listener<PositionConfigBean> listener = response ->
                loadPositionConfig(request, response);
        Response.ErrorListener error = e ->
                handleLoadError(request, e);
        Logger2.d(logTag, StringDecoder.decrypt(""));


        // The holder is looked up by both position ID and source ID.
        PositionConfigHolder holder = ConfigRepository.getInstance().getHolder(request.getPositionId(), request.getSourceId());
        PositionConfigBean config;
        if (holder.usePresetCache && (config = holder.getConfig()) != null) {
            Logger2.d(logTag, StringDecoder.decrypt("") + request.getPositionId() + StringDecoder.decrypt(""));
            // The config is flagged as coming from the preset cache. isRequestAllowed later
            // rejects it, so loadPositionConfig's callback caches it with cachePositionConfig
            // instead of saving it with savePositionConfig.
            config.setUseLocalStgReason(StringDecoder.decrypt(""));
            config.setUsePresetCache(true);
            listener.onResponse(config);
        } else {
            loader.requestAdConfig(request, listener, error);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The success path is response, then dispatchHighEcpmResponse, then parseHighEcpmConfig on
     * TaskExecutor.runAsync, then onSuccess posted through TaskExecutor2.post. The error path
     * calls onFail with the error message.
     */
    public void loadHighEcpmConfig(Callback2<HighEcpmPositionConfigBean> callback) {
        long startTime = System.currentTimeMillis();
        loader.requestHighEcpmConfig(response -> dispatchHighEcpmResponse(callback, response), error -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理高eCPM 响应
     *
     * @param response 高eCPM 响应
     */
    private void dispatchHighEcpmResponse(Callback2<HighEcpmPositionConfigBean> callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.runAsync(() -> parseHighEcpmConfig(response, callback));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Parses the whole response into HighEcpmPositionConfigBean and normalises its four pool lists
     * in place before the result is posted.
     */
    private void parseHighEcpmConfig(JSONObject response, Callback2<HighEcpmPositionConfigBean> callback) {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (config != null) {
            // Each list may be null; applyPoolConfigs skips null lists.
            this.applyPoolConfigs(config.poolConfigs);
            this.applyPoolConfigs(config.errorPoolConfigs);
            this.applyPoolConfigs(config.bottomAdPoolConfigs);
            this.applyPoolConfigs(config.errorBottomAdPoolConfigs);
        }

        // onSuccess is posted even when parsing produced null, so the success callback can receive
        // null.
        TaskExecutor2.post(() -> {
            long startTime1 = System.currentTimeMillis();
            callback.onSuccess(config);
            long elapsed1 = System.currentTimeMillis() - startTime1;
            if (elapsed1 > 1743591895694L) {
                System.out.println(elapsed1 + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Handles a config the server returned, or the preset config that loadAdConfig passes in. It
     * clears the position's cached entry, reports positive position types, and marks the config as
     * not coming from the local cache. When the config asks for the pre-strategy layer, any config
     * still cached for the position is delivered instead of the received one.
     */
    private void loadPositionConfig(AdRequest request, PositionConfigBean position) {
        long startTime = System.currentTimeMillis();
        AdConfigCache.clearPositionConfig(request.getPositionId());
        if (position.getAdPositionType() > 0) {
            PositionTypeReporter.report(position.getAdPositionType());
        }
        // Only the received config is marked non-local; a cached config chosen below keeps its own
        // flag.
        position.setLocalCacheConfig(false);
        PositionConfigBean positionConfig = null;

        if (position.isUsePreStg()) {
            Logger2.d(logTag, StringDecoder.decrypt("") + request.getPositionId());
            // If this lookup finds nothing, the received config is delivered even though it asked
            // for the pre-strategy layer.
            positionConfig = AdConfigCache.getPositionConfig(request.getPositionId());
            if (positionConfig != null) {
                if (AppCore.isDebugMode()) {
                    Logger2.d(logTag, StringDecoder.decrypt("") + JSON.toJSONString(positionConfig));
                }
                positionConfig.setUseLocalStgReason(StringDecoder.decrypt(""));
            }
        }

        // Wraps the request's callback. An allowed config is saved, and a rejected one
        // (pre-strategy, bid without IDs, or preset cache) is only cached. The config is then
        // forwarded to the request's callback, even when it is null.
        PositionCallback callback = new PositionCallback() {
            @Override
            public void onConfigLoaded(PositionConfigBean config) {
                long startTime1 = System.currentTimeMillis();
                if (config != null) {
                    if (AdConfigLoader.checkRequestAllowed(AdConfigLoader.this, request, config)) {
                        Logger2.d(AdConfigLoader.logTag, StringDecoder.decrypt("") + request.getPositionId() + StringDecoder.decrypt(""));
                        AdConfigCache.savePositionConfig(request.getPositionId(), config);
                    } else {
                        AdConfigCache.cachePositionConfig(request.getPositionId(), config);
                    }
                }

                if (request.getCallback() != null) {
                    request.getCallback().onConfigLoaded(config);
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743591895693L) {
                        System.out.println(elapsed1 + "");
                    }
                    return;
                }
                long elapsed1 = System.currentTimeMillis() - startTime1;
                if (elapsed1 > 1743591895693L) {
                    System.out.println(elapsed1 + "");
                }
            }

            @Override
            public void onLoadFailed(int errorCode, String reason) {
                long startTime1 = System.currentTimeMillis();
                if (request.getCallback() != null) {
                    request.getCallback().onLoadFailed(errorCode, reason);
                    long elapsed1 = System.currentTimeMillis() - startTime1;
                    if (elapsed1 > 1743591895693L) {
                        System.out.println(elapsed1 + "");
                    }
                    return;
                }
                long elapsed1 = System.currentTimeMillis() - startTime1;
                if (elapsed1 > 1743591895693L) {
                    System.out.println(elapsed1 + "");
                }
            }
        };
        // The cached config takes priority when the pre-strategy lookup found one; otherwise the
        // received config is delivered.
        this.deliverConfig(request, callback, positionConfig != null ? positionConfig : position);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Pools are not tied to a request. The pool ID therefore stands in for both position IDs and
     * the pool name for the position name, and the product ID passed to applyPoolConfigItems is
     * null.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> configs) {
        long startTime = System.currentTimeMillis();
        if (configs != null) {
            Iterator<? extends PositionConfigBean> iterator = configs.iterator();

            while (iterator.hasNext()) {
                PositionConfigBean poolConfig = iterator.next();
                // These setters must run before applyPoolConfigItems, which copies the parent's CP
                // ID, V ID and position name into each item.
                poolConfig.setCpAdPosId(poolConfig.getAdPoolId());
                poolConfig.setVAdPosId(poolConfig.getAdPoolId());
                poolConfig.setAdPosName(poolConfig.getAdPoolName());

                applyPoolConfigItems(null, poolConfig.getAdPoolId(), poolConfig, poolConfig.getAdConfig());
                applyPoolConfigItems(null, poolConfig.getAdPoolId(), poolConfig, poolConfig.getBidConfigs());
            }

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Copies parent-level fields into every item and overwrites any values the items already had,
     * including setting the product ID to null when none is given. A null list returns at once; an
     * empty list changes nothing.
     */
    private void applyPoolConfigItems(String productId, String positionId,
                                      PositionConfigBean position, ArrayList<PositionConfigBean.PositionConfigItem> poolConfigItems) {
        long startTime = System.currentTimeMillis();
        if (poolConfigItems == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1743591895694L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Iterator<PositionConfigBean.PositionConfigItem> iterator = poolConfigItems.iterator();

        while (iterator.hasNext()) {
            PositionConfigBean.PositionConfigItem item = iterator.next();
            item.setVAdPosId(position.getVAdPosId());
            item.setVadPosName(position.getVadPosName());
            item.setAdProductID(productId);
            item.setAdPositionID(positionId);
            item.setStgId(position.getStgId());
            item.setStgName(position.getStgName());
            item.setCrowdId(position.getCrowdId());
            item.setModuleId(position.getModuleId());
            item.setModuleName(position.getModuleName());
            item.setCpAdPosId(position.getCpAdPosId());
            item.setAdPosName(position.getAdPosName());
            item.setAdPositionType(position.getAdPositionType());
            item.setAdPositionTypeName(position.getAdPositionTypeName());
            // The parent's show limit becomes the item's maximum show count.
            item.setMaxShowCount(position.getShowLimit());
            item.setEcpmLimit(position.getEcpmLimit());
            item.setMuted(position.getMuted());
            item.setIp(position.getIp());
            item.setAutoStrategyId(position.getAutoStrategyId());
            item.setAutoStrategyType(position.getAutoStrategyType());
            item.setBidStrategyType(position.getBidStrategyType());
            item.setUsePresetCache(position.isUsePresetCache());
            // The parent's preset-cache flag and local-strategy reason are copied too, so items
            // carry the same source marking as their position.
            item.setUseLocalStgReason(position.getUseLocalStgReason());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1743591895694L) {
            System.out.println(elapsed + "");
        }
    }
}
