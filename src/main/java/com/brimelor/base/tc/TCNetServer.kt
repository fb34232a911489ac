/*
 * Sends face detection and face attribute requests to a remote JSON service, signing each one with
 * the temporary secret id, key and token held in a TCKeyBean. A TCNetServer needs that bean when
 * it is built, and the companion can fetch it from the home request, either through a callback or
 * as a suspend call. detectFace builds an OkHttp request from buildHeaders and buildSignInfo and
 * sends it on a lazily built client. It then parses the reply into a DetectResponse, drops small
 * faces and answers through DetectCallback via runOnMain. detectFaceAttributes posts through the
 * Net library on the IO dispatcher instead and returns the parsed response or null. In both paths
 * the time stamp is read once per request and feeds both the signature and a seconds header.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.runOnMain
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.ApiRequests
import unnamed.CharsetConstants
import unnamed.DetectCallback
import unnamed.NetworkCallbacks
import unnamed.ResponseConverter
import unnamed.StringDecoder

/**
 * keyBean supplies tmpSecretId, tmpSecretKey and token to both request paths. The parameter is
 * non-null, so a null bean from the companion must be handled before construction.
 */
class TCNetServer(private var keyBean: TCKeyBean) {
    companion object {
        @JvmField
        val BASE_URL: String = StringDecoder.decrypt("")
        @JvmField
        val HOST: String = StringDecoder.decrypt("")
        @JvmField
        val CONTENT_TYPE_JSON: String = StringDecoder.decrypt("")

        /**
         * Callback form: block receives the bean parsed from one string field of the home
         * response. It receives null when the request fails or the response itself is null.
         */
        fun fetchKeyBean(block: (TCKeyBean?) -> Unit) {
            ApiRequests().requestHome(object : NetworkCallbacks.ResponseCallback {
                override fun onSuccess(response: org.json.JSONObject?) {
                    val bean = response?.let {
                        GsonUtils.fromJson<TCKeyBean>(
                            it.optString(StringDecoder.decrypt("")), TCKeyBean::class.java
                        )
                    }
                    block(bean)
                }

                override fun onFailure(error: org.json.JSONObject?) {
                    block(null)
                }
            })
        }

        /**
         * Suspending twin of fetchKeyBean with the same parsing. The coroutine resumes with the
         * bean, or with null on failure, so callers must check for null before building a
         * TCNetServer.
         */
        suspend fun awaitKeyBean(): TCKeyBean? = suspendCoroutine { continuation ->
            ApiRequests().requestHome(object : NetworkCallbacks.ResponseCallback {
                override fun onSuccess(response: org.json.JSONObject?) {
                    val bean = response?.let {
                        GsonUtils.fromJson<TCKeyBean>(
                            it.optString(StringDecoder.decrypt("")), TCKeyBean::class.java
                        )
                    }
                    continuation.resume(bean)
                }

                override fun onFailure(error: org.json.JSONObject?) {
                    continuation.resume(null)
                }
            })
        }
    }

    // 使用 lazy {} 来确保线程安全的初始化
    private val client by lazy {
        // Built with default OkHttp settings the first time detectFace runs. detectFaceAttributes
        // goes through Post and never touches this client.
        okhttp3.OkHttpClient.Builder()
            .build()
    }


    /**
     * Headers for detectFace: the signature comes first, followed by fixed values, the host, the
     * time stamp in seconds and the token. jsonBodyStr must be the exact string that is posted,
     * since the signer receives it through buildSignInfo.
     */
    private fun buildHeaders(jsonBodyStr: String): okhttp3.Headers {
        val headersBuilder = okhttp3.Headers.Builder()
        // 对请求进行签名
        val timestamp = System.currentTimeMillis()

        val signStr = TCSignHelper.signRequest(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            buildSignInfo(HOST, jsonBodyStr),
            StringDecoder.decrypt("")
        )
        headersBuilder.add(StringDecoder.decrypt(""), signStr)

        headersBuilder.add(StringDecoder.decrypt(""), CONTENT_TYPE_JSON)
        headersBuilder.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        headersBuilder.add(StringDecoder.decrypt(""), HOST)
        headersBuilder.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        // Uses the same timestamp as the signature, cut to whole seconds: 12345678 ms becomes
        // "12345".
        headersBuilder.add(StringDecoder.decrypt(""), (timestamp / 1000).toString())
        headersBuilder.add(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        headersBuilder.add(StringDecoder.decrypt(""), keyBean.token) // 临时密钥携带的 token

        return headersBuilder.build()
    }


    /**
     * The signing input holds an empty query list and two signed headers. One header is paired
     * with CONTENT_TYPE_JSON and the other with the value passed as body, which buildHeaders fills
     * with HOST. The input also carries the raw JSON body.
     */
    private fun buildSignInfo(body: String, jsonBodyStr: String) = SignRequestInfo().apply {
        queryList = ArrayList()
        signedHeadersList.add(StringDecoder.decrypt("") to CONTENT_TYPE_JSON)
        signedHeadersList.add(StringDecoder.decrypt("") to body)
        requestBodyStr = jsonBodyStr
    }


    /**
     * Runs on Dispatchers.IO and returns the converted response. It returns null when building,
     * sending or converting throws, and the error is only printed. The URL and content type come
     * from its own decoded strings rather than BASE_URL and CONTENT_TYPE_JSON.
     */
    suspend fun detectFaceAttributes(base64: String): TCDetectFaceAttributesResponse? {

        return withContext(Dispatchers.IO) {
            try {
                val request = TCDetectFaceAttributesRequest(base64)
                val requestBodyJson = Gson().toJson(request)
                val contentTypeJson = StringDecoder.decrypt("")

                return@withContext Post<TCDetectFaceAttributesResponse>(StringDecoder.decrypt("")) {
                    // The timestamp is read inside the request block, so the signature and the
                    // seconds header below share one value.
                    val timestamp = System.currentTimeMillis()
                    addHeader(
                        StringDecoder.decrypt(""), TCSignHelper.signRequest(
                            timestamp,
                            keyBean.tmpSecretId,
                            keyBean.tmpSecretKey,
                            buildSignInfo(StringDecoder.decrypt(""), requestBodyJson),
                            StringDecoder.decrypt("")
                        )
                    )
                    addHeader(StringDecoder.decrypt(""), contentTypeJson)
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), (timestamp / 1000).toString())
                    addHeader(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
                    addHeader(StringDecoder.decrypt(""), keyBean.token)
                    // ResponseConverter maps the reply to TCDetectFaceAttributesResponse. The JSON
                    // media type is set on the request and again on the body.
                    setConverter(ResponseConverter())
                    setMediaType(contentTypeJson.toMediaTypeOrNull())
                    setBody(requestBodyJson.toRequestBody(contentTypeJson.toMediaTypeOrNull()))
                }.await()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }
    }


    /**
     * Callback form of face detection, with maxFaceNum defaulting to 5. On each handled path, back
     * is answered through runOnMain, with onFailed or onSuccess.
     */
    fun detectFace(base64: String, maxFaceNum: Int = 5, back: DetectCallback) {
        val request = TCDetectFaceRequest(base64, maxFaceNum)
        val json = Gson().toJson(request)
        // The media type, signing and the headers use hidden names: when they can't be built, no request leaves
        val okHttpRequest = try {
            val body = json.toRequestBody(CONTENT_TYPE_JSON.toMediaType())
            okhttp3.Request.Builder()
                .url(BASE_URL)
                .headers(buildHeaders(json))
                .post(body)
                .build()
        } catch (e: Exception) {
            Tag.logMessage(StringDecoder.decrypt("") + e.message)
            runOnMain { back.onFailed() }
            return
        }

        // enqueue returns at once, and the callbacks below run on OkHttp worker threads. That is
        // why every result is handed to runOnMain.
        client.newCall(okHttpRequest).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Tag.logMessage(StringDecoder.decrypt("") + e.message)
                runOnMain { back.onFailed() }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                // A status outside the 2xx range fails without reading the body.
                if (!response.isSuccessful) {
                    Tag.logMessage(StringDecoder.decrypt("") + response)
                    runOnMain { back.onFailed() }
                    return
                }

                // The body is read in 4096-byte chunks until read returns -1. Each chunk is
                // decoded as UTF-8 and appended before the whole text is logged and parsed.
                val inputStream = response.body!!.byteStream()
                val dis = DataInputStream(inputStream)
                val buff = ByteArray(4096)
                val s = StringBuilder()
                var readsize = 0
                while (true) {
                    readsize = dis.read(buff)
                    if (readsize == -1) break
                    s.append(String(buff, 0, readsize, CharsetConstants.UTF_8))
                }
                Tag.logMessage(StringDecoder.decrypt("") + s.toString())
                val rsp = s.toString()
                val obj = JSONObject(rsp)
                // Only one nested object of the reply is mapped to DetectResponse. The rest of the
                // JSON is only logged.
                val faceRsp = GsonUtils.fromJson(
                    obj.optJSONObject(StringDecoder.decrypt(""))?.toString(), DetectResponse::class.java
                )
                if (null == faceRsp) {
                    Tag.logMessage(StringDecoder.decrypt(""))
                    runOnMain { back.onFailed() }
                    return
                }
                // Elvis binds tighter than ==, so a null list and an empty list both count as zero
                // faces and fail.
                if (faceRsp.faceInfos?.size ?: 0 == 0) {
                    Tag.logMessage(StringDecoder.decrypt(""))
                    runOnMain { back.onFailed() }
                    return
                } else {

                    // 只保留宽高都大于 34 的人脸
                    val validFaces = mutableListOf<FaceInfo>()

                    faceRsp.faceInfos?.forEach { element ->
                        if (element.Height > 34 && element.Width > 34) {
                            validFaces.add(element)
                        }
                    }

                    // The filtered list replaces the original one. If no face is both wider and
                    // taller than 34, onSuccess still runs with an empty list.
                    faceRsp.faceInfos = validFaces

                    runOnMain() {
                        back.onSuccess(faceRsp)
                    }
                }
            }
        })
    }

    object ConstantsHolderE {
        @JvmField
        val constantE1 = StringDecoder.decrypt("")
    }

    object ConstantsHolderD {
        @JvmField
        val constantD1 = StringDecoder.decrypt("")
    }

    object ConstantsHolderC {
        @JvmField
        val constantC1 = StringDecoder.decrypt("")
        @JvmField
        val constantC2 = StringDecoder.decrypt("")
        @JvmField
        val constantC3 = StringDecoder.decrypt("")
        @JvmField
        val constantC4 = StringDecoder.decrypt("")
        @JvmField
        val constantC5 = StringDecoder.decrypt("")
        @JvmField
        val constantC6 = StringDecoder.decrypt("")
        @JvmField
        val constantC7 = StringDecoder.decrypt("")
        @JvmField
        val constantC8 = StringDecoder.decrypt("")
        @JvmField
        val constantC9 = StringDecoder.decrypt("")
        @JvmField
        val constantC10 = StringDecoder.decrypt("")
        @JvmField
        val constantC11 = StringDecoder.decrypt("")
    }

    object ConstantsHolderB {
        @JvmField
        val constantB1 = StringDecoder.decrypt("")
        @JvmField
        val constantB2 = StringDecoder.decrypt("")
        @JvmField
        val constantB3 = StringDecoder.decrypt("")
        @JvmField
        val constantB4 = StringDecoder.decrypt("")
        @JvmField
        val constantB5 = StringDecoder.decrypt("")
        @JvmField
        val constantB6 = StringDecoder.decrypt("")
        @JvmField
        val constantB7 = StringDecoder.decrypt("")
    }

    /**
     * Like the other holders, all eight values are computed together on first access to
     * ConstantsHolderA, not one by one.
     */
    object ConstantsHolderA {
        @JvmField
        val constantA1 = StringDecoder.decrypt("")
        @JvmField
        val constantA2 = StringDecoder.decrypt("")
        @JvmField
        val constantA3 = StringDecoder.decrypt("")
        @JvmField
        val constantA4 = StringDecoder.decrypt("")
        @JvmField
        val constantA5 = StringDecoder.decrypt("")
        @JvmField
        val constantA6 = StringDecoder.decrypt("")
        @JvmField
        val constantA7 = StringDecoder.decrypt("")
        @JvmField
        val constantA8 = StringDecoder.decrypt("")
    }
}
