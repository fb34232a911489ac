/*
 * Serializable, mutable holder for a local file's id, name, type, path and size, plus the path
 * returned after upload.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var id: String? = null//图片id
    var name: String? = null//图片名(在手机相册里的名字)
    var mimeType: String? = null//图片类型
    var path: String?= null//图片本地路径
    var size: Long = 0//图片大小
    var ossFilePath: String = ""//上传OSS成功后返回的路径
    var contentType: String = ""
}
