package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talratra.guang.pack.view.INativeAdView;

/**
 * 信息流广告视图构建接口。
 */
public interface NativeAdLayout extends INativeAdView {

  /**
   * 信息流广告视图布局
   *
   * @return 布局资源Id
   */
  @LayoutRes
  int getLayoutRes();

  void setCloseVisible(boolean visibility);

  void setAutoPlay(boolean auto);

  @Deprecated
  void setMuted(boolean muted);

  View getAdView();

  /**
   * 主要图片的容器
   *
   * @return ViewGroup 容器
   */
  ViewGroup getBannerContainer();

  /**
   * 广告控件的容器视图。
   *
   * @return View总容器
   */
  @NonNull
  View getRootView();

  View getCloseView();

  ImageView getLogoView();

  /**
   * 获取到标签控件
   *
   * @return ImageView 控件。
   */
  ImageView getTagImage();

  TextView getDescView();

  /**
   * 获取标题控件的视图，用于标题显示
   *
   * @return TextView 控件。
   */
  TextView getTitleView();

  TextView getActionView();

  /**
   * 通用容器
   *
   * @param <T> 容器类型
   * @return 通用容器的真实类型
   */
  <T extends ViewGroup> T findContainer();

  /**
   * 上下文信息
   *
   * @return 上下文
   */
  Context getContext();

}
