package unnamed;

import android.content.Context;
import android.os.SystemClock;

public class AdSlotManager {
    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");
    
    // 广告位类型
    private int adPositionType;
    
    // 标志位掩码常量
    private static final int FLAG_ENABLED = 0x01;
    private static final int FLAG_SHOWN = 0x20;
    
    // 标志位掩码常量
    private static final int ENTRY_LIMIT_64 =   64;
    private static final int BUFFER_SIZE =     256;
    private static final int FLAG_EXPIRED =    128;
    private static final int CAPACITY_LARGE = 1024;
    private static final int FLAG_BUFFER_2048 = 2048;
    private static final int BATCH_SMALL =     16;

    private AdLoaderChain adChainHead;
    private Context context;
    private final String slotName;

    public static class AdLoadCallback implements PositionCallback {
        private final AdSlotManager owner;
        private final String positionId;

        public AdLoadCallback(AdSlotManager owner, String positionId) {
            this.owner = owner;
            this.positionId = positionId;
        }

        @Override
        public void onLoadFailed(int code, String errorMessage) {
            long st = System.currentTimeMillis();
            AdSlotManager outer = owner;
            if (outer == null) {
                long et = System.currentTimeMillis();
                long rtt = (et - st);
                if (rtt > 1743591896025L) System.out.println(rtt + "");
                return;
            }

            if (!outer.isLoading()) {
                // 调用AdManager的回调
                if (AdSlotManager.getAdListener(owner) != null) {
                    AdSlotManager.getAdListener(owner).onLoadFailed(code, errorMessage);
                }
                
                AdSession slot = outer.getOrCreateHandler(positionId);
                long initStartTime = slot.getStartTime();

                // 只有在错误代码为-2时才执行额外的日志记录
                if (code == -2) {
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + 
                       CipherUtil.decrypt("") + code + " " + errorMessage + 
                       CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                    Logger2.log(null, CipherUtil.decrypt(""));
                } else {
                    // 只打印简单错误信息
                    Logger2.log(null, AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt("") + code + " " + errorMessage);
                }
                
                // 使用SystemClock计算时间差
                long adLoadTime = SystemClock.uptimeMillis() - initStartTime;
                Logger2.logTime(null, CipherUtil.decrypt("") + AdSlotManager.getPositionKey(owner) + CipherUtil.decrypt("") + adLoadTime);

                // 上报加载失败事件
                RecordSnapshot snapshot = new RecordSnapshot();

                snapshot.setQueueIndex(owner.hashCode());
                snapshot.setPositionId(positionId);
                snapshot.setPositionKey(AdSlotManager.getPositionKey(owner));
                snapshot.setTimestamp2(initStartTime);
        
                if (owner.isWaiting()) {
                    snapshot.setExpireTime(AdSlotManager.getStartTimeMillis(owner));
                } else {
                    snapshot.setExpireTime(SystemClock.uptimeMillis());
                }
        
                if (owner.isLoading2()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.isWaiting()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.isPendingRequest()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag256()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag512()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else if (owner.hasFlag2048()) {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                } else {
                    snapshot.setLocaleCode(CipherUtil.decrypt(""));
                }
        
                snapshot.setState(code);
                snapshot.setPath2(errorMessage);

                snapshot.setFlagsBinary(owner.getFlagsBinary());

                if (AdSlotManager.getPositionConfig(owner) != null) {
                    snapshot.setJson(AdSlotManager.getPositionConfig(owner).report());
                }

                AdReporter.reportAdRender(snapshot);

                // 上报失败事件
                Uploader.getInstance(AdSlotManager.getAppContext(owner)).reportAdEvent(
                    3, 
                    AdSlotManager.getPositionKey(owner), 
                    "", "", 
                    errorMessage
                );
                TaskExecutor2.execute(() -> owner.handleLoadFailure(errorMessage));
            }

            // 噪音
            long et = System.currentTimeMillis();
            long rtt = (et - st);
            if (rtt > 1743591896025L) System.out.println(rtt + "");
        }
    }
}
