/*
 * Picks and runs the step that hands a loader back to one of four caches held by AdLoaderManager.
 * createTask checks the loader's kind in a fixed order and returns the matching task, with
 * FallbackTask when no check passes. Each task reads its key from the AdSlotManager and logs. It
 * then writes that cache's description of the key onto the AdInfo2, reports, puts the loader into
 * the cache and writes the description again.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class TaskFactory {

    /**
     * The checks run primary, then secondary, then tertiary, so a loader that reports more than
     * one kind gets the first match. For example, isPrimary false and isSecondary true gives a
     * SecondaryTask even if isTertiary is also true. A loader failing all three gets a
     * FallbackTask.
     */
    public static AdTask createTask(@NonNull AdLoader loader, AdSlotManager adConfig, String logTag) {
        long currentTimeMillis = System.currentTimeMillis();
        AdTask primaryTask = loader.isPrimary() ? new PrimaryTask(adConfig, logTag) : loader.isSecondary() ? new SecondaryTask(adConfig, logTag) : loader.isTertiary() ? new TertiaryTask(adConfig, logTag) : new FallbackTask(adConfig, logTag);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1743591895982L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return primaryTask;
    }

    /**
     * Returns a loader to the strategy cache from AdLoaderManager, under a key read from its
     * AdSlotManager.
     */
    public static final class PrimaryTask implements AdTask {

        private final AdSlotManager adConfig;
        private final String logTag;

        public PrimaryTask(AdSlotManager adConfig, String tag) {
            this.logTag = tag;
            this.adConfig = adConfig;
        }

        @Override
        public void execute(AdInfo2 adInfo2, AdLoader adLoader2) {
            long currentTimeMillis = System.currentTimeMillis();
            // Each task reads its key from a different AdSlotManager getter; this one uses
            // getStateLabel. The same string is used for the log, the report, the description and
            // the cache.
            String statusLabel = this.adConfig.getStateLabel();
            Logger2.log(this.logTag, StringDecoder.decrypt("") + adLoader2.getSourceName() + StringDecoder.decrypt("") + adLoader2.getPositionId() + StringDecoder.decrypt("") + statusLabel);
            Strategy primaryStrategy = AdLoaderManager.getStrategy();
            // This first description is set before the report, so AdReporter.report receives the
            // AdInfo2 with the cache state from before this loader is put. The second setSubtitle2
            // after putLoader overwrites it with the state afterwards.
            adInfo2.setSubtitle2(primaryStrategy.describeKey(statusLabel));
            AdReporter.report(adInfo2, statusLabel, 3, adLoader2.getPositionId());
            primaryStrategy.putLoader(statusLabel, adLoader2);
            adInfo2.setSubtitle2(primaryStrategy.describeKey(statusLabel));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1743591895981L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static final class SecondaryTask implements AdTask {

        private final AdSlotManager adConfig;
        private final String logTag;

        public SecondaryTask(AdSlotManager adConfig, String tag) {
            this.adConfig = adConfig;
            this.logTag = tag;
        }

        @Override
        public void execute(AdInfo2 adInfo2, AdLoader adLoader2) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses getStatusText as the key and AdLoaderManager's scheduler as the cache. The
            // order of steps is the same as in PrimaryTask, so the report again sees the pre-put
            // description.
            String stateString = this.adConfig.getStatusText();
            Logger2.log(this.logTag, StringDecoder.decrypt("") + adLoader2.getSourceName() + StringDecoder.decrypt("") + adLoader2.getPositionId() + StringDecoder.decrypt("") + stateString);
            Scheduler scheduler = AdLoaderManager.getScheduler();
            adInfo2.setSubtitle2(scheduler.describeKey(stateString));
            AdReporter.report(adInfo2, stateString, 3, adLoader2.getPositionId());
            scheduler.putLoader(stateString, adLoader2);
            adInfo2.setSubtitle2(scheduler.describeKey(stateString));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1743591895981L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static final class TertiaryTask implements AdTask {

        private final AdSlotManager adConfig;
        private final String logTag;

        public TertiaryTask(AdSlotManager adConfig, String tag) {
            this.logTag = tag;
            this.adConfig = adConfig;
        }

        @Override
        public void execute(AdInfo2 adInfo2, AdLoader adLoader2) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses getStateString as the key and AdLoaderManager's queue as the cache, with the
            // same describe, report, put, describe order.
            String stateString = this.adConfig.getStateString();
            Logger2.log(this.logTag, StringDecoder.decrypt("") + adLoader2.getSourceName() + StringDecoder.decrypt("") + adLoader2.getPositionId() + StringDecoder.decrypt("") + stateString);
            Queue queue = AdLoaderManager.getQueue();
            adInfo2.setSubtitle2(queue.describeKey(stateString));
            AdReporter.report(adInfo2, stateString, 3, adLoader2.getPositionId());
            queue.putLoader(stateString, adLoader2);
            adInfo2.setSubtitle2(queue.describeKey(stateString));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1743591895980L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    public static final class FallbackTask implements AdTask {

        private final AdSlotManager adConfig;
        private final String logTag;

        public FallbackTask(AdSlotManager adConfig, String tag) {
            this.adConfig = adConfig;
            this.logTag = tag;
        }

        @Override
        public void execute(AdInfo2 adInfo2, AdLoader adLoader2) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses getSourceName2 as the key, unlike the other three tasks, and puts the loader
            // into AdLoaderManager's loader source.
            String sourceName = this.adConfig.getSourceName2();
            Logger2.log(this.logTag, StringDecoder.decrypt("") + adLoader2.getSourceName() + StringDecoder.decrypt("") + adLoader2.getPositionId() + StringDecoder.decrypt("") + sourceName);
            LoaderSource loaderSource = AdLoaderManager.getLoaderSource();
            adInfo2.setSubtitle2(loaderSource.describeKey(sourceName));
            AdReporter.report(adInfo2, sourceName, 3, adLoader2.getPositionId());
            loaderSource.putLoader(sourceName, adLoader2);
            adInfo2.setSubtitle2(loaderSource.describeKey(sourceName));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1743591895981L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }
}
