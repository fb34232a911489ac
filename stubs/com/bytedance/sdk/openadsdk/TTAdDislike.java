// Stand-in for the Pangle (CSJ) ad SDK interface of this name: the dislike callback an express ad's
// close choice reports to.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        default void onShow() {}
        default void onSelected(int position, String value, boolean enforce) {}
        default void onCancel() {}
    }
}
