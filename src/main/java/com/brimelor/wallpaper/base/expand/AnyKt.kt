/*
 * JSON and view helpers: one shared, lazily built Gson for generic parsing and serialising,
 * JSONObject field parsing through GsonUtils, a click listener for every view in a Group, and a
 * dimension lookup.
 */
package com.brimelor.wallpaper.base.expand

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import unnamed.CipherUtil
import java.lang.reflect.Type

val gson: Gson by lazy { Gson() }

inline fun <reified T> fromJson2(s: String): T? {
    // The anonymous TypeToken subclass keeps the full reified type, so for List<Foo> the element
    // type Foo survives, which T::class.java would lose.
    val type: Type = object : TypeToken<T>() {}.type
    return gson.fromJson<T>(s, type)
}

fun Any.toJson2(): String {
    return gson.toJson(this)
}

inline fun <reified T> JSONObject.parseJsonObject(): T {
    // The key name comes from CipherUtil.decrypt, and optString returns an empty string when that
    // key is missing.
    val json = optString(CipherUtil.decrypt(""))
    return GsonUtils.fromJson(json, T::class.java)
}

inline fun <reified T> JSONObject.parseJsonList(): ArrayList<T> {
    val json = optString(CipherUtil.decrypt(""))
    // getListType builds the List<T> type from the element class, and the result is then cast to
    // ArrayList.
    return GsonUtils.fromJson(json, GsonUtils.getListType(T::class.java)) as ArrayList<T>
}

fun Group.setGroupClickListener(listener: View.OnClickListener) {
    // Looks up each referenced id from rootView, so the member views are searched from the top of
    // the hierarchy.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * @param name Dimens 文件下的名字
 */
fun Context.getDimenPixelSize(name: Int): Int {
    return resources.getDimensionPixelSize(name)
}
