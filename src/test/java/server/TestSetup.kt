package server

import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.os.Looper
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import org.robolectric.Shadows.shadowOf
import unnamed.ApiHost
import unnamed.OssUploader

/** Points the app at [url] (its api_host setting, read where the host is read) and sets its network up again. */
fun pointAppAt(app: Application, url: String) {
    val meta = app.applicationInfo.metaData ?: Bundle().also { app.applicationInfo.metaData = it }
    meta.putString(ApiHost.SETTING, url)
    NetConfigHelper.init(app)
}

/**
 * As [pointAppAt], for a test that uploads: the device gets an id (it names the upload folder; an empty one makes the
 * object key start with "/", which OSS refuses) and the storage client of an earlier server is forgotten.
 */
fun pointUploadsAt(app: Application, url: String) {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    pointAppAt(app, url)
    forgetOssClient()
}

/** OssUploader keeps its client (and so the endpoint of the server that made it) across test classes in one sandbox. */
fun forgetOssClient() =
    OssUploader::class.java.getDeclaredField("ossClient").run { isAccessible = true; set(OssUploader, null) }

/** Runs the main looper until [result] gives a value, failing with [what] after 10 s. */
fun <T : Any> awaitMain(what: String = "nothing came", result: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        result()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError(what)
}
