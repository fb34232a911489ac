package unnamed;

import android.view.ViewGroup;

/** Where an ad is shown: the container view a banner, feed or splash ad is put in (none for full-screen kinds). */
public class AdCallback3 {

    private ViewGroup container;

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
