package unnamed

import com.brimelor.base.tc.DetectResponse

/** The result of a face detection (TCNetServer.detectFace). */
interface DetectCallback {
    fun onSuccess(response: DetectResponse)
    fun onFailed()
}
