// Stand-in for the Baidu ad SDK interface of this name: the answer to a bid result notice, which the stand-in ads give
// at once (no network).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String msg, HashMap<String, Object> params);
}
