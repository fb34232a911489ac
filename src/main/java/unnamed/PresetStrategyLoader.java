/*
 * Reads preset ad position strategies from a protobuf file in the app assets, with the name formed
 * from the session key plus PRESET_FILE. The strategies become an AdConfig2 built by loadPresets.
 * When logging is enabled and the asset is missing, the file is read from the external cache
 * directory instead. Logging also triggers a task handed to TaskExecutor2. That task writes the
 * parsed positions as JSON into the external cache, or deletes that JSON file when there are none.
 * PresetCacheFile holds the file naming, writing and deleting used by that task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    private static final boolean DEBUG = false;
    public static final String PRESET_FILE = StringDecoder.decode("");
    private static final String TAG = StringDecoder.decode("");

    /**
     * Run through TaskExecutor2 from loadPresets. config.positions may be null here, and that
     * leads to deleting the cache file.
     */
    private void cacheStrategies(AdConfig2 config) {
        long l = System.currentTimeMillis();
        this.checkCachedFiles(config.positions);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895702L) {
            System.out.println(l2 + "");
        }
    }

    @WorkerThread
    private void checkCachedFiles(List<AdConfig2.Position2> strategies) {
        long l = System.currentTimeMillis();
        // A null or empty list deletes the cache file instead of writing one, so an earlier dump
        // does not outlive a load that found no presets.
        if (strategies != null && strategies.size() > 0) {
            // Despite its name, saveAsync writes on the current thread and calls this callback
            // before returning. The callback only logs whether the file exists after the write.
            PresetStrategyLoader.PresetCacheFile.saveAsync(strategies, (ResultCallback2<File>) file -> {
                long l1 = System.currentTimeMillis();
                if (!file.exists()) {
                    Logger2.d(TAG, StringDecoder.decode(""));

                } else {
                    Logger2.d(TAG, StringDecoder.decode("") + file.getAbsoluteFile());
                }
                long l2 = System.currentTimeMillis() - l1;
                if (l2 > 1743591895702L) {
                    System.out.println(l2 + "");
                }
            });
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
            return;
        }
        PresetStrategyLoader.PresetCacheFile.clearCache();
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1743591895702L) {
            System.out.println(l3 + "");
        }
    }

    /**
     * Chooses one of three messages. Usable presets give a warning and no summary. A file that is
     * present but unusable, or a missing file, gives an info line and a summary. The summary is
     * logged at error level only when logging is enabled. For example, loadPresets with bytes that
     * fail to parse calls this with (true, false).
     */
    public static void logLoadState(boolean present, boolean usable) {
        long l = System.currentTimeMillis();
        boolean useWarn = false;
        String summary;
        String desc;
        // usable is checked first, so present has no effect when usable is true.
        if (usable) {
            desc = StringDecoder.decode("");
            useWarn = true;
            summary = null;
        } else if (present) {
            desc = StringDecoder.decode("");
            summary = StringDecoder.decode("");
        } else {
            desc = StringDecoder.decode("");
            summary = StringDecoder.decode("");
        }
        String body = StringDecoder.decode("") + desc;
        if (useWarn) {
            Logger2.w(TAG, body);
        } else {
            Logger2.i(TAG, body);
        }
        if (AppCore.isLogEnabled() && !TextUtils.isEmpty(summary)) {
            Logger2.e(null, summary);
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895702L) {
            System.out.println(l2 + "");
        }
    }

    private static void logPresetSummary(AdConfig2.Position2 position) {
        long l = System.currentTimeMillis();
        Logger2.d(TAG, StringDecoder.decode("") + position);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895702L) {
            System.out.println(l2 + "");
        }
    }

    /**
     * A protobuf parse failure is printed and swallowed. Unparsable data and data with zero
     * entries both return null, never an empty list, and loadPresets depends on that null to clear
     * enabled.
     */
    private List<AdConfig2.Position2> parseStrategies(byte[] bytes) {
        long l = System.currentTimeMillis();
        ArrayList<AdConfig2.Position2> positions = new ArrayList<AdConfig2.Position2>();
        AdPresetStrategyProto.PresetStrategyData data = null;
        try {
            data = AdPresetStrategyProto.PresetStrategyData.parseFrom(bytes);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null || data.getDataCount() == 0) {
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
            return null;
        }
        for (int i = 0; i < data.getDataCount(); ++i) {
            AdConfig2.Position2 position = new AdConfig2.Position2();
            AdPresetStrategyProto.PersetStrategy strategy = data.getData(i);
            position.config = AdConfigParser.parse(strategy.getAdConfig());
            position.keywords = strategy.getAdPositionIdListList_2();
            // The preset's ad position type is stored as the position weight, and its position id
            // list as keywords.
            position.weight = strategy.getAdPositionType();
            PositionConfigBean config = position.config;
            // AdConfigParser may give null. The type name is then skipped, but the position is
            // still added with a null config.
            if (config != null) {
                config.setAdPositionTypeName(strategy.getAdPositionTypeName());
            }
            positions.add(position);
        }
        long l3 = System.currentTimeMillis() - l;
        if (l3 > 1743591895702L) {
            System.out.println(l3 + "");
        }
        return positions;
    }

    private byte[] readPresetBytes(String path) {
        long l = System.currentTimeMillis();
        InputStream is = null;
        // A missing asset throws IOException, which is ignored here. is stays null, which selects
        // the fallback below.
        try {
            is = Utils.getApp().getAssets().open(path);
        }
        catch (IOException e) {
            // empty catch block
        }
        // The fallback applies only when logging is enabled and the asset did not open. It opens
        // the same relative path under the external cache directory.
        if (AppCore.isLogEnabled() && is == null) {
            try {
                String str = AppCore.getApplication().getExternalCacheDir() + StringDecoder.decode("") + path;
                Logger2.w(TAG, StringDecoder.decode("") + str);
                is = new FileInputStream(str);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null when neither source opened, which loadPresets treats as a missing file.
        byte[] ret = is == null ? null : ConvertUtils.input2OutputStream(is).toByteArray();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895702L) {
            System.out.println(l2 + "");
        }
        return ret;
    }

    @NonNull
    public AdConfig2 loadPresets(Context context) {
        long l = System.currentTimeMillis();
        AdConfig2 config = new AdConfig2();
        String presetFile = AppCore.getSessionKey() + PRESET_FILE;
        byte[] bytes = this.readPresetBytes(presetFile);
        // An empty file counts as missing, just like an absent one.
        boolean fileExist = bytes != null && bytes.length > 0;
        List<AdConfig2.Position2> strategies = null;
        if (fileExist) {
            strategies = this.parseStrategies(bytes);
        }
        config.positions = strategies;
        // preload records that bytes were found, even if parsing failed, while enabled needs a
        // parsed list. For example, a file with zero entries gives preload true, enabled false and
        // logLoadState(true, false).
        config.preload = fileExist;
        config.enabled = config.positions != null;
        if (config.positions == null) {
            if (!fileExist) {
                PresetStrategyLoader.logLoadState(false, false);
            } else {
                PresetStrategyLoader.logLoadState(true, false);
            }
        } else {
            PresetStrategyLoader.logLoadState(true, true);
        }
        // The cache dump only runs when logging is enabled. It is handed to TaskExecutor2 instead
        // of running inline, in line with the @WorkerThread annotation on checkCachedFiles.
        if (AppCore.isLogEnabled()) {
            TaskExecutor2.execute(() -> this.cacheStrategies(config));
        }
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1743591895702L) {
            System.out.println(l2 + "");
        }
        return config;
    }

    /**
     * Static file helpers only; the private constructor prevents instances.
     */
    public static final class PresetCacheFile {
        private static final String CACHE_FILE_NAME = StringDecoder.decode("");
        /**
         * Computed once when the class initializes, so later session key values do not change this
         * path.
         */
        public static final String CACHE_PATH = AppCore.getSessionKey()
                + StringDecoder.decode("");

        private PresetCacheFile() {
        }

        private static void deleteCache() {
            long l = System.currentTimeMillis();
            File cacheFile = resolveFile(getCacheDir(), CACHE_PATH);
            // Deletes only an existing, writable file, and ignores the result of delete.
            if (cacheFile.exists() && cacheFile.canWrite()) {
                cacheFile.delete();
            }
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
        }

        private static void writeCacheFile(List<AdConfig2.Position2> strategies, ResultCallback2<File> resultCallback2) {
            long l = System.currentTimeMillis();
            File cacheDir = PresetCacheFile.getCacheDir();
            // Creates the cache directory first so that the write below has a parent directory.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File cacheFile = PresetCacheFile.resolveFile(cacheDir, CACHE_PATH);
            // Serializes the whole list with fastjson as one string in the file at CACHE_PATH.
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(strategies));
            resultCallback2.onResult(cacheFile);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
        }

        private static File resolveFile(File directory, String path) {
            long l = System.currentTimeMillis();
            File file = new File(directory, path);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
            return file;
        }

        private static File getCacheDir() {
            long l = System.currentTimeMillis();
            File file = AppCore.getApplication().getExternalCacheDir();
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
            return file;
        }

        /**
         * Uses raw types and simply forwards to writeCacheFile on the caller's thread.
         */
        public static void saveAsync(List strategies, ResultCallback2 resultCallback2) {
            long l = System.currentTimeMillis();
            PresetCacheFile.writeCacheFile(strategies, resultCallback2);
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
        }

        public static void clearCache() {
            long l = System.currentTimeMillis();
            PresetCacheFile.deleteCache();
            long l2 = System.currentTimeMillis() - l;
            if (l2 > 1743591895702L) {
                System.out.println(l2 + "");
            }
        }
    }
}
