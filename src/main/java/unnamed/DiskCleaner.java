/*
 * Manages ad strategy files under a subdirectory of the app's files directory and matches incoming
 * strategy items against the cached strategy config. Both list entry points look each item's
 * strategy id up in the config's items, then its extra items. Items with matching non-empty groups
 * take those groups. Every other item is still returned, but is also passed to the requester,
 * whose success callback loads the downloaded file by strategy id, converts it and saves it to
 * AdConfigCache, or else asks the requester to fall back. A latch counts outstanding requests, and
 * a background task waits up to 30 seconds to log the outcome.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto.AdAutoStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton; each public method below is wrapped in an elapsed-time block that
 * prints the cost only when it exceeds a fixed threshold constant.
 */
public class DiskCleaner {

    /**
     * Context from AppCore.getApplication(), used only to resolve the app files directory for
     * strategy files.
     */
    private final Context appContext;
    /**
     * Holds the single shared instance, created on the first getInstance call and reused
     * afterwards.
     */
    private static DiskCleaner instance;
    /**
     * Null until setRequester is called; requestMissingStrategies and applyLocalStrategy
     * dereference it, so it must be set before any item needs fetching.
     */
    private StrategyRequester requester;

    /**
     * Name of the subdirectory, inside the app files directory, that holds every strategy file.
     */
    private final static String strategyDirName = StringDecoder.decode("");
    /**
     * Passed as the type argument to FileUtils3.getAppFilesDir when resolving the base directory.
     */
    private final static String cacheDirType = null;

    private DiskCleaner(Context context) {
        this.appContext = context;
    }


    /**
     * Builds the instance with the application context on first call; later calls return the same
     * object.
     */
    public static DiskCleaner getInstance() {
        {
            long __startTs = System.currentTimeMillis();
            if (instance == null) {
                instance = new DiskCleaner(AppCore.getApplication());
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return instance;
        }
    }

    public void setRequester(StrategyRequester requester) {
        {
            long __startTs = System.currentTimeMillis();
            this.requester = requester;
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
        }
    }


    /**
     * Returns null when the file is missing or unreadable; protobuf parse or IO errors are not
     * caught and propagate to the caller.
     */
    @Nullable
    public AdAutoStrategy loadStrategy(String fileName) throws Exception {
        {
            long __startTs = System.currentTimeMillis();
            File file = getStrategyFile(fileName);
            if (file.exists()) {
                if (file.canRead()) {
                    AdAutoStrategy result = parseStrategyFile(file);
                    {
                        long __cost = System.currentTimeMillis() - __startTs;
                        if (__cost > 1743591895685L) System.out.println(__cost + "");
                    }
                    return result;
                }
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return null;
        }
    }

    /**
     * Side effect: creates the strategy directory if absent, ignoring the mkdirs result, but never
     * creates the file itself, so the returned File may not exist.
     */
    public File getStrategyFile(String fileName) {
        {
            long __startTs = System.currentTimeMillis();
            File dir = FileUtils3.getAppFilesDir(appContext, cacheDirType);
            File cfgDir = new File(dir, strategyDirName);
            if (!cfgDir.exists()) cfgDir.mkdirs();
            File file = new File(cfgDir, fileName);
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return file;
        }
    }

    /**
     * Same existence and readability checks as loadStrategy, but returns the File instead of
     * parsing it; null means missing or unreadable.
     */
    public File findReadableFile(String fileName) {
        {
            long __startTs = System.currentTimeMillis();
            File file = getStrategyFile(fileName);
            if (!file.exists()) {
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895685L) System.out.println(__cost + "");
                }
                return null;
            }
            if (!file.canRead()) {
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895685L) System.out.println(__cost + "");
                }
                return null;
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return file;
        }
    }


    /**
     * Thin delegate so callers can persist an item through this singleton instead of AdConfigCache
     * directly.
     */
    public void saveStrategyItem(AdStrategy.AdStrategyItem item) {
        {
            long __startTs = System.currentTimeMillis();
            AdConfigCache.saveAdStrategyItem(item);
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895686L) System.out.println(__cost + "");
            }
        }
    }

    @Nullable
    public AdAutoStrategy parseStrategyFile(File file) throws Exception {
        {
            long __startTs = System.currentTimeMillis();
            AdAutoStrategy strategy;
            // try-with-resources closes the stream even when parseFrom throws; the whole file is
            // read as one AdAutoStrategy message.
            try (InputStream fin = new FileInputStream(file)) {
                strategy = AdAutoStrategy.parseFrom(fin);
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return strategy;
        }
    }


    /**
     * Returns false for a null or missing file, when File.delete fails, or when delete throws; in
     * that last case the absolute path is logged.
     */
    public boolean deleteFile(File file) {
        {
            long __startTs = System.currentTimeMillis();
            if (file != null && file.exists()) {
                try {
                    boolean deleted = file.delete();
                    {
                        long __cost = System.currentTimeMillis() - __startTs;
                        if (__cost > 1743591895685L) System.out.println(__cost + "");
                    }
                    return deleted;
                } catch (Exception e) {
                    Logger2.error(null, StringDecoder.decode("") + file.getAbsoluteFile());
                }
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
            return false;
        }
    }

    /**
     * Must run off the main thread. Empty or null input reports null, unlike processStrategyList,
     * which reports an empty list. For non-empty input resultListener is invoked without a null
     * check, so it must be non-null.
     */
    @WorkerThread
    public void parseStrategiesFromJson(JSONArray array, ResultCallback2<List<AdStrategy.AdStrategyItem>> resultListener) {
        {
            long __startTs = System.currentTimeMillis();
            if (array == null || array.length() == 0) {
                if (resultListener != null) {
                    resultListener.onResult(null);
                }
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895685L) System.out.println(__cost + "");
                }
                return;
            }
            List<AdStrategy.AdStrategyItem> requestClientItems = new ArrayList<>();
            List<AdStrategy.AdStrategyItem> resultItems = new ArrayList<>();
            AdStrategy configStrategy = AdConfigCache.getStrategyConfig();
            // Each element must be a JSON object: optJSONObject returns null otherwise, and the
            // following toString call would then throw.
            for (int i = 0; i < array.length(); i++) {
                JSONObject strategyObj = array.optJSONObject(i);
                String content = strategyObj.toString();
                // fastjson maps the object's fields onto AdStrategyItem, so the item may already
                // carry its own groups from the JSON.
                AdStrategy.AdStrategyItem strategyItem = JSON.parseObject(content, AdStrategy.AdStrategyItem.class);
                // Example: if id "a" matches a config item with two groups, those groups replace
                // the item's groups. A match with an empty list, or no match at all (null), sends
                // the item to the request list.
                ArrayList<AdStrategy.AutoStrategyGroup> groups = findStrategyItems(configStrategy, strategyItem.getStrategyId());
                if (groups != null && groups.size() > 0) {
                    // 配置策略中含有相关的广告group 使用配置策略
                    strategyItem.setGroups(groups);
                    resultItems.add(strategyItem);
                } else {
                    // Null means no config, no matching id, or a match whose groups are null; an
                    // empty list means a match with no groups. Each case gets its own log message.
                    if (groups == null) {
                        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + strategyItem.getStrategyId() + StringDecoder.decode(""));
                    } else {
                        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + strategyItem.getStrategyId() + StringDecoder.decode(""));
                    }
                    requestClientItems.add(strategyItem);
                    // Items awaiting a download still appear in the result, with whatever groups
                    // they already had.
                    resultItems.add(strategyItem);
                }

            }
            // The listener receives results before any download starts, so later saves made by
            // applyLocalStrategy are not reflected in this callback.
            resultListener.onResult(resultItems);
            if (requestClientItems.size() > 0) {
                requestMissingStrategies(resultItems, requestClientItems);
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
        }
    }

    /**
     * 从本地加载广告策略文件, 解析和保存
     */
    public void applyLocalStrategy(String localFileName, String sourceDesc)  {
        {
            long __startTs = System.currentTimeMillis();
            AdAutoStrategy localStrategy = null;
            try {
                // Any load or parse failure is printed and treated the same as having no local
                // strategy.
                localStrategy = loadStrategy(localFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing strategy or an empty tables list counts as unusable and hands control to
            // the requester's fallback with the same file name and source.
            if (localStrategy == null
                    || localStrategy.getAdAutoStrategyTablesList() == null
                    || localStrategy.getAdAutoStrategyTablesList().size() <= 0) {
                // 兜底的本地策略文件也有问题，
                Logger2.error(StringDecoder.decode(""), StringDecoder.decode("") + localFileName);
                requester.fallback(localFileName, sourceDesc);
            } else {
                // The protobuf strategy is converted to an AdStrategyItem, tagged with the source
                // URL it came from, and saved to AdConfigCache.
                AdStrategy.AdStrategyItem itemObj = StrategyConverter.convert(localStrategy);
                itemObj.setSource(sourceDesc);
                AdConfigCache.saveAdStrategyItem(itemObj);
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895686L) System.out.println(__cost + "");
            }
        }
    }

    /**
     * Same matching as parseStrategiesFromJson, but takes items that are already built. Empty or
     * null input reports an empty list, and only that path null-checks resultListener.
     */
    @WorkerThread
    public void processStrategyList(ArrayList<AdStrategy.AdStrategyItem> strategyList, ResultCallback2<List<AdStrategy.AdStrategyItem>> resultListener) {
        {
            long __startTs = System.currentTimeMillis();
            if (strategyList == null || strategyList.size() == 0) {
                if (resultListener != null) {
                    resultListener.onResult(new ArrayList<AdStrategy.AdStrategyItem>());
                }
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895685L) System.out.println(__cost + "");
                }
                return;
            }
            List<AdStrategy.AdStrategyItem> requestClientItems = new ArrayList<>();
            List<AdStrategy.AdStrategyItem> resultItems = new ArrayList<>();
            AdStrategy configStrategy = AdConfigCache.getStrategyConfig();
            for (int i = 0; i < strategyList.size(); i++) {
                AdStrategy.AdStrategyItem strategyItem = strategyList.get(i);
                // Looked up with the same config snapshot read once before the loop, so every item
                // is matched against one consistent config.
                ArrayList<AdStrategy.AutoStrategyGroup> groups = findStrategyItems(configStrategy, strategyItem.getStrategyId());
                if (groups != null && groups.size() > 0) {
                    // 配置策略中含有相关的广告group 使用配置策略
                    strategyItem.setGroups(groups);
                    resultItems.add(strategyItem);
                } else {
                    if (groups == null) {
                        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + strategyItem.getStrategyId() + StringDecoder.decode(""));
                    } else {
                        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + strategyItem.getStrategyId() + StringDecoder.decode(""));
                    }
                    requestClientItems.add(strategyItem);
                    resultItems.add(strategyItem);
                }
            }
            // Reported before any requests are made; requested items are included without config
            // groups.
            resultListener.onResult(resultItems);
            if (requestClientItems.size() > 0) {
                requestMissingStrategies(resultItems, requestClientItems);
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
        }
    }

    /**
     * 为缺少 groups 的策略请求策略文件, 成功后应用本地策略
     */
    private void requestMissingStrategies(List<AdStrategy.AdStrategyItem> applyStrategyList, List<AdStrategy.AdStrategyItem> requestNetStrategyList) {
        {
            long __startTs = System.currentTimeMillis();
            // Guard; both callers already pass only non-empty lists.
            if (requestNetStrategyList.size() == 0) {
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895685L) System.out.println(__cost + "");
                }
                return;
            }
            // Sized to the request list, so every item must count down exactly once, either
            // skipped, failed or succeeded, for the wait below to finish before its timeout.
            CountDownLatch latch = new CountDownLatch(requestNetStrategyList.size());
            long requestStartTime = System.currentTimeMillis();
            for (AdStrategy.AdStrategyItem strategyItem : requestNetStrategyList) {
                String sourceDesc = strategyItem.getUrl();
                String localFileName = strategyItem.getStrategyId();
                // Items that carry their own non-empty groups, for example from the parsed JSON,
                // are not requested but still count down. Three items with one such item leave a
                // count of two.
                if (strategyItem.getGroups() != null && strategyItem.getGroups().size() > 0) {
                    latch.countDown();
                    continue;
                }
                // The strategy id doubles as the local file name the download is saved under and
                // later read from; the item's URL is the source.
                requester.requestStrategy(localFileName, sourceDesc, new Callback2() {

                    @Override
                    public void onFail(String values) {
                        {
                            long __startTs = System.currentTimeMillis();
                            // A failed request only releases the latch; nothing is applied or
                            // saved for that item.
                            latch.countDown();
                            {
                                long __cost = System.currentTimeMillis() - __startTs;
                                if (__cost > 1743591895685L) System.out.println(__cost + "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        {
                            long __startTs = System.currentTimeMillis();
                            // The payload is cast to String, but handleSuccess does not use it;
                            // the strategy is reread from disk by file name.
                            handleSuccess((String) obj);
                            {
                                long __cost = System.currentTimeMillis() - __startTs;
                                if (__cost > 1743591895685L) System.out.println(__cost + "");
                            }
                        }
                    }


                    public void handleSuccess(String data) {
                        {
                            long __startTs = System.currentTimeMillis();
                            // Counts down before applying, so a zero count means every callback
                            // has started, not that every save has finished.
                            latch.countDown();
                            // May invoke requester.fallback if the downloaded file cannot be
                            // parsed or has no tables.
                            applyLocalStrategy(localFileName, sourceDesc);
                            {
                                long __cost = System.currentTimeMillis() - __startTs;
                                if (__cost > 1743591895685L) System.out.println(__cost + "");
                            }
                        }
                    }
                });
            }
            // 启动一个线程，用于等待CountDownLatch变为0
            TaskExecutor2.execute(() -> {
                {
                    // Waiting on a separate task keeps this method from blocking its caller; the
                    // wait affects only logging and does not delay the result callbacks.
                    long __lambdaStartTs = System.currentTimeMillis();
                    try {
                        // await returns true if the count reached zero within 30 seconds and false
                        // on timeout; the result picks which of two messages is logged.
                        String await = StringDecoder.decode(latch.await(30, TimeUnit.SECONDS) ? "" : "");
                        long currentTime = System.currentTimeMillis();
                        // Measured from before the first request was issued, so it covers the full
                        // batch, including requests skipped without a network call.
                        long spendTime = currentTime - requestStartTime;
                        Logger2.info(StringDecoder.decode(""), StringDecoder.decode("") + await +
                                StringDecoder.decode("") + latch.getCount() + StringDecoder.decode("") + spendTime + StringDecoder.decode(""));
                    } catch (InterruptedException e) {

                    }
                    {
                        long __cost = System.currentTimeMillis() - __lambdaStartTs;
                        if (__cost > 1743591895686L) System.out.println(__cost + "");
                    }
                }
            });
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895685L) System.out.println(__cost + "");
            }
        }

    }

    /**
     * Searches config items first, then extra items; the first id match wins and its groups are
     * returned as-is, possibly null or empty. Returns null when the config is null or no id
     * matches. strategyId must be non-null, because equals is called on it.
     */
    private ArrayList<AdStrategy.AutoStrategyGroup> findStrategyItems(AdStrategy configStrategy, String strategyId) {
        {
            long __startTs = System.currentTimeMillis();
            if (configStrategy == null) {
                {
                    long __cost = System.currentTimeMillis() - __startTs;
                    if (__cost > 1743591895686L) System.out.println(__cost + "");
                }
                return null;
            }
            // Extra items are checked only when no regular item matches, so a regular item takes
            // precedence over an extra item with the same id.
            if (configStrategy.getItems() != null && configStrategy.getItems().size() > 0) {
                for (AdStrategy.AdStrategyItem cfgStrategyItem : configStrategy.getItems()) {
                    if (strategyId.equals(cfgStrategyItem.getStrategyId())) {
                        ArrayList<AdStrategy.AutoStrategyGroup> groups = cfgStrategyItem.getGroups();
                        {
                            long __cost = System.currentTimeMillis() - __startTs;
                            if (__cost > 1743591895686L) System.out.println(__cost + "");
                        }
                        return groups;
                    }

                }
            }
            if (configStrategy.getExtraItems() != null && configStrategy.getExtraItems().size() > 0) {
                for (AdStrategy.AdStrategyItem cfgStrategyItem : configStrategy.getExtraItems()) {
                    if (strategyId.equals(cfgStrategyItem.getStrategyId())) {
                        ArrayList<AdStrategy.AutoStrategyGroup> groups = cfgStrategyItem.getGroups();
                        {
                            long __cost = System.currentTimeMillis() - __startTs;
                            if (__cost > 1743591895686L) System.out.println(__cost + "");
                        }
                        return groups;
                    }

                }
            }
            {
                long __cost = System.currentTimeMillis() - __startTs;
                if (__cost > 1743591895686L) System.out.println(__cost + "");
            }
            return null;
        }
    }


}
