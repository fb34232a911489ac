/*
 * Codes run from 0 to 14 and match the declaration order, with UNKNOWN as 0. Persist code rather
 * than ordinal, so that a new entry can go anywhere without shifting stored values.
 */
package com.brimelor.wallpaper.base.enum_class

/** The feature a making flow belongs to; [code] keys the per-scene use counts. */
enum class FunctionScene(val code: Int, val des: String) {
    UNKNOWN(0, "unknown"),
    VIDEO_FACE_CHANGE(1, "video face swap"),
    VIDEO_FACE_CHANGE_FIRST_MAKE(2, "video face swap, first make"),
    IMG_FACE_CHANGE(3, "image face swap"),
    DUAL_FACE_IMG(4, "dual face image"),
    MIX_VIDEO_IMG(5, "mixed video and image"),
    AGE_CHANGE_OLD(6, "age change, older"),
    AGE_CHANGE_YOUNG(7, "age change, younger"),
    HAIR_CHANGE(8, "hair change"),
    IMG_STICKER(9, "image sticker"),
    IMG_TO_VIDEO(10, "image to video"),
    LAST_NAME_AVATAR(11, "last name avatar"),
    PORTRAIT_DRIVER(12, "portrait driver"),
    SUBJECT_LIST(13, "subject list"),
    VIP_MAKE_FREE_TRIAL(14, "vip free trial make")
}
