/*
 * Wraps a RewardVideoAD object in the bidding adapter base class. Once onBidSuccess runs, it
 * builds a listener, creates the ad object through createRewardVideoAd and starts loadAD.
 * Callbacks from the ad object come back through that listener. On the first load it records the
 * price and extras. It forwards load, show, reward, completion, click and close events to the
 * inherited adListener. On error it either fails the loaded request or moves on with loadNext.
 * Because showRequested is never cleared, showAd reaches showAD at most once per adapter. The
 * static helpers each read or write one field between two clock readings, and onBidSucceed and
 * onBidFailed report the bidding outcome back to the ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter extends GdtRewardBidAdapter {

    /**
     * Null until onBidSuccess creates it. Each later onBidSuccess call replaces it. showAd,
     * onBidSucceed and onBidFailed skip their work while it is null, and isShown checks it before
     * calling hasShown.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by the first onADLoad, and nothing in this class clears it. Later onADLoad calls return
     * early because of it. onError branches on it: when true, the error fails a request that
     * already loaded; when false, the adapter reports an event and calls loadNext.
     */
    private boolean loaded = false;
    /**
     * Built in the constructor from a decrypted prefix, the position type and this adapter's
     * hashCode(). showAd passes it to recordShow, and both onADShow and onError pass it to
     * consumeRequest.
     */
    private String requestKey;
    /**
     * Set just before showAD and never cleared. As a result, isShown reports true from the moment
     * a show is requested, and any later showAd call only logs an error and returns.
     */
    private boolean showRequested = false;
    /**
     * Holds four decrypted entries, filled once in the constructor. The list is handed to
     * AdManager.recordShow together with requestKey.
     */
    private ArrayList<String> reportKeys;

    public RewardVideoAdapter(Context context, AdService adRequest, PositionConfigBean.PositionConfigItem positionItem, AdListener listener, AdCallback3 statsListener, String adCode) {
        super(context, adRequest, positionItem, listener, statsListener, adCode);
        requestKey = CipherUtil.decrypt("") + positionItem.getAdPositionType() + hashCode();
        this.reportKeys = new ArrayList<>();
        reportKeys.add(CipherUtil.decrypt(""));
        reportKeys.add(CipherUtil.decrypt(""));
        reportKeys.add(CipherUtil.decrypt(""));
        reportKeys.add(CipherUtil.decrypt(""));
    }

    @Override
    public boolean isShown() {
        // The first operand covers the time between showAd and the ad object's own hasShown state.
        // The null check is needed because the ad object exists only after onBidSuccess has run.
        return showRequested || (rewardVideoAD != null && rewardVideoAD.hasShown());
    }

    @Override
    public Object getReflectTarget() throws Throwable {
        // Delegates to getJsonResult, so any Throwable from parseResponse reaches the caller
        // unchanged.
        return  getJsonResult();
    }

    @Override
    public void showAd(final Activity activity) {
        // The checks run in order: a show already requested, no ad object yet, and an ad the
        // object already reports as shown. The first and third log an error; the second returns
        // silently. None of them calls showAD.
        if(showRequested) {
            Logger2.logError(null, CipherUtil.decrypt(""));
            return;
        }
        if (rewardVideoAD == null) {
            return;
        }
        if (rewardVideoAD.hasShown()) {
            //此时说明该条广告已经展示过
            Logger2.logError(null, CipherUtil.decrypt(""));
            return;
        }
        // The flag and recordShow come before showAD. With this order, isShown is already true and
        // requestKey is already recorded by the time onADShow runs and calls consumeRequest with
        // the same key.
        showRequested = true;
        AdManager.getInstance().recordShow(requestKey, reportKeys);
        rewardVideoAD.showAD();
    }

    /**
     * Passes the current ad object to parseResponse. Before onBidSuccess has run, that object is
     * null.
     */
    public JSONObject getJsonResult() throws Throwable {
        return parseResponse(rewardVideoAD);
    }

    /**
     * Returns true whatever the load or show state is.
     */
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        // A new listener is created on each call. Its callbacks reach adapter fields only through
        // the static helpers below, and they read adListener, positionId, logTag, biddingStore and
        // requestKey that way.
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Logger2.logInfo(getPositionId8(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt("") + getAdCode(RewardVideoAdapter.this) + CipherUtil.decrypt("") + getTag(RewardVideoAdapter.this));
                // This guard stops a repeated onADLoad from reporting a price, setting extras or
                // calling onAdLoaded a second time.
                if (isLoaded(RewardVideoAdapter.this)) {
                    return;
                }
                setLoaded(RewardVideoAdapter.this, true);
                // Calls onPriceResult with getECPM and getECPMLevel, then setExtras, then sets the
                // inherited required field. The listener's onAdLoaded therefore comes only after
                // the price and extras are in place.
                RewardVideoAdapter.this.onPriceResult(getRewardVideoAD(RewardVideoAdapter.this).getECPM(), getRewardVideoAD(RewardVideoAdapter.this).getECPMLevel());
                RewardVideoAdapter.this.setExtras(getRewardVideoAD(RewardVideoAdapter.this).getExtraInfo());
                setLoadedFlag(RewardVideoAdapter.this, true);
                // The null check and the call go through two different helpers, but both read the
                // same adListener field.
                if(getAdListener6(RewardVideoAdapter.this) != null) {
                    getAdListener2(RewardVideoAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                Logger2.logInfo(getPositionId9(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt(""));
            }

            @Override
            public void onADShow() {
                Logger2.logInfo(getPositionId2(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt("") + getAdCode2(RewardVideoAdapter.this) + CipherUtil.decrypt("") + getTag4(RewardVideoAdapter.this) );
                // consumeRequest on the key recorded by showAd returns a flag that enables or
                // disables biddingStore. checkConfig, given a decrypted key and biddingStore's
                // channel name, sets biddingStore's flag. Both run before onAdShown, and they run
                // even when no listener is set.
                boolean consumeRequest = AdManager.getInstance().consumeRequest(getRequestKey(RewardVideoAdapter.this));
                getStatsListener(RewardVideoAdapter.this).setEnabled(consumeRequest);
                boolean checkPosition = AdManager.getInstance().checkConfig(CipherUtil.decrypt(""), getStatsListener3(RewardVideoAdapter.this).getChannelName());
                getStatsListener4(RewardVideoAdapter.this).setFlag(checkPosition);
                if(getAdListener5(RewardVideoAdapter.this ) != null) {
                    getAdListener(RewardVideoAdapter.this).onAdShown();
                }
            }

            @Override
            public void onADExpose() {
                // Exposure is only logged; no listener or store is touched.
                Logger2.logInfo(getPositionId10(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt("") + getAdCode4(RewardVideoAdapter.this) + CipherUtil.decrypt("") + getTag2(RewardVideoAdapter.this)  );
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger2.logInfo(getPositionId5(RewardVideoAdapter.this),RewardVideoAdapter.this.toString() + CipherUtil.decrypt(""));
                // Reads one entry of the reward map by a decrypted key and logs it.
                // onRewardVerified then fires whatever that value is, including null.
                Object rewardValue = map.get(CipherUtil.decrypt(""));
                Logger2.logInfo(getPositionId7(RewardVideoAdapter.this),RewardVideoAdapter.this.toString() + rewardValue );
                if(getAdListener12(RewardVideoAdapter.this) != null) {
                    getAdListener13(RewardVideoAdapter.this).onRewardVerified();
                }
            }

            @Override
            public void onVideoComplete() {
                // Logs completion and then forwards onVideoComplete when a listener is set.
                Logger2.logInfo(getPositionId3(RewardVideoAdapter.this),RewardVideoAdapter.this.toString() + CipherUtil.decrypt(""));
                if(getAdListener7(RewardVideoAdapter.this) != null) {
                    getAdListener8(RewardVideoAdapter.this).onVideoComplete();
                }
            }

            @Override
            public void onADClick() {
                Logger2.logInfo(getPositionId4(RewardVideoAdapter.this), CipherUtil.decrypt(""));
                // biddingStore receives the current session before onAdClicked. Both are skipped
                // when adListener is null, so with no listener a click is only logged.
                if(getAdListener10(RewardVideoAdapter.this) != null) {
                    getStatsListener2(RewardVideoAdapter.this).setReady(AdManager.getInstance().getSession());
                    getAdListener11(RewardVideoAdapter.this).onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                Logger2.logInfo(getPositionId(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt(""));
                // Here onAdClosed fires before biddingStore gets the session, the reverse of the
                // click order. Both are skipped when adListener is null.
                if(getAdListener3(RewardVideoAdapter.this) != null) {
                    getAdListener4(RewardVideoAdapter.this).onAdClosed();
                    getStatsListener5(RewardVideoAdapter.this).setReady(AdManager.getInstance().getSession());
                }
            }

            @Override
            public void onError(AdError adError) {
                // The defaults 500 and empty message apply only to a null adError. In that case
                // the callback only logs, because every state change below sits inside the
                // non-null check.
                int code = 500;
                String msg = "";
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                Logger2.logInfo(getPositionId6(RewardVideoAdapter.this), RewardVideoAdapter.this.toString() + CipherUtil.decrypt("") + getAdCode3(RewardVideoAdapter.this) + CipherUtil.decrypt("") + getTag3(RewardVideoAdapter.this)  + CipherUtil.decrypt("") + (adError != null ? adError.getErrorMsg() : "") );
                if (adError != null) {
                    // Once the ad has loaded, an error consumes requestKey, stores "code +
                    // separator + message" as the fail reason, calls notifyError with the same
                    // code and message, and returns. It does not try loadNext.
                    if (isLoaded(RewardVideoAdapter.this)) {
                        AdManager.getInstance().consumeRequest(getRequestKey(RewardVideoAdapter.this));
                        setErrorInfoTimed(RewardVideoAdapter.this, adError.getErrorCode() + CipherUtil.decrypt("") + adError.getErrorMsg());
                        notifyError(code, msg);
                        return;
                    }
                    // Before any load, the error is reported as an event, stored as the fail
                    // reason, and the adapter moves on through loadNext.
                    RewardVideoAdapter.this.reportEvent("", 0, 3);
                    setLastErrorTimed(RewardVideoAdapter.this, adError.getErrorCode() + CipherUtil.decrypt("") + adError.getErrorMsg());
                    reloadAdTimed(RewardVideoAdapter.this);
                }
            }
        };
        // createRewardVideoAd receives the inherited context, positionId and adId together with
        // the new listener, and the result overwrites any earlier ad object. The loaded flag is
        // not reset here.
        rewardVideoAD = createRewardVideoAd(context, positionId, adListener, adId);
        rewardVideoAD.loadAD();
    }

    /**
     * Each static helper below takes currentTimeMillis before and after one field access or call.
     * It prints the difference only when that difference exceeds the constant, and returns the
     * field or argument unchanged.
     */
    public static boolean isLoaded(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        boolean result = adapter1337.loaded;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns the inherited adListener field; every getAdListener variant reads this same field.
     */
    public static AdListener getAdListener(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Forwards the text to setFailReason. onError uses this helper on the loaded-error path.
     */
    public static void setErrorInfoTimed(RewardVideoAdapter adapter1337, String errorInfo) {
        long t0 = System.currentTimeMillis();
        adapter1337.setFailReason(errorInfo);
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
    }

    /**
     * Calls loadNext on the adapter. onError uses this helper on the path where nothing has loaded
     * yet.
     */
    public static void reloadAdTimed(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        adapter1337.loadNext();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
    }

    /**
     * Returns the inherited positionId, which each listener callback uses as the first argument to
     * Logger2.logInfo.
     */
    public static String getPositionId(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId2(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId3(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId4(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId5(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId6(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId7(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Also forwards to setFailReason, and it writes the same reason as setErrorInfoTimed. onError
     * uses this one on the path where nothing has loaded yet.
     */
    public static void setLastErrorTimed(RewardVideoAdapter adapter1337, String lastError) {
        long t0 = System.currentTimeMillis();
        adapter1337.setFailReason(lastError);
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
    }

    public static String getPositionId8(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId9(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getPositionId10(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener2(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns positionId, the same field the getPositionId helpers read. The getAdCode variants
     * therefore log positionId a second time.
     */
    public static String getAdCode(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns the current ad object. onADLoad calls it three times, and each call reads whatever
     * object the field holds at that moment.
     */
    public static RewardVideoAD getRewardVideoAD(RewardVideoAdapter rewardVideoAdapter) {
        long t0 = System.currentTimeMillis();
        RewardVideoAD result = rewardVideoAdapter.rewardVideoAD;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Writes the private loaded field and returns the value it was given, so the caller can use
     * the assignment as an expression.
     */
    public static boolean setLoaded(RewardVideoAdapter adapter1337, boolean value) {
        long t0 = System.currentTimeMillis();
        adapter1337.loaded = value;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return value;
    }

    /**
     * Writes the inherited required field, not loaded, and returns the value it was given.
     */
    public static boolean setLoadedFlag(RewardVideoAdapter adapter1337, boolean loadedFlag) {
        long t0 = System.currentTimeMillis();
        adapter1337.required = loadedFlag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return loadedFlag;
    }

    public static AdListener getAdListener3(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener4(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener5(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener6(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns the inherited biddingStore. The getStatsListener variants all read this field, which
     * receives setEnabled, setFlag and setReady in the callbacks above.
     */
    public static RecordSnapshot getStatsListener(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        RecordSnapshot result = adapter1337.biddingStore;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static RecordSnapshot getStatsListener2(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        RecordSnapshot result = adapter1337.biddingStore;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener7(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener8(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static RecordSnapshot getStatsListener3(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        RecordSnapshot result = adapter1337.biddingStore;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener9(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static RecordSnapshot getStatsListener4(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        RecordSnapshot result = adapter1337.biddingStore;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static RecordSnapshot getStatsListener5(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        RecordSnapshot result = adapter1337.biddingStore;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns the inherited logTag, which is logged alongside positionId on load, show, exposure
     * and error.
     */
    public static String getTag(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getAdCode2(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getTag2(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getAdCode3(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getAdCode4(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.positionId;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getTag3(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static String getTag4(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        String result = adapter1337.logTag;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener10(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener11(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Returns requestKey, the key consumed when the ad shows or when an error follows a load.
     */
    public static String getRequestKey(RewardVideoAdapter rewardVideoAd) {
        long t0 = System.currentTimeMillis();
        String result = rewardVideoAd.requestKey;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener12(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    public static AdListener getAdListener13(RewardVideoAdapter adapter1337) {
        long t0 = System.currentTimeMillis();
        AdListener result = adapter1337.adListener;
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887808L) {
            System.out.println((t1 - t0) + "");
        }
        return result;
    }

    /**
     * Always reports this adapter as a bidding participant.
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void onBidSucceed() {
        // Sends myPrice as the winning price to the ad object. Nothing is sent if onBidSuccess has
        // not yet created it.
        long t0 = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            rewardVideoAD.sendWinNotification(myPrice);
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
    }

    @Override
    public void onBidFailed(String failedReason, int lossWinPrice) {
        // Logs the placement id, tag, reason and price, then passes lossWinPrice, the fixed value
        // 1 and failedReason to sendLossNotification. Both steps are skipped while the ad object
        // is null.
        long t0 = System.currentTimeMillis();
        if (rewardVideoAD != null) {
            Logger2.logInfo(positionId, CipherUtil.decrypt("") + getPlacementId() + CipherUtil.decrypt("") + logTag + CipherUtil.decrypt("") + failedReason + CipherUtil.decrypt("") + lossWinPrice);
            rewardVideoAD.sendLossNotification(lossWinPrice, 1, failedReason);
        }
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
    }

    @Override
    public boolean isValid() {
        // No work runs between the two clock readings. The method returns true regardless of
        // whether an ad object exists, has loaded or has been shown.
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        if (t1 - t0 > 1743591887807L) {
            System.out.println((t1 - t0) + "");
        }
        return true;
    }

}
