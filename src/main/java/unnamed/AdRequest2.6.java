package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {

	private static final PropertyStore sharedCache = new PropertyStore();
	@Deprecated
	public static final String EMPTY_TEXT = CipherUtil.decrypt("");

	public static long timeoutMillis = 5000L;
	public String activeKey;
	public volatile boolean isReady;
	private static final int FLAG_ENABLED = 1; // 0x001
	private static final int FLAG_ACTIVE = 2; // 0x002
	private static final int FLAG_LOADED = 4; // 0x004
	private static final int FLAG_8 = 8; // 0x008
	private static final int FLAG_SHOWN = 32; // 0x020
	private static final int FLAG_BUFFER_2048 = 2048; // 0x800
	private static final int FLAG_EXPIRED = 128; // 0x080
	private static final int CAPACITY_MEDIUM = 512;

	private static final int ENTRY_LIMIT_64 = 64;
	private static final int BATCH_SMALL = 16;
	private static final int CAPACITY_LARGE = 1024;
	private static final int BUFFER_SIZE = 256;

	private List<AdListener> listeners = new CopyOnWriteArrayList<>();
	private long lastReportTime;
	private int flags;
	private LoadListener loadListener;
	private long requestTime;
	private long loadTime;
	private final AtomicBoolean destroyed = new AtomicBoolean();
	private Context context;
	private final String requestTag;

	/**
	 * 广告位配置加载回调类。
	 * <p>
	 * 此类实现了 {@link PositionCallback} 接口，
	 * 用于处理广告配置加载完成后的回调。它根据广告配置决定下一步操作，
	 * 包括复用已有的广告加载器、创建新的广告加载器或处理空配置的情况。
	 * </p>
	 */
	public static class AdLoadCallback implements PositionCallback {
		private final String positionId;
		private final AdRequest2 owner;

		/**
		 * 构造函数，初始化回调所需的引用。
		 *
		 * @param positionId 广告位ID，用于标识特定广告位置
		 * @param owner      所属的广告请求
		 */
		public AdLoadCallback(String positionId, AdRequest2 owner) {
			this.positionId = positionId;
			this.owner = owner;
		}

		/**
		 * 实现 PositionCallback 接口的 onConfigLoaded 方法。
		 * <p>
		 * 当广告配置加载完成时调用此方法，根据配置决定下一步操作，
		 * 包括复用已有的广告加载器、创建新的广告加载器或处理空配置的情况。
		 * </p>
		 *
		 * @param config 广告位配置信息
		 */
		@Override
		public void onConfigLoaded(PositionConfigBean config) {
			long time = System.currentTimeMillis();


			if (this.owner == null || this.owner.isLoading()) {
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			if (AdRequest2.getAdListener(this.owner) != null) {
				AdRequest2.getAdListener(this.owner).onConfigLoaded(config);
			}

            AdRequest2.setErrorTag(this.owner,config.getVAdPosId());
			AdRequest2.setAdPositionType(this.owner,config.getAdPositionType());
			AdRequest2.setReportMessage(this.owner,config.getAdPositionTypeName());

			AdRequest2.getEventDispatcher(this.owner).logRequest(config, this.positionId);

			if (!this.owner.isWaiting() && !this.owner.isPendingRequest()) {
				this.owner.activeKey = this.owner.getEffectiveKey();
			} else {
				this.owner.activeKey = String.valueOf(config.getAdPositionType());
			}

			if (config.isAutoStrategy() || config.isBidStrategy()) {
				Logger2.debug(
						AdReporter.TAG,
						this.owner.getPositionLabel()
								+ CipherUtil.decrypt(""));
				ConfigManager2.getInstance().setForceLocal();
			}

			if (this.owner.isRequesting()) {
				if (!TextUtils.isEmpty(AdRequest2.getAdUnitId(this.owner))) {
					if (LoadScheduler.getInstance().schedule(AdRequest2.getAdUnitId(this.owner), this.owner)) {
						Logger2.info(
								AdRequest2.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
										+ CipherUtil.decrypt("") + AdRequest2.getAdUnitId(this.owner)
										+ CipherUtil.decrypt(""));
						long time2 = System.currentTimeMillis();

						long jishi = time2 - time;
						if (jishi > 1743591896025L){
							System.out.println(jishi +"");
						}
						return;
					} else {
						Logger2.info(AdRequest2.getLogTag(this.owner),
								CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner) + CipherUtil.decrypt("") + AdRequest2.getAdUnitId(
										  this.owner) + CipherUtil.decrypt(""));
					}
				}
				AdLoader loadedAdLoader = AdRequest2.createLoader(this.owner, config, false);
				if (loadedAdLoader != null) {
					AdRequest2.notifyLoadedAd(this.owner, config, loadedAdLoader, this.positionId);
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			if (this.owner.isBidBlocked() && AdRequest2.getCurrentLoader(this.owner) != null) {
				 AdRequest2.bindLoader(this.owner, config, AdRequest2.getCurrentLoader(this.owner));
				Logger2.info(AdRequest2.getLogTag(this.owner),
						AdRequest2.getPositionKey(this.owner) + " "
								+ AdRequest2.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			if (this.owner.hasFlag128()) {
				if (AdRequest2.createLoader(this.owner, config, true) != null) {
					Logger2.verbose(AdRequest2.getLogTag(this.owner),
							AdRequest2.getPositionKey(this.owner) + " "
									+ AdRequest2.getAdUnitId(this.owner)
									+ CipherUtil.decrypt(""));
					AdRequest2.getEventDispatcher(this.owner).addBean(config);
					if (AdRequest2.getAdListener2(this.owner) != null) {
						AdRequest2.getAdListener2(this.owner).onAdLoaded();
					}
					long time2 = System.currentTimeMillis();

					long jishi = time2 - time;
					if (jishi > 1743591896025L){
						System.out.println(jishi +"");
					}
					return;
				}
			}

			 AdRequest2.getEventDispatcher(this.owner).recordBean(config);
			int type = config.getAdPositionType();
			int lockMs = ConfigManager2.getInstance().getSource(type).lock;

			AdSession handler = this.owner.getOrCreateHandler(this.positionId);
			long prev = handler.getCreateTime();
			if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
				RecordSnapshot snap = RecordSnapshot.fromBean(config);
				snap.setQueueIndex(this.owner.hashCode());
				AdReporter.applyPositionLimit(snap, config);
				snap.setPositionId(this.positionId);
				snap.setPositionKey(AdRequest2.getPositionKey(this.owner));
				snap.setTimestamp2(SystemClock.uptimeMillis());

				if (this.owner.isLoading2()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isWaiting()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.isPendingRequest()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag256()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag512()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else if (this.owner.hasFlag2048()) {
					snap.setLocaleCode(CipherUtil.decrypt(""));
				} else {
					snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
				}

				snap.setActive(config.isConfigFromCache());
				if (this.owner.isWaiting()) {
					snap.setExpireTime(AdRequest2.getStartTimeMillis(this.owner));
				} else {
					snap.setExpireTime(SystemClock.uptimeMillis());
				}
				snap.setState(0);
				snap.setTimeoutMs(lockMs);
				snap.setFlagsBinary(this.owner.getFlagsBinary());
				if (AdRequest2.getFallbackOwner(this.owner) != null) {
					snap.setJson(AdRequest2.getFallbackOwner(this.owner).toJson());
				}
				AdReporter.reportAdRender(snap);
				Logger2.info(
						AdRequest2.getLogTag(this.owner),
						AdRequest2.getPositionKey(this.owner) + " "
								+ AdRequest2.getAdUnitId(this.owner)
								+ CipherUtil.decrypt(""));
				TaskExecutor2.execute(() -> handleFailure(config));
				long time2 = System.currentTimeMillis();

				long jishi = time2 - time;
				if (jishi > 1743591896025L){
					System.out.println(jishi +"");
				}
				return;
			}

			long now = SystemClock.uptimeMillis();
			handler.setCreateTime(now);
			RecordSnapshot snap = RecordSnapshot.fromBean(config);
			snap.setPositionId(this.positionId);
			snap.setPositionKey(AdRequest2.getPositionKey(this.owner));
			snap.setLevel(config.getFillAdTargetNum());
			snap.setTimestamp2(now);

			if (this.owner.isLoading2()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap.setTimeoutMs(lockMs);
			snap.setActive(config.isConfigFromCache());
			snap.setVerified(config.isUsePresetCache());
			snap.setLocale(config.getUseLocalStgReason());

			snap.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdRequest2.getFallbackOwner(this.owner) != null) {
				snap.setJson(AdRequest2.getFallbackOwner(this.owner).toJson());
			}
			snap.setThreshold(this.owner.getBidEcpm());

			AdReporter.applyPositionLimit(snap, config);

			handler.addRecord(snap);

			RecordSnapshot snap2 = RecordSnapshot.fromBean(config);
			AdReporter.applyPositionLimit(snap2, config);
			snap2.setPositionId(this.positionId);
			snap2.setQueueIndex(this.owner.hashCode());
			snap2.setPositionKey(AdRequest2.getPositionKey(this.owner));
			snap2.setTimestamp2(prev);

			if (this.owner.isLoading2()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isWaiting()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.isPendingRequest()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag256()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag512()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else if (this.owner.hasFlag2048()) {
				snap2.setLocaleCode(CipherUtil.decrypt(""));
			} else {
				snap2.setLocaleCode(config.isConfigFromCache() ? CipherUtil.decrypt("") : CipherUtil.decrypt(""));
			}

			snap2.setActive(config.isConfigFromCache());
			snap2.setLocale(config.getUseLocalStgReason());
			if (this.owner.isWaiting()) {
				snap2.setExpireTime(AdRequest2.getStartTimeMillis(this.owner));
			} else {
				snap2.setExpireTime(SystemClock.uptimeMillis());
			}
			snap2.setState(0);
			snap2.setTimeoutMs(lockMs);
			snap2.setFlagsBinary(this.owner.getFlagsBinary());
			if (AdRequest2.getFallbackOwner(this.owner) != null) {
				snap2.setJson(AdRequest2.getFallbackOwner(this.owner).toJson());
			}
			AdReporter.reportAdRender(snap2);

			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner));
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getCpAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getVAdPosId());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getAdPosName());
			this.owner.appendDebugLog(CipherUtil.decrypt("") + config.getStgId());

			Logger2.verbose(
					AdRequest2.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
							+ CipherUtil.decrypt(""));
			Logger2.verbose(
					AdRequest2.getLogTag(this.owner),
					CipherUtil.decrypt("") + AdRequest2.getAdSlotId(this.owner)
							+ CipherUtil.decrypt("") + AdRequest2.getPositionKey(this.owner)
							+ CipherUtil.decrypt("") + config.getVAdPosId());

			AdRequest2.showAdTimed(this.owner, this.positionId, config, () -> scheduleLoad());
			long time2 = System.currentTimeMillis();

			long jishi = time2 - time;
			if (jishi > 1743591896025L){
				System.out.println(jishi +"");
			}
		}
	}
}
