/*
 * Immutable request settings built in two steps: Builder collects a type and four strings through
 * chainable setters, and build() passes itself to the private constructor, which copies them into
 * read-only properties. versionCode is read from AppInfo when the object is constructed, so it
 * reflects whatever AppInfo held at that moment.
 */
package unnamed

/**
 * 请求配置：MainApplication 用 Builder 生成后交给 AppManager.init
 */
class AppInfo2 private constructor(builder: Builder) {
    val type = builder.type
    val key = builder.appKey
    val id = builder.appId
    val value = builder.appSecret
    /**
     * token is filled from the builder's channel value.
     */
    val token = builder.channel
    val versionCode = AppInfo.getVersionCode()

    class Builder {
        internal var type = 0
        internal var appKey = ""
        internal var appId = ""
        internal var appSecret = ""
        internal var channel = ""

        fun setType(type: Int) = apply { this.type = type }
        fun setAppKey(appKey: String) = apply { this.appKey = appKey }
        fun setAppId(appId: String) = apply { this.appId = appId }
        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun build() = AppInfo2(this)
    }
}
