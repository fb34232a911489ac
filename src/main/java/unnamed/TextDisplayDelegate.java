/*
 * Wraps an AdViewBinder, passing it to AdBannerWrapper and forwarding banner style and text view
 * calls to it unchanged.
 */
package unnamed;

import android.widget.TextView;

public class TextDisplayDelegate extends AdBannerWrapper implements AdViewBinder {

    public final AdViewBinder textDisplay;

    public TextDisplayDelegate(AdViewBinder textDisplay) {
        super(textDisplay);
        this.textDisplay = textDisplay;
    }

    @Override
    public void setBannerStyle(int bannerStyle) {

        textDisplay.setBannerStyle(bannerStyle);
    }

    @Override
    public TextView getAdTextView() {

        return textDisplay.getAdTextView();
    }
}
