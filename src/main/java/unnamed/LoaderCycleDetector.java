/*
 * Walks a chain of AdLoader nodes linked by getNext with a slow and a fast pointer to find where
 * the chain loops back on itself. It returns a pair of linked nodes at the meeting point, or null
 * once the fast pointer reaches the end of the chain.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoaderCycleDetector {

    /**
     * 检测循环链表
     */
    @Nullable
    public static AdLoader[] findCycle(@Nullable AdLoader head) {
        // With no node after the head there is nothing to walk.
        if (head == null || head.getNext() == null) {
            return null;
        }
        // prev always trails one step behind p1
        AdLoader prev = head;
        AdLoader p1 = head.getNext();
        AdLoader p2 = head.getNext();
        p2 = safeGetNext(p2);
        while (p2 != null && p2.getNext() != null) {
            // There are two kinds of hit: the fast node links straight to the slow one, giving
            // {p2, p1}, or both pointers sit on the same node, giving {prev, p1} where prev links
            // to p1.
            if (p2.getNext() == p1 || p2 == p1) {
                if (p2.getNext() == p1) {
                    return new AdLoader[]{p2, p1};
                }
                return new AdLoader[]{prev, p1};
            } else {
                prev = p1;
                p1 = safeGetNext(p1);
                // The fast pointer moves two steps each round, and safeGetNext stops a null from
                // the first step from throwing.
                p2 = safeGetNext(p2);
                p2 = safeGetNext(p2);
            }
        }
        return null;
    }

    @Nullable
    private static AdLoader safeGetNext(@Nullable AdLoader loader) {
        return loader != null ? loader.getNext() : null;
    }
}
