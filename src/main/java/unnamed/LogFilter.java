/*
 * Keeps a process-wide set of enabled log categories and answers whether a piece of text mentions
 * any of them. The single instance starts with every default category enabled. resetExcluding
 * rebuilds the set from the defaults minus the given categories, and matchesAnyConfig scans the
 * current set for a category value contained in the text.
 */
package unnamed;

import com.talratra.guang.base.log.LogConfigE;

import java.util.HashSet;
import java.util.Set;

public class LogFilter {

    /**
     * Fixed list filled once by the static block; every reset copies from it.
     */
    private static final Set<LogConfigE> defaultConfigs = new HashSet<>();

    static {
        defaultConfigs.add(LogConfigE.USER_TAG);
        defaultConfigs.add(LogConfigE.AD_LOAD);
        defaultConfigs.add(LogConfigE.AUTO_AD_LOAD);
        defaultConfigs.add(LogConfigE.HIGH_ECPM);
        defaultConfigs.add(LogConfigE.AD_SOURCE);
        defaultConfigs.add(LogConfigE.AD_STATIST_LOG);
        defaultConfigs.add(LogConfigE.AD_STAT_UPLOAD_TAG);
        defaultConfigs.add(LogConfigE.RECORD_AD_SHOW_COUNT);
        defaultConfigs.add(LogConfigE.NET_REQUEST);
        defaultConfigs.add(LogConfigE.INNER_SENSORS_DATA);
        defaultConfigs.add(LogConfigE.WIND_CONTROL);
        defaultConfigs.add(LogConfigE.BEHAVIOR);
        defaultConfigs.add(LogConfigE.PUSH);
        defaultConfigs.add(LogConfigE.AD_LOADER_INTERCEPT);
        defaultConfigs.add(LogConfigE.AD_CACHE_NOTIFY);
        defaultConfigs.add(LogConfigE.AD_CACHE_POOL);
    }

    private final Set<LogConfigE> enabledConfigs = new HashSet<>();

    private LogFilter() {
        // 初始化启用的配置
        enabledConfigs.addAll(defaultConfigs);
    }

    public static LogFilter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Matches by substring: the text only has to contain some enabled category's value somewhere,
     * and null text never matches.
     */
    public boolean matchesAnyConfig(String filterText){
        if(filterText == null){
            return false;
        }
        for(LogConfigE config: enabledConfigs){
            if(filterText.contains(config.getValue())){
                return true;
            }
        }
        return false;
    }



    public static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first loaded through getInstance.
         */
        private final static LogFilter instance = new LogFilter();

        private InstanceHolder() {
        }

        public static LogFilter getInstance() {
            return instance;
        }
    }

    public void resetExcluding(LogConfigE[] excludes) {
        // Rebuilding from the defaults drops the exclusions of any earlier call; null excludes
        // re-enables every default.
        enabledConfigs.clear();
        enabledConfigs.addAll(defaultConfigs);
        if(excludes != null){
            for(LogConfigE ex : excludes){
                enabledConfigs.remove(ex);
            }
        }
    }
}
