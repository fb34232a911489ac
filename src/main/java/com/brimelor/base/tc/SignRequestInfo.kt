/*
 * Bundles the request data that signing works from; every field is mutable and starts empty, for
 * callers to fill in.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SignRequestInfo(
    var queryList: ArrayList<Pair<String, String>> = arrayListOf(), // 请求参数
    var signedHeadersList: ArrayList<Pair<String, String>> = arrayListOf(), // 需要签名的头域列表
    var requestBodyStr: String = "" // json字符串
)
