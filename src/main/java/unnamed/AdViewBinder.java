/*
 * Declares a native ad layout that can also switch banner style and expose its text view.
 */
package unnamed;

import android.widget.TextView;

public interface AdViewBinder extends NativeAdLayout {
    /**
     * 设置横幅风格
     */
    void setBannerStyle(int style);

    /**
     * 获取文本视图
     *
     * @return TextView
     */
    TextView getAdTextView();


}
