package unnamed

import com.brimelor.base.tc.DetectResponse

/** The end of a picked photo's face check (MediaExecuteHelper.execMedia). */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)
    fun onFailed()
}
