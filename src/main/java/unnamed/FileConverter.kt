package unnamed

import com.drake.net.convert.NetConverter
import com.drake.net.request.BaseRequest
import java.lang.reflect.Type
import okhttp3.Response

/** Downloads: writes the reply's body to the file the request names (setDownloadDir/setDownloadFileName). */
class FileConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (!response.isSuccessful) throw com.drake.net.exception.ResponseException(response, response.code.toString())
        return BaseRequest.download(response) as R
    }
}
