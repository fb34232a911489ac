/*
 * Puts an ad's content into a banner container and sizes the container to fit it. bindItem either
 * attaches the ad's own view and resizes it on global layout, using fitHeightToWidth or
 * fitViewAspect as videoMode selects, or, when the ad has no view, adds an image view and loads
 * the ad's first image URL with one retry on failure. A loaded bitmap is posted back through the
 * container to showBitmap, which waits for a measured container width before setting the container
 * height from the bitmap's proportions. imageUrl, loadCount, layoutListenerAdded and layoutCounter
 * are per-instance state shared across these steps, and setVideoMode and setImageStyle only affect
 * steps that run after them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageLoader extends BaseBannerRender
{
    public static final String TAG = StringDecoder.StringDecoder("");

    /**
     * Value of imageStyle that showBitmap and fitHeightToWidth treat specially; it is also the
     * starting style.
     */
    public static final int DEFAULT_INDEX = 1;

    /**
     * Receives the ad view or image view in bindItem; its width drives the computed banner height,
     * which is written into its layout params.
     */
    public ViewGroup container;

    @ImageStyle
    private int imageStyle = DEFAULT_INDEX;

    // 是否自动显示为圆形
    private boolean autoCircle;
    /**
     * Counts requestLoad calls and is set to 0 only in constructors, so the single permitted retry
     * is per loader, not per URL.
     */
    private int loadCount;

    // 视频模式
    @VideoMode
    private int videoMode = 0;

    // 缓存字段
    private String imageUrl;
    /**
     * Set once showBitmap registers a layout-change listener, so a zero-width container never gets
     * more than one such listener per loader.
     */
    private boolean layoutListenerAdded = false;
    /**
     * The listener's getAndIncrement lets only its first callback rerun showBitmap.
     */
    private final AtomicInteger layoutCounter = new AtomicInteger(0);

    /**
     * Chains to the three-argument constructor with autoCircle false and radius -1, which leads
     * createImageView to build a plain ImageView.
     */
    public BannerImageLoader(ViewGroup container)
    {
        this(container, false);
    }

    public BannerImageLoader(ViewGroup container, boolean autoCircle)
    {
        this(container, autoCircle, -1);
    }

    // 支持圆角半径（全圆角）
    public BannerImageLoader(ViewGroup container, int cornerRadius)
    {
        // Only a positive radius makes createImageView round the corners; zero or a negative value
        // gives a plain ImageView.
        this(container, false, cornerRadius);
    }

    // 支持自定义圆角
    private boolean useCustomCorners = false;
    /**
     * Filled only by the four-corner constructor; createImageView reads them only when autoCircle
     * is false and cornerRadius is not positive.
     */
    private int cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft;

    /**
     * The parameter order topLeft, bottomRight, bottomLeft, topRight differs from the order
     * topLeft, topRight, bottomRight, bottomLeft in which createImageView passes the corners on.
     */
    public BannerImageLoader(ViewGroup container, int topLeft, int bottomRight, int bottomLeft, int topRight)
    {
        this.container = container;
        this.autoCircle = false;
        this.useCustomCorners = true;
        // -1 keeps createImageView out of the single-radius branch, so its custom-corner branch is
        // reached.
        this.cornerRadius = -1; // 表示使用自定义圆角
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomRight = bottomRight;
        this.cornerBottomLeft = bottomLeft;
        this.loadCount = 0;
    }


    /**
     * Used by createImageView only when positive; the shorter constructors and the four-corner one
     * leave it at -1.
     */
    private int cornerRadius;

    public BannerImageLoader(ViewGroup container, boolean autoCircle, int cornerRadius)
    {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.loadCount = 0;
    }

    /**
     * Takes the first matching case in order: autoCircle, then a positive cornerRadius, then
     * custom corners, else a plain ImageView. Every result starts with CENTER_CROP, which
     * showBitmap may switch to FIT_XY.
     */
    public ImageView createImageView()
    {
        long currentTimeMillis = System.currentTimeMillis();

        ImageView imageView;
        if (autoCircle)
        {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        }
        else if (cornerRadius > 0)
        {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        }
        else if (useCustomCorners)
        {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(
                    cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);
            imageView = roundImageView;
        }
        else
        {
            imageView = new ImageView(container.getContext());
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
        return imageView;
    }

    /**
     * Read by bindItem when it attaches an ad's own view: 0 selects fitHeightToWidth, 1 selects
     * fitViewAspect, and any other value skips resizing.
     */
    public void setVideoMode(@VideoMode int mode)
    {
        long currentTimeMillis = System.currentTimeMillis();

        this.videoMode = mode;

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Does nothing when imageUrl is null or empty; otherwise hands the stored URL and the listener
     * to ImageLoaderManager with simple display options, so a retry reuses the URL that bindItem
     * stored.
     */
    private void displayImage(ImageLoadingListener listener)
    {
        long currentTimeMillis = System.currentTimeMillis();

        if (!TextUtils.isEmpty(imageUrl))
        {
            ImageLoaderManager.getInstance().loadImage(imageUrl, DisplayImageOptions.createSimple(), listener);
        }

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Returns without change if the container or item is null. An ad that supplies its own view is
     * attached directly; otherwise the first of its image URLs is loaded into a new image view,
     * and nothing is added if that list is null or empty.
     */
    @Override
    public void bindItem(final BaseAdView<?> item)
    {
        long currentTimeMillis = System.currentTimeMillis();

        if (container == null || item == null)
        {
            long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
            if (timeConsuming > 1743591896181l)
            {
                System.out.println(timeConsuming + "");
            }
            return;
        }
        final View view = item.createView();

        if (view == null)
        {
            List<String> imageUrls = item.getImageUrls();
            if (imageUrls == null || imageUrls.size() == 0)
            {
                long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                if (timeConsuming > 1743591896181l)
                {
                    System.out.println(timeConsuming + "");
                }
                return;
            }
            final ImageView image = createImageView();

            // Only the first URL is used; it is kept in imageUrl so requestLoad can load it again
            // after a failure.
            String url = imageUrls.get(0);
            this.imageUrl = url;
            Logger2.log(TAG, StringDecoder.StringDecoder("") + imageUrl);

            // The same listener object is passed to the retry, so a second failure comes back to
            // onLoadingFailed and is stopped there by loadCount.
            displayImage(new SimpleImageLoadingListener()
            {
                private void applyBitmap(Bitmap bitmap, ImageView targetView)
                {
                    long currentTimeMillis = System.currentTimeMillis();

                    showBitmap(bitmap, targetView);

                    long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                    if (timeConsuming > 1743591896179l)
                    {
                        System.out.println(timeConsuming + "");
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage)
                {
                    long currentTimeMillis = System.currentTimeMillis();

                    // The post below queues applyBitmap on the container's message queue, so
                    // showBitmap reads the container width and changes views on the thread that
                    // owns them.
                    Logger2.log(StringDecoder.StringDecoder(""), StringDecoder.StringDecoder(""));
                    // 确保在主线程执行
                    container.post(() -> applyBitmap(loadedImage, image));

                    long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                    if (timeConsuming > 1743591896179l)
                    {
                        System.out.println(timeConsuming + "");
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View failedView, FailReason failReason)
                {
                    long currentTimeMillis = System.currentTimeMillis();

                    // The first failure raises loadCount to 1 and reloads; a second failure raises
                    // it to 2 and requestLoad gives up.
                    retryLoad(BannerImageLoader.this, this);

                    long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                    if (timeConsuming > 1743591896179l)
                    {
                        System.out.println(timeConsuming + "");
                    }
                }
            });

            // -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT; the image view is
            // added at once and shows nothing until showBitmap sets the bitmap.
            container.addView(image, -1, -1);
        }
        else
        {
            // Runs before addView, which throws IllegalStateException if the view still has a
            // parent.
            ViewUtils.removeFromParent(view);
            container.addView(view, -1, -1);


            // 根据设置的视频模式选择处理方式
            int mode = videoMode;
            // videoMode is read here at bind time, so a later setVideoMode does not affect a view
            // that is already attached.
            if (mode == 0)
            {
                fitHeightToWidth(view);
            }
            else if (mode == 1)
            {
                fitViewAspect(view);
            }

        }

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Static entry point that lets the anonymous listener reach the private requestLoad.
     */
    public static void retryLoad(BannerImageLoader loader, SimpleImageLoadingListener listener)
    {
        long currentTimeMillis = System.currentTimeMillis();

        loader.requestLoad(listener);

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Static accessor used by the layout listener in showBitmap to reach the shared counter.
     */
    public static AtomicInteger getLayoutCounter(BannerImageLoader loader)
    {
        long currentTimeMillis = System.currentTimeMillis();

        AtomicInteger counter = loader.layoutCounter;

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
        return counter;
    }

    /**
     * Returns imageStyle as it is when called, so fitHeightToWidth sees a style set after bindItem
     * as long as it was set before layout.
     */
    public static int getImageStyle(BannerImageLoader loader)
    {
        long currentTimeMillis = System.currentTimeMillis();

        int style = loader.imageStyle;

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
        return style;
    }

    // 加载失败时只重试一次
    private void requestLoad(SimpleImageLoadingListener listener)
    {
        long currentTimeMillis = System.currentTimeMillis();

        // Incremented before the check: the first call, made after the first failure, gives 1 and
        // reloads; any later call gives 2 or more and only logs.
        this.loadCount++;
        Logger2.log(this.TAG, StringDecoder.StringDecoder("") + this.loadCount);
        if (this.loadCount > 1)
        {
            Logger2.trace(this.TAG, StringDecoder.StringDecoder(""));

            long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
            if (timeConsuming > 1743591896181l)
            {
                System.out.println(timeConsuming + "");
            }
            return;
        }
        Logger2.log(this.TAG, StringDecoder.StringDecoder(""));
        displayImage(listener);

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }




    /**
     * Expects a non-null bitmap. With a zero container width it registers a one-shot layout-change
     * listener on the image and still sets the bitmap now; with a measured width it sets the
     * container height from the bitmap and that width.
     */
    public void showBitmap(Bitmap loadedImage, final ImageView image)
    {
        long currentTimeMillis = System.currentTimeMillis();

        String log = "";
        String log2 = "";
        Logger2.log(this.TAG, StringDecoder.StringDecoder(""));
        final int bitmapWidth = loadedImage.getWidth();
        final int bitmapHeight = loadedImage.getHeight();
        final int width = this.container.getWidth();
        // 容器宽度为0说明尚未完成测量，等待布局变化后再次显示
        if (width == 0)
        {
            // If the container is still 0 wide when the listener reruns this method, the flag is
            // already set, so the bitmap is set with no further resize attempt.
            if (!layoutListenerAdded)
            {
                Logger2.log(this.TAG, StringDecoder.StringDecoder(""));
                layoutListenerAdded = true;
                image.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        long currentTimeMillis = System.currentTimeMillis();

                        Logger2.log(StringDecoder.StringDecoder(""),
                                StringDecoder.StringDecoder("") + left + StringDecoder.StringDecoder("") + top + StringDecoder.StringDecoder("") + right + StringDecoder.StringDecoder("") + bottom);
                        // Removing itself first means this listener fires at most once.
                        image.removeOnLayoutChangeListener(this);
                        if (getLayoutCounter(BannerImageLoader.this).getAndIncrement() == 0)
                        {
                            showBitmap(loadedImage, image);
                        }

                        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                        if (timeConsuming > 1743591896180l)
                        {
                            System.out.println(timeConsuming + "");
                        }
                    }
                });
            }
        }
        else
        {
            // 按 16:9 计算的默认高度
            int defaultHeight = (int)(width / 1.7777778F);

            // defaultHeight is the width at 16:9: a width of 1080 gives 1080 / 1.7777778 = 607.
            int height;
            double bitmapAspectRatio = (double)bitmapWidth / bitmapHeight;
            // Tall bitmaps (width at most 0.8 of height) in the default style get the 16:9 height
            // and keep CENTER_CROP, which crops them; e.g. 600x900 has ratio 0.67, so a width of
            // 1080 gives height 607.
            if (imageStyle == DEFAULT_INDEX && bitmapAspectRatio <= 0.8)
            {
                log = StringDecoder.StringDecoder("") + defaultHeight;
                Logger2.log(this.TAG, log);
                height = defaultHeight;
            }
            else
            {
                // Other bitmaps keep their own proportions and get FIT_XY, which fills the view
                // without cropping; e.g. 1200x600 has ratio 2.0, so a width of 1080 gives height
                // 540.
                height = (int)(width / bitmapAspectRatio);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                log = StringDecoder.StringDecoder("") + height;
                Logger2.log(this.TAG, log);
            }

            log =
                    StringDecoder.StringDecoder("") + bitmapWidth + StringDecoder.StringDecoder("") + bitmapHeight + StringDecoder.StringDecoder("") + width + StringDecoder.StringDecoder("") + height;
            Logger2.log(this.TAG, log);

            // The height is written every time, but requestLayout is only called when it differs
            // from the 16:9 default.
            this.container.getLayoutParams().height = height;
            if (defaultHeight != height)
            {
                log2 =
                        StringDecoder.StringDecoder("") + defaultHeight + StringDecoder.StringDecoder("") + height;
                Logger2.log(this.TAG, log2);
                this.container.requestLayout();
            }
        }
        // Runs on both branches, so the bitmap shows even while the resize waits for layout.
        image.setImageBitmap(loadedImage);

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Registers a global-layout listener that sizes the view itself, or the inner view of a
     * MediaViewLayout, so its height matches the container width at the content's proportions, or
     * at 16:9 when the content is portrait or square.
     */
    public void fitViewAspect(final View view)
    {
        long currentTimeMillis = System.currentTimeMillis();

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                long currentTimeMillis = System.currentTimeMillis();

                View targetView = view;

                // For a MediaViewLayout the inner view from getMediaViewLayout is measured and
                // resized, while the background colour goes on the outer view.
                if (view instanceof MediaViewLayout)
                {
                    targetView = ((MediaViewLayout)view).getMediaViewLayout();
                }
                // 获取视图的原始宽度和高度
                int originalWidth = targetView.getWidth();
                int originalHeight = targetView.getHeight();

                // A zero size means the view is not laid out yet; the listener stays registered
                // and tries again on the next layout pass.
                if (originalWidth == 0 || originalHeight == 0)
                {
                    long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                    if (timeConsuming > 1743591896180l)
                    {
                        System.out.println(timeConsuming + "");
                    }
                    return;
                }
                double originalRatio = (double)originalWidth / originalHeight;
                double aspectRatio = originalRatio;

                boolean isPortrait = false;

                // 横向视频按原始比例处理，竖向视频按 16:9 计算高度
                if (originalHeight >= originalWidth)
                {
                    // Square views count as portrait here, since the test is height >= width.
                    aspectRatio = 16f / 9f;
                    isPortrait = true;
                }


                // 获取容器尺寸
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();

                String log = "";
                String log2 = "";

                // 计算目标宽度和高度
                int targetHeight = (int)((float)containerWidth / aspectRatio);
                // Width follows the original proportions at the target height. E.g. with container
                // width 1080, portrait 720x1280 gives targetHeight 1080 / 1.7778 = 607 and
                // targetWidth 607 * 0.5625 = 341; landscape 1920x1080 gives 607 and 1079, because
                // truncation drops a pixel.
                int targetWidth = (int)((float)targetHeight * originalRatio);
                log =
                        StringDecoder.StringDecoder("") + originalWidth + StringDecoder.StringDecoder("") + originalHeight;
                Logger2.log(StringDecoder.StringDecoder(""), log);

                log =
                        StringDecoder.StringDecoder("") + containerWidth + StringDecoder.StringDecoder("") + containerHeight;
                Logger2.log(StringDecoder.StringDecoder(""), log);

                // The targets are compared with the container's size, not the view's. The listener
                // is removed only after new sizes are applied, so while they already match it
                // keeps running on later layouts.
                if (targetHeight != containerHeight || targetWidth != containerWidth)
                {
                    log2 = StringDecoder.StringDecoder("") + containerHeight + StringDecoder.StringDecoder("") + targetHeight;
                    Logger2.log(StringDecoder.StringDecoder(""), log2);
                    // 首先设置高度
                    targetView.getLayoutParams().height = targetHeight;
                    // 然后设置宽度
                    if (targetWidth != 0)
                    {
                        // When targetWidth is zero the view's existing width is left in place.
                        targetView.getLayoutParams().width = targetWidth;
                    }
                    // 竖向视频不能铺满区域，需要设置背景颜色
                    if (isPortrait)
                    {
                        // Portrait content is narrower than the container, so the outer view gets
                        // a background colour behind it.
                        view.setBackgroundColor(Color.parseColor(StringDecoder.StringDecoder("")));
                    }
                    container.requestLayout();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                if (timeConsuming > 1743591896180l)
                {
                    System.out.println(timeConsuming + "");
                }
            }
        });

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Registers a global-layout listener that runs once, after the view has a height, and sets
     * only the container's height from the container width and a ratio chosen by the view's shape
     * and imageStyle.
     */
    public void fitHeightToWidth(final View view)
    {
        long currentTimeMillis = System.currentTimeMillis();

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                long currentTimeMillis = System.currentTimeMillis();
                if (view.getHeight() == 0) return; // not laid out yet: wait for the next layout

                // Removed before the work, so the container resize below does not call this
                // listener again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取视图的原始宽度和高度
                int originalWidth = view.getWidth();
                int originalHeight = view.getHeight();
                double aspectRatio = (double)originalWidth / originalHeight;

                int imageStyle = getImageStyle(BannerImageLoader.this);
                boolean isDefaultStyle = imageStyle == DEFAULT_INDEX;
                // Four cases: landscape in the default style keeps its own ratio; other landscape
                // uses 9:16, making the container taller than it is wide; portrait or square in
                // the default style uses 16:9; other portrait or square keeps its own ratio.
                if (originalHeight < originalWidth)
                {
                    if (!isDefaultStyle) aspectRatio = 9.0 / 16.0;
                }
                else if (isDefaultStyle)
                {
                    aspectRatio = 16f / 9f;
                }

                // 获取容器尺寸
                int containerWidth = container.getWidth();
                int containerHeight = container.getHeight();

                String log = "";
                String log2 = "";

                // 计算目标高度
                int targetHeight = (int)((float)containerWidth / aspectRatio);
                // E.g. with container width 1080, default-style portrait gives 1080 / 1.7778 =
                // 607, and non-default landscape gives 1080 / 0.5625 = 1920.
                log =
                        StringDecoder.StringDecoder("") + originalWidth + StringDecoder.StringDecoder("") + originalHeight;
                Logger2.log(StringDecoder.StringDecoder(""), log);

                log =
                        StringDecoder.StringDecoder("") + containerWidth + StringDecoder.StringDecoder("") + containerHeight;
                Logger2.log(StringDecoder.StringDecoder(""), log);

                if (targetHeight != containerHeight)
                {
                    log2 = StringDecoder.StringDecoder("") + containerHeight + StringDecoder.StringDecoder("") + targetHeight;
                    Logger2.log(StringDecoder.StringDecoder(""), log2);
                    // Only the container height changes; the view itself was added with
                    // MATCH_PARENT in bindItem.
                    container.getLayoutParams().height = targetHeight;
                    container.requestLayout();
                }

                long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
                if (timeConsuming > 1743591896180l)
                {
                    System.out.println(timeConsuming + "");
                }
            }
        });

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }

    /**
     * Read by showBitmap and fitHeightToWidth when they run, not when views are attached.
     */
    public void setImageStyle(@ImageStyle int style)
    {
        long currentTimeMillis = System.currentTimeMillis();

        this.imageStyle = style;

        long timeConsuming = System.currentTimeMillis() - currentTimeMillis;
        if (timeConsuming > 1743591896181l)
        {
            System.out.println(timeConsuming + "");
        }
    }
}
