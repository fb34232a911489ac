/*
 * Gives every AdCallback method a body that ignores its arguments and notifies no one, so a
 * listener can extend this class and override only the events it cares about. Each body reads the
 * clock twice in a row and prints the gap only if it exceeds a fixed threshold. No method touches
 * shared state, so the callbacks can arrive in any order and any number of times.
 */
package unnamed;

/**
 * 广告事件适配器
 * 提供默认空实现
 */
public class AdEventAdapter implements AdCallback {

    @Override
    public void onAdLoaded() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onAdExposed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    /**
     * This is one of two onAdFailed overloads. It receives a message string and ignores it.
     * BaseAdView calls the no-argument onAdFailed below, and only for listeners that are not
     * AdCallback instances.
     */
    @Override
    public void onAdFailed(String message) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    /**
     * Receives an AdResult and discards it, so a subclass that needs the outcome must override
     * this.
     */
    @Override
    public void onAdResult(AdResult result) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onAdShown() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onAdReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    /**
     * This is the argument-free failure callback. When an instance of this class is the listener
     * of a BaseAdView, its errors are routed to onVideoError instead, so that path never reaches
     * this overload.
     */
    @Override
    public void onAdFailed() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    /**
     * Ad-level errors carry an AdError2. Override here to inspect it, since the base body never
     * reads the error.
     */
    @Override
    public void onAdError(AdError2 error) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    /**
     * BaseAdView.postError ends here for any listener that is an AdCallback. A subclass that wants
     * error details from a BaseAdView should therefore override this method rather than onAdError.
     */
    @Override
    public void onVideoError(AdError2 error) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }

    @Override
    public void onVideoStart() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1743591895864L) {
            System.out.println(endTime - startTime + "ms)");
        }
    }
}
