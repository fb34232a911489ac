/*
 * Uploads local files to OSS storage through an SDK client built from STS credentials that are
 * fetched from the backend. The singleton keeps the client, bucket, parsed config and expiry time
 * across calls. Each upload first runs ensureClient, which reuses the client or refreshes
 * credentials asynchronously. Only then does it put the object and build the public URL.
 * uploadAndAwait wraps the same callback flow for coroutines.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.DateUtil
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.oss.OssParameters
import com.brimelor.base.oss.StsConfigBean
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

object OssUploader {

    /**
     * Stays null until the first successful credential fetch, and is then reused for later
     * uploads.
     */
    private var ossClient: OSS? = null
    private var bucketName: String = CipherUtil.decrypt("")
    private var stsConfig: StsConfigBean? = null
    /**
     * Zero means no credentials have been fetched yet, so isExpired treats it as expired.
     */
    private var expireTime: Long = 0L
    @JvmField
    val urlPrefix: String = CipherUtil.decrypt("")

    private val isExpired: Boolean
        get() = expireTime == 0L || DateUtil.getFixedSkewedTimeMillis() > expireTime

    // 客户端不存在或凭证已过期时，重新获取 STS 配置
    private fun ensureClient(context: Context, callback: ClientReadyCallback) {
        // A refresh happens in two cases: on the first call, or once the skew-adjusted clock
        // passes expireTime.
        if (ossClient == null || isExpired) {
            ApiRequests().requestReport(object : NetworkCallbacks.ResponseCallback {
                override fun onSuccess(json: JSONObject?) {
                    // A null json or a null parse result goes to onFailure and stops here, so
                    // stored state is left unchanged.
                    val config = json?.let {
                        GsonUtils.fromJson(
                            it.optString(CipherUtil.decrypt("")),
                            StsConfigBean::class.java
                        )
                    } ?: return onFailure(json)
                    stsConfig = config
                    Tag.logDefault(CipherUtil.decrypt(""))
                    bucketName = config.bucket ?: CipherUtil.decrypt("")
                    // This must be computed before expireTime is reset below. Otherwise isExpired
                    // would read false, and an existing client would be replaced instead of having
                    // its credentials updated.
                    val renew = ossClient != null && isExpired
                    // 凭证有效期 10 分钟
                    expireTime = DateUtil.getFixedSkewedTimeMillis() + 10 * 60 * 1000L
                    if (renew) {
                        Tag.logDefault(CipherUtil.decrypt(""))
                        // The existing client keeps working; only its credential provider is
                        // swapped for the new token.
                        ossClient?.updateCredentialProvider(
                            OSSStsTokenCredentialProvider(config.accessKeyId!!, config.accessKeySecret!!, config.securityToken!!)
                        )
                    } else {
                        Tag.logDefault(CipherUtil.decrypt(""))
                        val provider = OSSStsTokenCredentialProvider(
                            config.accessKeyId!!, config.accessKeySecret!!, config.securityToken!!
                        )
                        // The application context is used so the long-lived singleton client holds
                        // no Activity.
                        ossClient = OSSClient(context.applicationContext, config.endpoint!!, provider)
                    }
                    callback.onSuccess()
                }

                override fun onFailure(json: JSONObject?) {
                    ToastUtils.showShort(CipherUtil.decrypt(""))
                    callback.onFailed()
                }
            })
            // The caller's callback is invoked later from the network response, not on this path.
            return
        }
        Tag.logDefault(CipherUtil.decrypt(""))
        callback.onSuccess()
    }

    fun upload(context: Context, parameters: OssParameters, callback: OssUploadCallback) {
        ensureClient(context, object : ClientReadyCallback {
            override fun onSuccess() {
                // The bucket comes from the latest config, and the object key from the parameters.
                val request = PutObjectRequest(bucketName, parameters.ossFilePath, parameters.path)
                ossClient!!.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                        // The URL is assembled from the bucket, the endpoint of the stored config
                        // and the object key. It is not taken from the put result.
                        val url = CipherUtil.decrypt("") + bucketName + "." + stsConfig!!.endpoint + "/" + parameters.ossFilePath
                        Tag.logDefault(CipherUtil.decrypt("") + url)
                        callback.onSuccess(url)
                    }
                    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                        Tag.logDefault(CipherUtil.decrypt(""))
                        callback.onFailure()
                    }
                })
            }
            override fun onFailed() {
                callback.onFailure()
            }
        })
    }

    suspend fun uploadAndAwait(context: Context, parameters: OssParameters): String = suspendCoroutine { cont ->
        upload(context, parameters, object : OssUploadCallback {
            override fun onSuccess(url: String) = cont.resume(url)
            // Failure resumes with an empty string rather than an exception, so callers must check
            // for it.
            override fun onFailure() = cont.resume("")
        })
    }

    object StoragePaths {
        var rootDir: String = CipherUtil.decrypt("")
        /**
         * The device id is read once, when StoragePaths is first initialised, and the path ends
         * with a slash.
         */
        var deviceDir: String = CipherUtil.decrypt("") + DeviceInformation.getDeviceId() + "/"
    }
}
