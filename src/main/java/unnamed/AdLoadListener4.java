/*
 * Listener with two callbacks: a start signal, and a completion that hands over an AdLoader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoadListener4 {
    void onLoaded(AdLoader adLoader);
    void onStart();
}
