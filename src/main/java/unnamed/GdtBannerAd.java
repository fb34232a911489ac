/*
 * Wraps a banner ad from the com.qq.e SDK as a bidding ad source. onBidSuccess builds a
 * UnifiedBannerView with an anonymous UnifiedBannerADListener, sets its refresh interval from the
 * app config and starts loading. The first onADReceive reports the eCPM and extras and signals
 * onAdLoaded; showAd then attaches the view to the holder's container. onBidSucceed and
 * onBidFailed send win or loss notifications on that view, and destroyAd tears it down. Until
 * onBidSuccess has created the view, showAd and the bid notifications do nothing, so the bid and
 * load flow must run before display.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 广点通横幅广告包装器
 */
public class GdtBannerAd extends GdtRewardBidAdapter {

	/**
	 * Set to true by the first onNoAD so the no-ad branch (event report, teardown, error callback)
	 * runs at most once; nothing in this class resets it.
	 */
	private boolean adFailed;
	/**
	 * Null until onBidSuccess gets past its activity check; each later onBidSuccess replaces it
	 * with a new view.
	 */
	private UnifiedBannerView bannerView;
	/**
	 * Counts onADReceive calls; only the call that raises it to 1 reports the price and signals
	 * loaded.
	 */
	private final AtomicInteger receiveCount = new AtomicInteger(0);
	/**
	 * Counts onADExposure calls; only the first one forwards onAdExposed.
	 */
	private final AtomicInteger exposureCount = new AtomicInteger(0);

	/**
	 * 构造方法
	 * @param context 应用上下文
	 * @param adRequest 广告请求
	 * @param bean 广告位
	 * @param adListener 广告监听
	 * @param adCallback 广告容器
	 * @param tag 标签
	 */
	public GdtBannerAd(Context context, AdService adRequest,
						  PositionConfigBean.PositionConfigItem bean, AdListener adListener,
						  AdCallback3 adCallback, String tag) {
		// Only forwards to the parent; no SDK view is created until onBidSuccess.
		super(context, adRequest, bean, adListener, adCallback, tag);
	}

	/**
	 * The anonymous listener in onBidSuccess reads this object's state through these static
	 * accessors. Every listener getter here returns the same adListener field, so a null check
	 * through one getter and the call through another always act on the same object.
	 */
	public static String getLogTag(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		String tag = ad.logTag;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return tag;
	}

	public static boolean isAdFailed(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		boolean failed = ad.adFailed;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return failed;
	}

	public static AdListener getAdListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static AdListener getExposureListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static String getExposureTag(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		String tag = ad.logTag;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return tag;
	}

	public static AdListener getLoadedListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static AtomicInteger getReceiveCounter(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AtomicInteger counter = ad.receiveCount;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return counter;
	}

	public static AtomicInteger getExposureCounter(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AtomicInteger counter = ad.exposureCount;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return counter;
	}

	public static void invokeReleaseInternal(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		ad.destroyAd();
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	public static AdListener getBannerListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static UnifiedBannerView getBannerView(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		UnifiedBannerView view = ad.bannerView;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return view;
	}

	public static AdListener getReceivedListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static void invokeOnError(GdtBannerAd ad, String message) {
		long methodStartTime = System.currentTimeMillis();
		ad.notifyError(message);
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	public static String getReceiveTag(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		String tag = ad.logTag;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return tag;
	}

	public static String getNoAdTag(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		String tag = ad.logTag;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return tag;
	}

	public static String getCloseTag(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		String tag = ad.logTag;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return tag;
	}

	public static AdListener getClickListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	public static AdListener getAdCallback(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	/**
	 * Returns the value it stores, not the previous one.
	 */
	public static boolean setAdFailed(GdtBannerAd ad, boolean failed) {
		long methodStartTime = System.currentTimeMillis();
		ad.adFailed = failed;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return failed;
	}

	public static AdListener getClosedListener(GdtBannerAd ad) {
		long methodStartTime = System.currentTimeMillis();
		AdListener listener = ad.adListener;
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887795L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return listener;
	}

	/**
	 * Reports this source as bidding in every case.
	 */
	@Override
	public boolean isBidding() {
		long methodStartTime = System.currentTimeMillis();
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return true;
	}

	/**
	 * Sends the win notice with the inherited myPrice; with no banner view yet there is nothing to
	 * notify, so the call is skipped.
	 */
	@Override
	public void onBidSucceed() {
		long methodStartTime = System.currentTimeMillis();
		if (bannerView != null) {
			bannerView.sendWinNotification(myPrice);
		}
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	/**
	 * 竞价失败时调用，上报竞价失败通知（原因 1）
	 */
	@Override
	public void onBidFailed(String winSoc, int type) {
		long methodStartTime = System.currentTimeMillis();
		if (bannerView != null) {
			// Logs the SDK name, position id, winning source and type before the loss notice; both
			// are skipped when no banner view exists.
			Logger2.e(logTag, CipherUtil.decrypt("") + getResponse().getSdkName()
					+ CipherUtil.decrypt("") + positionId
					+ CipherUtil.decrypt("") + winSoc
					+ CipherUtil.decrypt("") + type);
			// Passes type, the fixed value 1 and winSoc to the SDK in that order.
			bannerView.sendLossNotification(type, 1, winSoc);
		}
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	/**
	 * 附加横幅视图
	 */
	@Override
	public void showAd(Activity activity) {
		long methodStartTime = System.currentTimeMillis();
		// The getParent() check keeps the view from being added a second time, since Android's
		// addView throws IllegalStateException for a view that already has a parent.
		if (bannerView != null
				&& adContainerHolder != null
				&& adContainerHolder.getContainer() != null
				&& bannerView.getParent() == null) {
			adContainerHolder.getContainer().addView(bannerView);
			// Hands the container, the view and this object's destroyAd to ViewHelper.bindView.
			ViewHelper.bindView(adContainerHolder.getContainer(), bannerView, this::destroyAd);
		}
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	/**
	 * 加载横幅广告
	 */
	@Override
	public void onBidSuccess() {
		long methodStartTime = System.currentTimeMillis();
		// Without an activity the SDK view cannot be built, so the ad is torn down before the
		// error goes to listeners, a toast appears in debug mode, and the method returns without
		// touching bannerView.
		if (getActivity() == null) {
			String errorMsg = CipherUtil.decrypt("");
			Logger2.d(logTag, errorMsg);
			destroyAd();
			notifyError(errorMsg);
			if (AppCore.getAppConfig().isDebugMode()) {
				Toast.makeText(context, CipherUtil.decrypt("")
						+ getSourceName() + " " + errorMsg, Toast.LENGTH_SHORT).show();
			}
			long methodEndTime = System.currentTimeMillis();
			if (methodEndTime - methodStartTime > 1743591887794L) {
				System.out.println(methodEndTime - methodStartTime + "");
			}
			return;
		}
		// The listener is built first because both UnifiedBannerView constructors below take it as
		// an argument.
		UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
			@Override
			public void onADReceive() {
				long methodStartTime = System.currentTimeMillis();
				// incrementAndGet returns the new value, so the first callback sees 1 and a second
				// sees 2.
				int callCount = getReceiveCounter(GdtBannerAd.this).incrementAndGet();
				Logger2.d(getReceiveTag(GdtBannerAd.this), CipherUtil
						.decrypt("") + callCount
						+ CipherUtil.decrypt("")
						+ getBannerView(GdtBannerAd.this).getECPM()
						+ CipherUtil.decrypt("")
						+ getBannerView(GdtBannerAd.this).getECPMLevel());
				// Later receive callbacks only log; the price, extras and onAdLoaded go out once
				// per object.
				if (callCount > 1) {
					long methodEndTime = System.currentTimeMillis();
					if (methodEndTime - methodStartTime > 1743591887793L) {
						System.out.println(methodEndTime - methodStartTime + "");
					}
					return;
				}
				// The price and extras are stored before onAdLoaded fires, so a listener reacting
				// to the load runs after them.
				onPriceResult(getBannerView(GdtBannerAd.this).getECPM(),
						getBannerView(GdtBannerAd.this).getECPMLevel());
				setExtras(getBannerView(GdtBannerAd.this).getExtraInfo());
				// A null listener skips the load signal but the price and extras above are still
				// recorded.
				AdListener adListener = getReceivedListener(GdtBannerAd.this);
				if (adListener != null) {
					getLoadedListener(GdtBannerAd.this).onAdLoaded();
				}
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887793L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}

			@Override
			public void onADExposure() {
				long methodStartTime = System.currentTimeMillis();
				// Same once-only pattern as onADReceive: exposure count 1 forwards onAdExposed,
				// higher counts only log.
				int callCount = getExposureCounter(GdtBannerAd.this).incrementAndGet();
				Logger2.d(getExposureTag(GdtBannerAd.this), CipherUtil
						.decrypt("") + callCount);
				if (callCount > 1) {
					long methodEndTime = System.currentTimeMillis();
					if (methodEndTime - methodStartTime > 1743591887793L) {
						System.out.println(methodEndTime - methodStartTime + "");
					}
					return;
				}
				AdListener listener = getBannerListener(GdtBannerAd.this);
				if (listener != null) {
					getExposureListener(GdtBannerAd.this).onAdExposed();
				}
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887793L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}

			@Override
			public void onADClosed() {
				long methodStartTime = System.currentTimeMillis();
				Logger2.d(getCloseTag(GdtBannerAd.this), CipherUtil
						.decrypt(""));
				// Close events are forwarded every time, with no counter.
				AdListener closedListener = getClosedListener(GdtBannerAd.this);
				if (closedListener != null) {
					getAdListener(GdtBannerAd.this).onAdClosed();
				}
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887793L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}

			@Override
			public void onADClicked() {
				long methodStartTime = System.currentTimeMillis();
				Logger2.d(getLogTag(GdtBannerAd.this), CipherUtil.decrypt(""));
				// Clicks are forwarded on every callback.
				AdListener adCallback = getAdCallback(GdtBannerAd.this);
				if (adCallback != null) {
					getClickListener(GdtBannerAd.this).onAdClicked();
				}
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887794L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}

			@Override
			public void onNoAD(AdError error) {
				long methodStartTime = System.currentTimeMillis();
				Logger2.d(getNoAdTag(GdtBannerAd.this),
						CipherUtil.decrypt("")
								+ error.getErrorCode());
				// The first no-ad callback reports the event, destroys the view, passes the SDK
				// error code and message to notifyError, and only then sets the flag; later no-ad
				// callbacks only log.
				if (!isAdFailed(GdtBannerAd.this)) {
					reportEvent("", 0, 3);
					invokeReleaseInternal(GdtBannerAd.this);
					invokeOnError(GdtBannerAd.this, error.getErrorCode()
							+ CipherUtil.decrypt("")
							+ error.getErrorMsg());
					setAdFailed(GdtBannerAd.this, true);
				}
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887793L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}

			// Leaving the application is not forwarded to any listener.
			@Override
			public void onADLeftApplication() {
				long methodStartTime = System.currentTimeMillis();
				long methodEndTime = System.currentTimeMillis();
				if (methodEndTime - methodStartTime > 1743591887794L) {
					System.out.println(methodEndTime - methodStartTime + "");
				}
			}
		};
		// Already checked non-null at the top of this method.
		Activity activity = getActivity();
		// TextUtils.isEmpty is true for null or "", so either one picks the three-argument
		// constructor; any other adId uses the five-argument form with null and adId.
		if (TextUtils.isEmpty(adId)) {
			bannerView = new UnifiedBannerView(activity, positionId, bannerListener);
		} else {
			bannerView = new UnifiedBannerView(activity, positionId, bannerListener, null, adId);
		}
		// With no app config the interval stays 0; Math.max clamps a negative config value to 0,
		// for example -5 becomes 0 while 30 is passed unchanged.
		int intervalTime = 0;
		if (AppCore.getAppConfig() != null) {
			intervalTime = AppCore.getAppConfig().getRefreshInterval();
			Logger2.d(logTag, CipherUtil.decrypt("") + intervalTime);
		}
		bannerView.setRefresh(Math.max(intervalTime, 0));
		// Loading is asynchronous; the outcome arrives through the listener callbacks above, not
		// as a return value.
		bannerView.loadAD();
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

	/**
	 * 获取对象的广告JSON数据
	 *
	 * @return 包含广告数据的JSON对象
	 */
	@Override
	public Object getReflectTarget() throws Throwable {
		// Delegates to buildAdJson, so both methods return the same parsed data.
		long methodStartTime = System.currentTimeMillis();
		JSONObject object = buildAdJson();
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return object;
	}

	/**
	 * 构建并返回一个包含横幅广告数据的JSON对象
	 *
	 * @return 一个广告数据的JSONObject
	 */
	public JSONObject buildAdJson() throws Throwable {
		long methodStartTime = System.currentTimeMillis();
		// Reads the current bannerView field, which is still null if onBidSuccess has not created
		// it.
		JSONObject object = parseResponse(bannerView);
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
		return object;
	}

	@Override
	public void destroyAd() {
		long methodStartTime = System.currentTimeMillis();
		// The parent's teardown runs before the SDK view is destroyed; bannerView keeps its
		// reference afterwards, so the null checks elsewhere still see a view.
		super.destroyAd();
		Logger2.d(null, CipherUtil.decrypt(""));
		if (bannerView != null) {
			bannerView.destroy();
		}
		long methodEndTime = System.currentTimeMillis();
		if (methodEndTime - methodStartTime > 1743591887794L) {
			System.out.println(methodEndTime - methodStartTime + "");
		}
	}

}
