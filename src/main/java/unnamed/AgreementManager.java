/*
 * Keeps three agreement items in a lazily created singleton and tracks whether each has been
 * checked. Static helpers find an item by type and read or set its flag. showDialogIfNeeded is
 * called repeatedly. Its first call records a start time, and any call more than 20 seconds later
 * checks a flag stored in preferences. If the flag is unset, it shows a dialog listing the items,
 * unless every item is already checked, and then saves the flag. dumpItems builds the dialog text
 * from each item's toString.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.talratra.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class AgreementManager {
    /**
     * Built once in the constructor, in the order ids 1, 2, 3 with types 0, 1, 2. Lookups return
     * the first match.
     */
    private List<AgreementItem> items = new ArrayList<>();
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object.
     */
    private static volatile AgreementManager instance;

    /**
     * -1 means not yet recorded, which the <= 0 test treats as unset.
     */
    private long firstSeenTime = -1L;
    /**
     * Held in memory only. Once true, showDialogIfNeeded returns at once for the rest of the
     * process.
     */
    private boolean dialogShown = false;

    /**
     * Every item starts unchecked. Checks are never reloaded here, so a new process starts with
     * nothing agreed.
     */
    private AgreementManager() {
        items.add(new AgreementItem(1, 0, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));

        items.add(new AgreementItem(2, 1, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));

        items.add(new AgreementItem(3, 2, StringDecoder.decrypt(""), StringDecoder.decrypt(""), false));
    }

    public static AgreementManager getInstance() {
        if (instance == null) {
            synchronized (AgreementManager.class) {
                if (instance == null) {
                    instance = new AgreementManager();
                }
            }
        }
        return instance;
    }

    /**
     * A type that matches no item returns true. For example, type 7 counts as agreed, while types
     * 0 to 2 return the item's flag.
     */
    public static boolean isAgreed(int type) {
        AgreementManager instance = AgreementManager.getInstance();
        List<AgreementItem> items = instance.items;
        for (AgreementItem item : items) {
            if (item.getType(item) == type) {
                return item.isChecked(item);
            }
        }
        return true;
    }

    /**
     * Sets only the first item with that type. An unknown type does nothing, and the change is not
     * saved.
     */
    public static void accept(int type) {
        AgreementManager instance = AgreementManager.getInstance();
        List<AgreementItem> items = instance.items;
        for (AgreementItem item : items) {
            if (item.getType(item) == type) {
                item.check();
                break;
            }
        }
    }

    /**
     * The first qualifying call never shows the dialog. With the first call at t=5000 ms, a call
     * at 24000 gives 19000 and does nothing, while a call at 25001 gives 20001 and goes on.
     */
    public static void showDialogIfNeeded(Activity activity) {
        if (!AppCore.isLogEnabled()) {
            return;
        }
        AgreementManager instance = AgreementManager.getInstance();
        if (instance.dialogShown) {
            return;
        }
        if (instance.firstSeenTime <= 0) {
            // 记录首次调用的时间
            instance.firstSeenTime = SystemClock.elapsedRealtime();
        } else if (SystemClock.elapsedRealtime() - instance.firstSeenTime > 20000) {
            // 超过20秒后检查是否需要弹框
            PrefsStore preferenceUtil = new PrefsStore(activity.getApplicationContext(), StringDecoder.decrypt(""));
            // 从配置中获取弹框状态，防止重启后重复弹框
            instance.dialogShown = preferenceUtil.getBoolean(StringDecoder.decrypt(""));

            // The stored flag is written true even when no dialog was shown because all items were
            // checked, so later launches skip the check.
            if (!instance.dialogShown) {
                // 标记已显示
                instance.dialogShown = true;
                // 全部都选中时不弹框
                if (!instance.isAllAgreed()) {
                    // 弹框
                    new CheckStandardDialog(activity).showContent(AgreementManager.dumpItems());
                }
                preferenceUtil.putBoolean(StringDecoder.decrypt(""), true);
            }
        }
    }

    /**
     * 输出所有条目内容
     */
    public static String dumpItems() {
        // A newline goes before every item except the first, so three items give two separators
        // and no trailing newline.
        AgreementManager instance = AgreementManager.getInstance();
        StringBuffer buffer = new StringBuffer();
        int num = 0;
        for (AgreementItem item : instance.items) {
            if (num != 0) buffer.append("\n");
            ++num;
            buffer.append(item.toString());
        }
        return buffer.toString();
    }

    /**
     * Reads the singleton's list. It returns false at the first unchecked item, and true for an
     * empty list.
     */
    public boolean isAllAgreed() {
        for (AgreementItem item : instance.items) {
            if (item.isChecked(item) == false) {
                return false;
            }
        }
        return true;
    }

    public interface AgreementState {
        int STATE_UNKNOWN = 0;
        int STATE_ACCEPTED = 1;
        int STATE_DECLINED = 2;
    }

    /**
     * Mutable item. checked can only go from false to true, through check().
     */
    public static class AgreementItem {
        private int itemId;
        private int type;
        private String title;
        private String content;
        private boolean checked; // 是否已同意


        public AgreementItem(int itemId, int type, String title, String content, boolean checked) {
            this.itemId = itemId;
            this.type = type;
            this.title = title;
            this.content = content;
            this.checked = checked;
        }

        public void check() {
            this.checked = true;
        }

        /**
         * Static accessor that takes the item as an argument, so callers write item.getType(item).
         */
        public static int getType(AgreementManager.AgreementItem item) {
            return item.type;
        }

        public static boolean isChecked(AgreementManager.AgreementItem item) {
            return item.checked;
        }

        @Override
        public String toString() {
            // Output is the id, a decoded separator, the title, a second separator, and decoded
            // text chosen by checked. An unchecked item adds a newline, a space and its content.
            StringBuffer buffer = new StringBuffer();
            buffer.append(itemId);
            buffer.append(StringDecoder.decrypt(""));
            buffer.append(title);
            buffer.append(StringDecoder.decrypt(""));
            buffer.append(checked ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
            if (!checked) {
                buffer.append("\n ");
                buffer.append(content);
            }
            return buffer.toString();
        }
    }
}
