package unnamed

import com.blankj.utilcode.util.AppUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

/** Adds the app's default headers (its version) to every Net request. */
class DefaultHeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        request.setHeader(StringDecoder.decrypt(""), AppUtils.getAppVersionName())
    }
}
