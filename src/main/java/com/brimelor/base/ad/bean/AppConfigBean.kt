/*
 * Holds ad-display settings as mutable integer fields with built-in defaults: item counts,
 * frequencies, probabilities and durations. Callers read and write the fields directly, and only
 * toString reads them within this class.
 */
package com.brimelor.base.ad.bean

import androidx.annotation.Keep
import unnamed.CipherUtil

@Keep
class AppConfigBean {
    var listN21Ad_sm = 7//插屏广告前置个数
    var listFixedAd_sm = 3//插屏广告刷新频率，列表N位后显示1个广告
    var detailListScrollN21Ad_sm = 8//详情里插屏广告前置个数,默认8
    var close4ImgSelectProbability_sm = 30//壁纸列表点击唤醒选图dialog的概率
    var close4UnlockDialogProbability_sm = 30//锁屏预览时，已锁屏点击解锁弹窗，广告关闭点击唤醒解锁弹窗的概率

    var popAd4FirstPageTimeByUserActive = 30//用户操作后，弹窗时间间隔
    var intervalTime4FirstPageAd = 30//验证广告，过段时间后弹窗，时间单位（秒）

    //视屏changeFace动画时长
    var timeForAdVideoFaceChange = 5

    //视屏切换页面动画时长
    var timeForAdTransitionPage = 5

    //首次打开视频锁屏，视屏制作成功，提示弹窗时长
    var timeForAdFirstMakeSuccess = 5
    /**
     * Defaults to 0, while the other duration fields default to 4 or more.
     */
    var newUserGiftShowAdTime = 0

    //新用户礼包，点击后关闭View时间
    var newUserGiftCloseViewTime = 4

    //出错后，加载广告耗时
    var outTime4LoadAd = 10

    /**
     * Joins the first five fields, each placed after a CipherUtil.decrypt result, and closes with
     * a parenthesis; the timing fields are left out.
     */
    override fun toString(): String {
        return CipherUtil.decrypt("") + listN21Ad_sm + CipherUtil.decrypt("") +
                listFixedAd_sm + CipherUtil.decrypt("") +
                detailListScrollN21Ad_sm + CipherUtil.decrypt("") + close4ImgSelectProbability_sm +
                CipherUtil.decrypt("") + close4UnlockDialogProbability_sm + ")"
    }
}
