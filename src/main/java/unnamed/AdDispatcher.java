/*
 * Delivers a login result to the listeners waiting on one source and to the persistent listeners
 * in the queue. getHandler picks the waiting list by source, and Handler.handle consumes that list
 * while leaving the queue in place. onResp turns a WeChat response into the ServerConfig that
 * handle delivers.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * 把登录结果交给发起登录的一方（来源 1 与其他来源分开）以及常驻监听
 */
public class AdDispatcher {
    private final List<AccountListener> primary;
    private final List<AccountListener> secondary;
    private final AdQueue queue;

    public AdDispatcher(List<AccountListener> primary, List<AccountListener> secondary, AdQueue queue) {
        this.primary = primary;
        this.secondary = secondary;
        this.queue = queue;
    }

    public Handler getHandler(int from) {
        // Source 1 gets the secondary list, and every other value, including 0 and negative
        // numbers, gets the primary list.
        return new Handler(from == 1 ? secondary : primary);
    }

    public class Handler {
        /**
         * This is the dispatcher's own list, not a copy, so clearing it here also empties it for
         * the dispatcher.
         */
        private final List<AccountListener> waiting;

        Handler(List<AccountListener> waiting) {
            this.waiting = waiting;
        }

        /** 交付结果；发起方的监听只收一次 */
        public void handle(ServerConfig result) {
            // Copying before clear lets the waiting listeners still be called this time. A
            // listener added during delivery waits for the next result.
            List<AccountListener> targets = new ArrayList<>(waiting);
            waiting.clear();
            // Queue listeners are added after the waiting ones, so they run last and stay
            // registered.
            targets.addAll(queue.all());
            for (AccountListener listener : targets) {
                listener.onResult(result);
            }
        }

        /** 微信授权返回：结果码、说明与授权码 */
        public void onResp(BaseResp response) {
            ServerConfig result = new ServerConfig();
            // The error code goes into port and the error text into title. The auth code is set as
            // name only for SendAuth responses, so name stays unset for other response types.
            result.setPort(response.errCode);
            result.setTitle(response.errStr);
            if (response instanceof SendAuth.Resp) {
                result.setName(((SendAuth.Resp) response).code);
            }
            handle(result);
        }
    }
}
