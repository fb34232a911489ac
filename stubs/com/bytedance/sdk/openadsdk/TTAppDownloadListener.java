// Stand-in for the Pangle (CSJ) ad SDK class of this name: the download-progress listener; placeholder ads download
// nothing, so it is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
