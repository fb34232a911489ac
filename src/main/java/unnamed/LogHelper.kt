/*
 * Sends analytics events through SensorsEvents.track. The event name and the first two property
 * arguments come from CipherUtil.decrypt, and the caller's page and content values go into named
 * properties.
 */
package unnamed

internal object LogHelper {


    /**
     * level defaults to -1 and is passed through unchanged as levelId.
     */
    fun logDetailed(
        pageName: String,
        pageId: String,
        referPage: String,
        contentName: String,
        contentType: String,
        level: Int = -1
    ) {

        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                pageName = pageName,
                pageId = pageId,
                referPageName = referPage,
                resourceName = contentName,
                resourceContentType = contentType,
                levelId = level
            )
        )
    }

    /**
     * Builds the same event shape as logDetailed but leaves out referPageName and
     * resourceContentType.
     */
    fun logSimple(
        pageName: String,
        pageId: String,
        contentName: String,
        level: Int = -1
    ) {

        SensorsEvents.track(
            CipherUtil.decrypt(""), SensorsEvents.buildProperties(
                CipherUtil.decrypt(""),
                CipherUtil.decrypt(""),
                pageName = pageName,
                pageId = pageId,
                resourceName = contentName,
                levelId = level
            )
        )
    }
}
