package unnamed

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** A Net request's form body from name-value pairs (null values are left out). */
fun FormParams(vararg params: Pair<String, Any?>): RequestBody = FormBody.Builder().apply {
    params.forEach { (name, value) -> if (value != null) add(name, value.toString()) }
}.build()

/** A Net request's JSON body from name-value pairs (lists become JSON arrays). */
fun ParamsBody(vararg params: Pair<String, Any?>): RequestBody = JSONObject().apply {
    params.forEach { (name, value) -> put(name, JSONObject.wrap(value)) }
}.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
