package unnamed;

import android.content.Context;

/**
 * A link of a handler chain for a URL: it takes the URL itself or hands it to the next link.
 */
public interface ChainHandler2 {

    ChainHandler2 getNext();

    void setNext(ChainHandler2 handler);

    boolean check(Context context, String url);
}
