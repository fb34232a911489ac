package com.brimelor.base.oss

import androidx.annotation.Keep

/** The temporary (STS) credentials for OSS that the backend hands out, with the bucket and endpoint. */
@Keep
data class StsConfigBean(
    var bucket: String? = null,
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var securityToken: String? = null,
    var endpoint: String? = null
)
