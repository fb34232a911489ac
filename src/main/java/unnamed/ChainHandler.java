/*
 * Implements a chain of responsibility over a context and URL. check first asks this handler's
 * matches and, on a miss, forwards the same arguments to the next handler. The chain answers false
 * only when its last handler also misses. Handlers are linked through the public next field,
 * either directly or through setNext.
 */
package unnamed;

import android.content.Context;

public abstract class ChainHandler implements ChainHandler2 {
    /**
     * A null value ends the chain here. The field is public, so it can be reassigned without going
     * through setNext.
     */
    public ChainHandler2 next;

    @Override
    public ChainHandler2 getNext() {
        long start = System.currentTimeMillis();
        ChainHandler2 next = this.next;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896055L) {
            System.out.println(elapsed + "ms)");
        }
        return next;
    }

    @Override
    public boolean check(Context context, String url) {
        long start = System.currentTimeMillis();
        if (matches(context, url)) {
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1743591896055L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        } else if (next != null) {
            boolean result = next.check(context, url);
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1743591896055L) {
                System.out.println(elapsed + "ms)");
            }
            return result;
        } else {
            long end = System.currentTimeMillis();
            long elapsed = end - start;
            if (elapsed > 1743591896055L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
    }

    /**
     * Decides for this handler alone; check handles the forwarding.
     */
    public abstract boolean matches(Context context, String url);

    @Override
    public void setNext(ChainHandler2 handler) {
        long start = System.currentTimeMillis();
        this.next = handler;
        long end = System.currentTimeMillis();
        long elapsed = end - start;
        if (elapsed > 1743591896055L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
