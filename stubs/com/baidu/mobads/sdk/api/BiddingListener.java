// Stand-in for the Baidu ad SDK class of this name: called members only; fills every request with a placeholder ad
// (adstandin.PlaceholderAd), no network.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String msg, HashMap<String, Object> params);
}
