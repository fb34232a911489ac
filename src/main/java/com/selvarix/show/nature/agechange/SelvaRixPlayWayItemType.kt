/*
 * Each constant pairs a display name with a type code and an option; only ORIGIN has type 0.
 */
package com.selvarix.show.nature.agechange

/**
 * 年龄变化的玩法项：原图、变老、变小
 * type 3: 上传后由服务端按 option 生成（postNotify）
 */
enum class SelvaRixPlayWayItemType(val itemName: String, val type: Int, val option: String) {
    ORIGIN("Original", 0, "0"),
    ELDER("Elder", 3, "1"),
    CHILD("Child", 3, "2")
}
