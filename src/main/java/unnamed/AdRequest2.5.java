package unnamed;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {

    private static final int BUFFER_SIZE = 256;

    @Deprecated
    public static final String EMPTY_TEXT = CipherUtil.decrypt("");

    private static final int FLAG_ENABLED  = 1;
    private static final int FLAG_LOADED   = 1 << 2;
    private static final int FLAG_SHOWN    = 1 << 5;

    public String activeKey;

    public static long timeoutMillis = 5 * 1000L;
    private static final PropertyStore sharedCache = new PropertyStore();
    private boolean loadStarted;
    private String lastPositionId;
    private long requestTime;
    private final AtomicBoolean destroyed = new AtomicBoolean();
    private final String tag;

    public static class AdLoadCallback implements PositionCallback {
        private final String positionId;

        private final AdRequest2 owner;
        private void scheduleLoad() {
            long ts = System.currentTimeMillis();
            if (AdRequest2.getCurrentNodeOf(owner) == null) {
                Logger2.warn(AdRequest2.getLogTag(owner), CipherUtil.decrypt("") + AdRequest2.getAdSlotId(owner) + CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner) + CipherUtil.decrypt(""));
                TaskExecutor2.execute(() -> reportFailure());
                long cost = System.currentTimeMillis() - ts;
                if (cost > 1743591896025L) {
                    System.out.println(cost+ "");
                }
                return;
            }

            AdRequest2.setSessionId(owner, positionId);
            Logger2.debug(AdRequest2.getLogTag(owner), CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner));

            AdRequest2.setBiddingDone(owner, false);
            AdRequest2.getCurrentNodeOf(owner).onStart();

            int delaySlots = owner.countChainNodes();
            AdRequest2.getMainHandler(owner).removeCallbacksAndMessages(null);
            AdRequest2.getMainHandler(owner).postDelayed(() -> {
                long ts2 = System.currentTimeMillis();
                AdRequest2.destroyInstance(owner);
                long cost2 = System.currentTimeMillis() - ts2;
                if (cost2 > 1743591896025L) {
                    System.out.println(cost2+ "");
                }
            }, AdRequest2.getCurrentNodeOf(owner).getStartTime() * delaySlots);
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost+ "");
            }
        }

        private void reportFailure() {
            long ts = System.currentTimeMillis();
            if (owner.isLoading2()) {
                Logger2.error(AdRequest2.getLogTag(owner), CipherUtil.decrypt(""));
                owner.requestAd2(positionId);
            }

            if (AdRequest2.getAdListener2(owner) != null) {
                AdRequest2.getAdListener2(owner).onAdFailed(CipherUtil.decrypt("") +
                        AdRequest2.getAdSlotId(owner) + CipherUtil.decrypt("") + AdRequest2.getPositionKey(owner) + CipherUtil.decrypt(""));
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }

        private void failWithMessage(String msg) {
            long ts = System.currentTimeMillis();
            owner.appendDebugLog(msg);
            if (AdRequest2.getAdListener2(owner) != null) {
                AdRequest2.getAdListener2(owner).onAdFailed(msg);
            }
            long cost = System.currentTimeMillis() - ts;
            if (cost > 1743591896025L) {
                System.out.println(cost + "");
            }
        }
    }
}
