/*
 * Builds and manages the candidate list for one ad position on top of AdSlotLoader, passing most
 * steps to the superclass. getAdList turns each position config item into an AdCandidate: it
 * resolves the platform through the manager's platformMap, gets a strategy from
 * AdPlatformRegistry.createStrategy, and drops items priced below a positive platform floor.
 * loadAd then gives the candidate's platform and strategy to the loader chain, and reportLoaded
 * stores the loaded count in the chain's session. Each method times its own body and prints the
 * elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdPositionLoader extends AdSlotLoader {

  /**
   * This is the same manager instance that is passed to the superclass. It is kept here so
   * getPlatform can read its platformMap.
   */
  public AdWaterfallManager adManager;

  public AdPositionLoader(AdWaterfallManager adManager, PositionConfigBean bean,
      ClientConfig adContext, boolean useCache) {
    super(adManager, bean, adContext, useCache);
    this.adManager = adManager;
  }

  /**
   * The superclass load runs first. Only then does the chain receive this candidate's platform and
   * strategy.
   */
  @Override public void loadAd(AdCandidate candidate, AdLoader chain1) {
    final long startTime = System.currentTimeMillis();
    super.loadAd(candidate, chain1);
    chain1.setPlatformStrategy(candidate.platform, candidate.strategy);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
  }

  @Override public void onAdError(@MainThread ResultCallback2 callback) {
    final long startTime = System.currentTimeMillis();
    super.onAdError(callback);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
  }

  @Override public void setPositionConfig(PositionConfigBean bean) {
    final long startTime = System.currentTimeMillis();
    super.setPositionConfig(bean);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
  }

  @Override
  public List filterExpired(List ads) {
    final long startTime = System.currentTimeMillis();
    List<AdCandidate> sup = super.filterExpired(ads);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
    return sup;
  }

  @Override public void saveValue(String adId, String status) {
    final long startTime = System.currentTimeMillis();
    super.saveValue(adId, status);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
  }

  @Override public List sortByPrice(List ads) {
    final long startTime = System.currentTimeMillis();
    List<AdCandidate> sup = super.sortByPrice(ads);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
    return sup;
  }

  @Override
  public List sortAds(List ads,
      Comparator comparator) {
    final long startTime = System.currentTimeMillis();
    List<AdCandidate> sup = super.sortAds(ads, comparator);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
    return sup;
  }

  /** Looks up the platform for the tag, falling back to the default entry. */
  public AdPlatformRegistry.PlatformInfo getPlatform(String platformTag) {
    final long startTime = System.currentTimeMillis();
    String currentTag = platformTag;
    // An unknown tag is replaced by the decrypted fallback key before the lookup. If that key is
    // missing too, the null result makes getAdList log the item and skip it.
    if (!adManager.platformMap.containsKey(currentTag)) {
      currentTag = CipherUtil.decrypt( "");
    }
    AdPlatformRegistry.PlatformInfo platform = adManager.platformMap.get(currentTag);
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
    return platform;
  }

  @Override public void reportLoaded(List<AdCandidate> orderedAds) {
    final long startTime = System.currentTimeMillis();
    super.reportLoaded(orderedAds);
    // The stored count is the size of the list passed in, so an empty list stores zero. It is
    // written after the superclass has reported.
    chain.getSession().putCount(chain.sessionKey, orderedAds.size());
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
  }

  /**
   * Returns an empty list when the config list is null or empty. Otherwise each config item yields
   * at most one candidate, and candidates keep the config order.
   */
  @Override public List<AdCandidate> getAdList() {
    final long startTime = System.currentTimeMillis();
    List<AdCandidate> list = new ArrayList<AdCandidate>();
    ArrayList<PositionConfigBean.PositionConfigItem> configList = bean.getAdConfig();
    if (null != configList && configList.size() > 0) {
      for (PositionConfigBean.PositionConfigItem cfg : configList) {
        double ecpmPrice = cfg.getEcpmPrice();
        AdPlatformRegistry.PlatformInfo platform = getPlatform(cfg.getAdPlatform());
        // No strategy is created when the platform is unknown, so that item goes to the warning
        // branch below.
        AdStrategy.AutoStrategyItem strategy =
            platform != null ? AdPlatformRegistry.createStrategy(ecpmPrice, platform) : null;
        if (strategy != null) {
          double floorPrice = platform.floorPrice;
          // A floor of zero or less turns off this check. For example, with a floor of 5.0, an
          // eCPM of 3.2 is logged and skipped, while 5.0 passes because only a strictly lower
          // price is rejected.
          if (floorPrice > 0 && ecpmPrice < floorPrice) {
            Logger2.logWarning(tag,
                logPrefix + CipherUtil.decrypt( "") + cfg.getAdId() + CipherUtil.decrypt( "")
                    + platform.name + CipherUtil.decrypt( "") + ecpmPrice + CipherUtil.decrypt( "") + floorPrice
                    + CipherUtil.decrypt( ""));
          } else {
            // The candidate links the resolved platform, the raw config item and its strategy, and
            // loadAd later reads the platform and strategy from it.
            AdCandidate item = new AdCandidate();
            item.platform = platform;
            item.item = cfg;
            item.strategy = strategy;
            list.add(item);
            if (Logger2.isDebugEnabled()) {
              Logger2.logDebug(tag,
                  logPrefix + CipherUtil.decrypt( "") + cfg.getAdId() + CipherUtil.decrypt( "") + cfg.getAdPlatform()
                      + CipherUtil.decrypt( "") + ecpmPrice + CipherUtil.decrypt( "") + platform.name + CipherUtil.decrypt( "")
                      + strategy.getName() + CipherUtil.decrypt( "") + strategy.getLevel() + CipherUtil.decrypt( ""));
            }
          }
        } else {
          // The strategy is null here either because the platform was not found or because
          // createStrategy returned null for a known platform. In both cases the item is only
          // logged, in debug mode, and nothing is added.
          if (platform == null) {
            if (Logger2.isDebugEnabled()) {
              Logger2.logWarning(tag,
                  logPrefix + CipherUtil.decrypt( "") + cfg.getAdId() + CipherUtil.decrypt( "") + cfg.getAdPlatform()
                      + CipherUtil.decrypt( "") + ecpmPrice + CipherUtil.decrypt( "") + cfg.getAdPlatform()
                      + CipherUtil.decrypt( ""));
            }
          } else {
            if (Logger2.isDebugEnabled()) {
              Logger2.logWarning(tag,
                  logPrefix + CipherUtil.decrypt( "") + cfg.getAdId() + CipherUtil.decrypt( "") + cfg.getAdPlatform()
                      + CipherUtil.decrypt( "") + ecpmPrice + CipherUtil.decrypt( "") + platform.name + CipherUtil.decrypt( ""));
            }
          }
        }
      }
    }
    final long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1743591895923L){ System.out.println(elapsed+""); }
    return list;
  }
}
