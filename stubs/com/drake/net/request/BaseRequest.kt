// Replacement for drake Net: one request being built (URL, method, headers, body, converter, download target).
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import kotlin.reflect.KType

open class BaseRequest(path: String, private val method: Method) {
    private val okHttpBuilder: Request.Builder = Request.Builder()
    val okHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    var body: RequestBody? = null
    var mediaType: MediaType? = null
    private var downloadDir: String? = null
    private var downloadFileName: String? = null
    /** A full URL as given; a path under NetConfig's host. */
    private val url: String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path

    fun setTag(tag: Any?) { okHttpBuilder.tag(tag) }
    @JvmName("useConverterOf") fun setConverter(converter: NetConverter) { this.converter = converter }
    @JvmName("useMediaTypeOf") fun setMediaType(mediaType: MediaType?) { this.mediaType = mediaType }
    @JvmName("useBodyOf") fun setBody(body: RequestBody?) { this.body = body }
    fun setDownloadDir(dir: String?) { downloadDir = dir }
    fun setDownloadDir(dir: File?) { downloadDir = dir?.absolutePath }
    fun setDownloadFileName(name: String?) { downloadFileName = name }

    /** A header with no name can't be carried by HTTP: it is left out. */
    fun addHeader(name: String, value: String?) {
        if (name.isNotEmpty() && value != null) okHttpBuilder.addHeader(name, value)
    }

    fun setHeader(name: String, value: String?) {
        if (name.isNotEmpty() && value != null) okHttpBuilder.header(name, value)
    }

    /** Builds the OkHttp request; the response type and the download target travel as tags. */
    fun buildRequest(type: KType): Request {
        NetConfig.requestInterceptor?.interceptor(this)
        val b = okHttpBuilder.url(url)
        b.tag(KType::class.java, type)
        b.tag(BaseRequest::class.java, this)
        return when (method) {
            Method.GET -> b.get()
            Method.POST -> b.post(body ?: ByteArray(0).toRequestBody(mediaType))
        }.build()
    }

    companion object {
        /** Writes the body of [response] to the file its request named; returns that file. */
        fun download(response: Response): File {
            val req = response.request.tag(BaseRequest::class.java)
            val dir = File(req?.downloadDir ?: NetConfig.app.cacheDir.absolutePath).apply { mkdirs() }
            val name = req?.downloadFileName?.takeIf { it.isNotEmpty() }
                ?: response.request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
            val file = File(dir, name)
            response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }
    }
}

/** The type a Net request's reply is converted into (the tag buildRequest sets), or null. */
fun Request.kType(): KType? = tag(KType::class.java)
