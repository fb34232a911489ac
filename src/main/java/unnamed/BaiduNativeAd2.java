/*
 * Adapts a Baidu NativeResponse to BaseAdView, so callers can read text, images and an icon from
 * it and register views for exposure and click tracking. Most getters forward to adTarget;
 * getImageUrls caches its list in the inherited extraStrings field. onBind uses reflection to
 * check whether BaseAdView declares a particular method taking a ViewGroup and a List. Only when
 * it does not does onBind register the click view itself through trackExposure. trackExposure
 * hands the views to the SDK and turns the SDK's exposure and click callbacks into
 * recordImpression, postExposure and postClick.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends BaseAdView<NativeResponse> {

    public BaiduNativeAd2(NativeResponse adTarget, AdListener listener) {
        super(adTarget, listener);
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String title = adTarget.getTitle();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return title;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String description = adTarget.getDesc();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return description;
    }

    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        String buttonText = CipherUtil.decrypt("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return buttonText;
    }

    @Override
    public String getAdDescription() {
        long startTime = System.currentTimeMillis();
        // Returns the SDK's Baidu logo URL, which callers receive under the getAdDescription name.
        String adDescription = adTarget.getBaiduLogoUrl();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return adDescription;
    }

    @Override
    public int getIconRes() {
        long startTime = System.currentTimeMillis();
        // A fixed mipmap bundled with this ad source, not a value read from the response.
        int iconRes = R.mipmap.ygsdk_baidu_ad_logo;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return iconRes;
    }

    @Override
    public boolean isVideo() {
        long startTime = System.currentTimeMillis();
        // True only when the SDK's action type equals 2. getVideoUrl relies on this to choose its
        // label.
        boolean result = adTarget.getAdActionType() == 2;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return result;
    }

    @Override
    public View createView() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return null;
    }

    @Override
    public void refresh() {
        long startTime = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
    }

    @Override
    public void onBind(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        long startTime = System.currentTimeMillis();
        boolean hasMethod = false;
        try {
            // getDeclaredMethod looks only at methods declared directly in BaseAdView. A method
            // defined only in a superclass of BaseAdView still counts as missing here.
            BaseAdView.class.getDeclaredMethod(CipherUtil.decrypt(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            // A missing method is the expected fallback case here, and hasMethod simply stays
            // false.
            e.printStackTrace();
        }
        // 基类未声明该方法时，自行注册点击视图
        if (!hasMethod) {
            Logger2.logInfo(null, CipherUtil.decrypt(""));
            // Wraps the single click view in a list because trackExposure takes a list of click
            // views.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            trackExposure(adContainer, clickViewList);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898618L) {
            System.out.println(cost+"");
        }
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String iconUrl = adTarget.getIconUrl();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // Built once and cached in extraStrings. Later calls return the same list even if the
        // response changes, and an empty result is cached as well.
        if (extraStrings == null) {
            extraStrings = new ArrayList<>();
            // A single main image wins. The multi-picture list is used only when there is no main
            // image URL, so the two sources are never mixed.
            if (!TextUtils.isEmpty(adTarget.getImageUrl())) {
                extraStrings.add(adTarget.getImageUrl());
            } else if (adTarget.getMultiPicUrls() != null && adTarget.getMultiPicUrls().size() > 0) {
                extraStrings.addAll(adTarget.getMultiPicUrls());
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return extraStrings;
    }

    @Override
    public String getLandingUrl() {
        long startTime = System.currentTimeMillis();
        // Returns the SDK's brand name under the getLandingUrl name.
        String landingUrl = adTarget.getBrandName();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return landingUrl;
    }

    @Override
    public String getVideoUrl() {
        long startTime = System.currentTimeMillis();
        // Picks the download label when isVideo is true and the detail label otherwise. The label
        // is resolved through the application's resources, so it follows the current locale.
        int buttonTextResId = isVideo() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String buttonText = AppCore.getApplication().getResources().getString(buttonTextResId);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
        return buttonText;
    }

    @Override
    public void trackExposure(@NonNull ViewGroup adContainer, @NonNull List<View> clickViewList) {
        long startTime = System.currentTimeMillis();
        // Registration is skipped entirely when there is no response or no click view.
        if (adTarget != null && clickViewList != null && clickViewList.size() > 0) {
            // exposureView is a separate final variable because adContainer is reassigned below,
            // and the anonymous listener can capture only effectively final locals.
            final View exposureView;
            // With no container given, one is derived from the first click view: the view itself
            // if it is a ViewGroup, otherwise its parent, otherwise nothing.
            if (adContainer == null) {
                View mView = clickViewList.get(0);
                if (mView instanceof ViewGroup) {
                    adContainer = (ViewGroup) mView;
                    exposureView = mView;
                } else if (mView.getParent() != null) {
                    adContainer = (ViewGroup) mView.getParent();
                    exposureView = adContainer;
                } else {
                    adContainer = null;
                    exposureView = null;
                }
            } else {
                exposureView = adContainer;
            }
            // The same list is passed as both click-view arguments, so every click view gets the
            // same handling.
            adTarget.registerViewForInteraction(adContainer, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    long startTime = System.currentTimeMillis();
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                    // Records the impression against the resolved view, which is null when no
                    // container could be found, then posts this app's own exposure event.
                    adTarget.recordImpression(exposureView);
                    postExposure();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591898618L) {
                        System.out.println(cost+"");
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591898618L) {
                        System.out.println(cost+"");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591898618L) {
                        System.out.println(cost+"");
                    }
                }

                @Override
                public void onAdClick() {
                    long startTime = System.currentTimeMillis();
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                    // Forwards each SDK click to the base class's click reporting.
                    postClick();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591898618L) {
                        System.out.println(cost+"");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long startTime = System.currentTimeMillis();
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1743591898618L) {
                        System.out.println(cost+"");
                    }
                }
            });
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1743591898619L) {
            System.out.println(cost+"");
        }
    }
}
