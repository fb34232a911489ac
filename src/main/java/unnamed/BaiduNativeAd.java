/*
 * Adapts a Baidu NativeResponse to the BaseAdView interface so shared ad code can read its text,
 * images and icon, build a video view and register views for tracking. The context stored by the
 * constructor is needed later by createView, which builds one XNativeView lazily and caches it.
 * trackExposure registers views with the Baidu response, and its callbacks record the impression
 * and report exposure and clicks through the base class methods postExposure and postClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad backed by a Baidu {@link NativeResponse}.
 */
public class BaiduNativeAd extends BaseAdView<NativeResponse> {
    /**
     * Context used to build the video view; it is set by the constructor or setContext, and
     * createView returns null while it is null.
     */
    private Context appContext;

    /**
     * Cached video view, built once by createView and returned unchanged on later calls.
     */
    public XNativeView nativeView;

    public BaiduNativeAd(Context context, NativeResponse response, AdListener listener) {
        super(response, listener);
        setContext(context);
    }

    @Override
    public List<String> getImageUrls() {
        // The list is computed once and cached in extraStrings. A single main image wins over the
        // multi-picture list, so a response with both yields one element, and a response with
        // neither yields an empty list.
        if (extraStrings == null) {
            extraStrings = new ArrayList<String>();
            if (!TextUtils.isEmpty(adTarget.getImageUrl())) {
                extraStrings.add(adTarget.getImageUrl());
            } else if (adTarget.getMultiPicUrls() != null && adTarget.getMultiPicUrls().size() > 0) {
                extraStrings.addAll(adTarget.getMultiPicUrls());
            }
        }
        return extraStrings;
    }

    @Override
    public String getTitle() {
        return adTarget.getTitle();
    }

    @Override
    public String getDescription() {
        return adTarget.getDesc();
    }

    @Override
    public String getButtonText() {
        return CipherUtil.decrypt("");
    }

    @Override
    public String getAdDescription() {
        Logger2.logWarning(null, CipherUtil.decrypt("") + adTarget.getBaiduLogoUrl());
        return adTarget.getBaiduLogoUrl();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public boolean isVideo() {
        return adTarget.getAdActionType() == 2;
    }

    @Override
    public String getVideoUrl() {
        // Returns a label from string resources rather than a URL: the download label when isVideo
        // is true, the detail label otherwise.
        return AppCore.getApplication().getResources().getString(isVideo() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public View createView() {
        // Without a video URL or a positive duration no view is made and callers get null; for
        // example, a duration of 0 stops here even when a URL is present.
        if (TextUtils.isEmpty(adTarget.getVideoUrl()) || adTarget.getDuration() <= 0) {
            Logger2.logWarning(null, CipherUtil.decrypt(""));
            return null;
        }
        if (appContext == null) {
            Logger2.logInfo(null, CipherUtil.decrypt(""));
            return null;
        }
        // Styling, binding to the response and render happen only on first creation; later calls
        // return the same instance without rendering again.
        if (nativeView == null) {
            nativeView = new XNativeView(appContext);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(adTarget);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public void refresh() {
    }

    /** A video feed ad is shown: its video view is made (and played) if it is not yet. */
    public void showVideo(Activity activity) {
        // The returned view is not used here; the call only ensures nativeView exists, and
        // repeated calls keep the same view.
        createView();
    }

    @Override
    public void onBind(@NonNull ViewGroup viewGroup, @NonNull View view) {
        // Registers the view here only when the base class does not declare the looked-up method
        boolean result = false;
        // getDeclaredMethod sees only methods declared directly on BaseAdView, not inherited ones.
        // A NoSuchMethodException leaves result false.
        try {
            BaseAdView.class.getDeclaredMethod(CipherUtil.decrypt(""), ViewGroup.class, List.class);
            result = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!result) {
            Logger2.logInfo(null, CipherUtil.decrypt(""));
            // The single bound view becomes the list for trackExposure, and viewGroup is passed on
            // as given.
            List<View> views = new ArrayList<>();
            views.add(view);
            trackExposure(viewGroup, views);
        }
    }


    public void setContext(Context context) {
        this.appContext = context;
    }

    @Override
    public String getIconUrl() {
        return adTarget.getIconUrl();
    }

    @Override
    public String getLandingUrl() {
        return adTarget.getBrandName();
    }

    @Override
    public void trackExposure(@NonNull ViewGroup viewGroup, @NonNull final List<View> views) {
        // Nothing is registered when the response is missing or the view list is null or empty.
        if (adTarget != null && views != null && views.size() > 0) {
            // With no container given, the first view stands in: it is used itself if it is a
            // ViewGroup, otherwise its parent is cast to ViewGroup, and with no parent the
            // container stays null.
            if (viewGroup == null) {
                View view = views.get(0);
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    viewGroup = (ViewGroup) view.getParent();
                } else {
                    viewGroup = null;
                }
            }

            // A final copy lets the anonymous listener pass the resolved container to
            // recordImpression.
            final ViewGroup finalViewGroup = viewGroup;

            // The same list is passed for both view arguments of registerViewForInteraction.
            adTarget.registerViewForInteraction(viewGroup, views, views, new NativeResponse.AdInteractionListener() {


                @Override
                public void onADExposed() {
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                    // The impression is recorded on the Baidu response before it is reported
                    // through postExposure.
                    adTarget.recordImpression(finalViewGroup);
                    postExposure();
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                }

                @Override
                public void onAdClick() {
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                    // Only this callback reports a click; status changes and union clicks are just
                    // logged.
                    postClick();
                }

                @Override
                public void onAdUnionClick() {
                    Logger2.logInfo(null, CipherUtil.decrypt(""));
                }
            });
        }
    }


}
