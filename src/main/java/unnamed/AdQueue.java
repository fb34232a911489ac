package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注每一次登录结果的监听
 */
public class AdQueue {
    private final List<AccountListener> listeners = new ArrayList<>();

    public void add(AccountListener listener) {
        listeners.add(listener);
    }

    List<AccountListener> all() {
        return listeners;
    }
}
