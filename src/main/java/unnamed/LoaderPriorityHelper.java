package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Tells the bidding networks the auction's outcome once a loader is chosen: the winner hears of its best rival, the others that they lost. */
public final class LoaderPriorityHelper {

    private LoaderPriorityHelper() {
    }

    public static void reorder(AdLoader winner, AdLoader top, AdLoader second) {
        if (winner == null) {
            return;
        }
        winner.onWin(top != null && top != winner ? top : second != winner ? second : null);
        if (top != null && top != winner) {
            top.onLose(winner);
        }
        if (second != null && second != winner && second != top) {
            second.onLose(winner);
        }
    }
}
