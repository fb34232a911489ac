/*
 * Keeps the effect-making flow's small persistent state in SPUtils' default preferences and drives
 * the ad-unlock dialogs around it. The stored state is a pending-effect counter, a first-close
 * flag, two JSON lists of saved face photos, a JSON map of per-scene usage counts and a gender
 * code that moves from an old key to a new one. Each list or map is read, changed in memory and
 * written back whole, so every call sees the latest stored copy. The unlock flow runs tryAdUnlock,
 * then AdsUnlockedDialog, then showAdByScene, and reports to the caller only through
 * UnlockCallback.onUnlocked. The feedback config is held in memory and stays null until
 * fetchFeedbackConfig succeeds.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeFaceListDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.FeedbackConfig
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import java.io.File
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdCallback3
import unnamed.AdListener2
import unnamed.AdPresenter
import unnamed.AdTimerManager
import unnamed.BoolFlag
import unnamed.ImageSelectFlow
import unnamed.AnalyticsTracker
import unnamed.MediaPickCallback
import unnamed.MineWorkApi
import unnamed.NetworkCallbacks
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.SensorsEvents
import unnamed.UserSessionManager
import unnamed.CipherUtil

/**
 * A singleton, so feedbackConfig is shared by every caller in the process. All other state it
 * manages sits in preferences and survives restarts.
 */
object SpecialEffectsModuleHelper {
    /**
     * Preference slot for the JSON array of MinePictureBeanWrapper entries that selectMyFace,
     * removeMyFace, saveSelectedMedia and getMyFaceList read and rewrite.
     */
    private val myFaceListKey = CipherUtil.decrypt("")

    /**
     * Separate slot for the hair-change photo list, so it never mixes with the my-face list.
     */
    private val hairChangeListKey = CipherUtil.decrypt("")

    /**
     * 是否显示过第一次弹窗
     */
    private val firstDialogShownKey = CipherUtil.decrypt("")

    /**
     *   性别key 旧
     */
    private val legacyGenderKey = CipherUtil.decrypt("")

    /**
     *   场景使用次数
     */
    private val sceneCountKey = CipherUtil.decrypt("")

    /**
     *   性别key 新
     */
    private val genderKey = CipherUtil.decrypt("")

    /**
     * Kept in memory only and never persisted. It is replaced only by a successful
     * fetchFeedbackConfig, and while it is null getGoodIdeas and getBadIdeas return empty lists.
     */
    private var feedbackConfig: FeedbackConfig? = null

    /**
     * 检查是否存在待处理的特效
     */
    fun hasPendingEffects() = getPendingCount() != 0

    /**
     * 增加待处理的特效数量
     * @param i 要增加的数量
     */
    fun addPendingCount(i: Int) {
        // No bound is applied here, unlike decrementPendingCount, which stops at zero. Example: a
        // stored count of 2 with i = 3 writes 5, and with i = -3 writes -1.
        val count = getPendingCount()
        val newCount = count + i
        Tag.logDefault(CipherUtil.decrypt("") + count + CipherUtil.decrypt("") + i + CipherUtil.decrypt("") + newCount)
        SPUtils.getInstance().put(CipherUtil.decrypt(""), newCount)
    }

    /**
     * 获取待处理的特效数量
     * @return 待处理的特效数量
     */
    private fun getPendingCount(): Int {
        // Any read failure, such as a non-int value under the key, is treated as a count of 0.
        return runCatching { SPUtils.getInstance().getInt(CipherUtil.decrypt(""), 0) }.getOrDefault(0)
    }

    /**
     * 减少待处理的特效数量
     */
    fun decrementPendingCount() {
        val currentCount = getPendingCount()
        // The guard keeps the counter from going negative. At 0 nothing is written, and at 1 it
        // writes 0, so hasPendingEffects becomes false.
        if (currentCount > 0) {
            SPUtils.getInstance().put(CipherUtil.decrypt(""), currentCount - 1)
        }
    }

    /**
     * 标记是否显示过第一次弹窗
     */
    private fun markFirstDialogShown() {
        SPUtils.getInstance().put(firstDialogShownKey, true)
    }

    /**
     * 检查是否显示过第一次弹窗
     * @return 是否显示过
     */
    private fun hasShownFirstDialog(): Boolean {
        // A read failure counts as never shown, so the next dialog close takes the first-close
        // branch.
        return runCatching { SPUtils.getInstance().getBoolean(firstDialogShownKey, false) }.getOrDefault(false)
    }

    /**
     * 检查是否可以播放广告
     * @return 是否可以播放广告
     */
    fun canShowNoFirstCloseAd(): Boolean {
        // Both conditions must hold. With a pending count of 1, tryAdUnlock skips the dialog and
        // unlocks straight away.
        return AdTimerManager.isAdAllowed() && !hasPendingEffects()
    }

    /**
     * 解锁回调
     */
    interface UnlockCallback {
        /**
         * 解锁成功
         */
        fun onUnlocked()
    }

    /**
     * 展示不是第一次关闭的广告
     */
    private fun showAdOnNoFirstClose4UnLockDialog(context: Activity, params: MakeEffectsExtParams, callback: UnlockCallback) {
        val appConfig = UserSessionManager.getAppConfig()
        // Falls back to 50 when no app config is loaded or its field is null.
        // AdTimerManager.runWithChance uses the value to decide whether the ad block runs.
        val probability = appConfig?.close4UnlockDialogProbability_sm ?: 50
        AdTimerManager.runWithChance(probability) {
            AdPresenter.AdPresenterBuilder(AdTag.AD_22007)
                .showOnLoad()
                .withContainer(AdCallback3())
                .build().load(context)
        }
    }

    /**
     * 选择my face
     * @param position 要选择的位置
     */
    fun selectMyFace(position: Int) {
        // Exactly the entry at position ends up selected and all others are cleared. Example: with
        // 3 entries, position 1 gives false, true, false, and position 5 leaves all false. The
        // whole list is then written back.
        val myFaceList: ArrayList<MinePictureBeanWrapper> = getMyFaceList()
        for ((i, temp) in myFaceList.withIndex()) {
            temp.isSelected = i == position
        }
        val json = GsonUtils.toJson(myFaceList)
        SPUtils.getInstance().put(myFaceListKey, json)
    }

    /**
     * 删除my face
     */
    fun removeMyFace(position: Int) {
        val myFaceList: ArrayList<MinePictureBeanWrapper> = getMyFaceList()
        // An out-of-range position makes removeAt throw before anything is written, so the stored
        // list stays as it was.
        myFaceList.removeAt(position)
        val json = GsonUtils.toJson(myFaceList)
        SPUtils.getInstance().put(myFaceListKey, json)
        // Posts BoolFlag with its default argument, while saveSelectedMedia posts BoolFlag(true).
        EventBus.getDefault().post(BoolFlag())
    }

    /**
     * 检查是否为空反馈配置
     * @return 是否为空
     */
    fun isFeedbackConfigNull(): Boolean {
        return feedbackConfig == null
    }

    /**
     * 展示my face列表
     * @param activity 上下文
     * @param materialBean 材料Bean
     * @param scene 功能场景
     * @param maxCache 展示列表所需的最少数量
     */
    fun showMyFaceList(
        activity: Activity,
        materialBean: MaterialBean,
        scene: FunctionScene,
        maxCache: Int = 1,
        listener: MediaSelectCallback
    ) {
        val myFaceList = SpecialEffectsModuleHelper.getMyFaceList()
        // The picker opens when fewer faces are cached than maxCache. With the default of 1, that
        // means only when the list is empty. Example: 2 saved faces with maxCache 3 opens the
        // picker, and 3 or more shows the dialog.
        if (myFaceList.isEmpty() || myFaceList.size < maxCache) {
            val request =
                ImageSelectFlow.SelectRequest(scene, PageTag(CipherUtil.decrypt("")))

            ImageSelectFlow.startSelect(activity, request, object : MediaPickCallback {
                override fun cancel() {
                    listener.onCancel()
                }

                override fun onMediaPicked(media: LocalMedia) {
                    // limitOneFace 0 turns on the multi-face check, so a photo with several
                    // detected faces still reaches the listener but is not cached.
                    saveSelectedMedia(media, 0)
                    listener.onMediaSelected(media)
                }

            })
        } else {
            // Faces chosen in the dialog are passed straight on and not saved again here.
            MyFaceListDialog.show(activity,MyFaceListDialog.ShowParams(materialBean,scene), object :
                MyFaceListDialog.FaceSelectCallback {
                override fun onMediaSelected(media: LocalMedia) {
                    listener.onMediaSelected(media)
                }
                override fun onCancel() {
                    listener.onCancel()
                }

            })
        }
    }

    /**
     * 展示发型更换面孔列表
     */
    fun showHairChangeFaceList(
        activity: Activity,
        materialBean: MaterialBean,
        scene: FunctionScene,
        maxCache: Int = 1,
        selectListener: SpecialEffectsModuleHelper.MediaSelectCallback
    ) {
        val hairChangeMediaList = SpecialEffectsModuleHelper.getHairChangeMediaList()
        // Same threshold rule as showMyFaceList, applied to the hair-change list.
        if (hairChangeMediaList.isEmpty() || hairChangeMediaList.size < maxCache) {
            val request =
                ImageSelectFlow.SelectRequest(scene, PageTag(CipherUtil.decrypt("")))

            ImageSelectFlow.startSelect(activity, request, object : MediaPickCallback {
                override fun cancel() {
                    selectListener.onCancel()
                }

                override fun onMediaPicked(media: LocalMedia) {
                    // Unlike the my-face path, this save does no face-count check.
                    saveHairChangeMedia(media)
                    selectListener.onMediaSelected(media)
                }

            })
        } else {
            HairChangeFaceListDialog.show(activity, HairChangeFaceListDialog.DialogParams(materialBean,scene),object : HairChangeFaceListDialog.MediaSelectListener {
                override fun onCancel() {
                    selectListener.onCancel()
                }
                override fun onMediaSelected(media: LocalMedia) {
                    selectListener.onMediaSelected(media)
                }

            })
        }
    }

    /**
     * 尝试广告解锁
     */
    fun tryAdUnlock(context: Activity, params: MakeEffectsExtParams, unlockCallback: UnlockCallback) {
        // The dialog is shown only when the params ask for ad unlocking and the ad gate allows it.
        // Otherwise the caller is unlocked at once, with no dialog.
        if (params.adUnlock() && canShowNoFirstCloseAd()) {
            val adsUnlockedDialog = AdsUnlockedDialog(context, params, object : AdsUnlockedDialog.UnlockCallback {
                override fun onUnlock() {
                    // Starts the scene-specific rewarded ad. unlockCallback fires later, only from
                    // that ad's onAdRewardClosed.
                    showAdByScene(context, params, unlockCallback)
                }

                override fun onClose() {
                    // 第一次关闭只做标记，之后的关闭按概率展示广告
                    if (hasShownFirstDialog()) {
                        showAdOnNoFirstClose4UnLockDialog(context, params, unlockCallback)
                    } else {
                        markFirstDialogShown()
                    }
                }
            })
            // Tapping outside cannot dismiss the popup, so the user leaves it only through the
            // dialog's unlock or close callbacks.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(adsUnlockedDialog)
                .show()
        } else {
            unlockCallback.onUnlocked()
        }
    }
    fun handleFirstSuccessParams(params: MakeSuccess4FirstDialog.Params) {
    }

    fun saveSelectedMedia(media: LocalMedia, limitOneFace: Int) {
        // Any value other than 0 skips the face check. A missing detectResponse or faceInfos
        // counts as 0 faces and is kept. Example: 2 faces with limitOneFace 0 returns without
        // saving or posting.
        if (limitOneFace == 0) {
            val temp = media.detectResponse?.faceInfos?.size ?: 0
            if (temp > 1) {
                return
            }
        }
        val listContent = getMyFaceList()
        // The newest entry goes to index 0, so the positions used by selectMyFace and removeMyFace
        // shift by one after each save. There is no duplicate check.
        listContent.add(0,MinePictureBeanWrapper(media))
        val json = GsonUtils.toJson(listContent)
        SPUtils.getInstance().put(myFaceListKey, json)
        EventBus.getDefault().post(BoolFlag(true))
    }

    fun getMyFaceList(): ArrayList<MinePictureBeanWrapper> {
        // the key is hidden (""): the slot may hold another part's value (or list), then the list is empty
        return runCatching {
            val json = SPUtils.getInstance().getString(myFaceListKey, CipherUtil.decrypt(""))
            // A parse failure, a null result or any entry with null media all give a fresh empty
            // list. The caller always gets a mutable list it can change and save.
            GsonUtils.fromJson<ArrayList<MinePictureBeanWrapper>>(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type)
                .takeIf { list -> list.all { Objects.nonNull(it.media) } }
        }.getOrNull() ?: ArrayList()
    }

    /**
     * Loading is shown first. onAdShown hides it and tracks, and a close or either failure reports
     * exposure and then chains into showUnlockAd.
     */
    private fun showAdBeforeEffect(activity: Activity, pendingState: Boolean, params: MakeEffectsExtParams, unlockCallback: UnlockCallback) {
        AnalyticsTracker.showLoading()
        AdPresenter.AdPresenterBuilder(AdTag.AD_44005)
            .showOnLoad()
            .withContainer(AdCallback3())
            .withListener(object : AdListener2() {
                override fun onAdClicked(presenter: AdPresenter) {
                }

                override fun onAdClosed(presenter: AdPresenter) {
                    // The pending count goes up only on this close path, never on the failure
                    // paths.
                    if (pendingState) {
                        addPendingCount(1)
                    }
                    // 上报曝光
                    reportExposeEvent(params)
                    showUnlockAd(activity, params, unlockCallback)
                }

                override fun onAdShown(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            actionId = CipherUtil.decrypt(""),
                            actionType = CipherUtil.decrypt(""),
                            elementName = CipherUtil.decrypt(""),
                            pageName = CipherUtil.decrypt(""),
                            templateName = params.eventType,
                        )
                    )
                }

                override fun onAdFailed(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    // 上报曝光
                    reportExposeEvent(params)
                    showUnlockAd(activity, params, unlockCallback)
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    // 上报曝光
                    reportExposeEvent(params)
                    showUnlockAd(activity, params, unlockCallback)
                }
            }).build().load(activity)
    }

    private fun showUnlockAd(activity: Activity, params: MakeEffectsExtParams, unlockCallback: UnlockCallback) {
        // Loads and shows AD_22008 with no listener, so nothing here reacts to its outcome.
        AdPresenter.AdPresenterBuilder(AdTag.AD_22008)
            .showOnLoad()
            .withContainer(AdCallback3())
            .build().load(activity)
    }

    private fun showAdByScene(context: Activity, params: MakeEffectsExtParams, callback2: UnlockCallback) {
        val scene = params.scene
        // Video face change and any unlisted scene map to AD_44003, image face change to AD_44011,
        // and both age changes to AD_44004.
        val adId = if (scene == FunctionScene.VIDEO_FACE_CHANGE) {
            //视频换脸
            AdTag.AD_44003
        } else if (scene == FunctionScene.IMG_FACE_CHANGE) {
            //图片换脸
            AdTag.AD_44011
        } else if (scene == FunctionScene.AGE_CHANGE_YOUNG || scene == FunctionScene.AGE_CHANGE_OLD) {
            //年龄变脸
            AdTag.AD_44004
        } else {
            AdTag.AD_44003
        }
        // Loading is hidden in onAdShown or in either failure callback.
        AnalyticsTracker.showLoading()
        AdPresenter.AdPresenterBuilder(adId)
            .showOnLoad()
            .withToast(CipherUtil.decrypt(""))
            .withContainer(AdCallback3())
            .withListener(object : AdListener2() {
                override fun onAdFailed(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    // 上报点击
                    reportTapEvent(params)
                    AdTimerManager.showToast()
                }

                override fun onAdShowFailed(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    // 上报点击
                    reportTapEvent(params)
                    AdTimerManager.showToast()
                }

                // A close that lands here instead of onAdRewardClosed reports the tap and shows
                // the toast, but does not unlock.
                override fun onAdNormalClosed(presenter: AdPresenter) {
                    super.onAdNormalClosed(presenter)
                    // 上报点击
                    reportTapEvent(params)
                    AdTimerManager.showToast()
                }

                override fun onAdShown(presenter: AdPresenter) {
                    AnalyticsTracker.hideLoading()
                    SensorsEvents.track(
                        CipherUtil.decrypt(""),
                        SensorsEvents.buildProperties(
                            actionId = CipherUtil.decrypt(""),
                            actionType = CipherUtil.decrypt(""),
                            elementName = CipherUtil.decrypt(""),
                            pageName = CipherUtil.decrypt(""),
                            templateName = params.eventType,
                        )
                    )
                }

                override fun onAdRewardClosed(presenter: AdPresenter) {
                    super.onAdRewardClosed(presenter)
                    // 上报点击
                    reportTapEvent(params)

                    // The only place in the unlock flow that calls onUnlocked, and it runs after
                    // the tap event is reported.
                    callback2.onUnlocked()
                }
            }).build().load(context)
    }

    /**
     * Only templateName depends on params. All other properties are fixed values.
     */
    private fun reportExposeEvent(params: MakeEffectsExtParams) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                actionId = CipherUtil.decrypt(""),
                actionType = CipherUtil.decrypt(""),
                elementName = CipherUtil.decrypt(""),
                pageName = CipherUtil.decrypt(""),
                templateName = params.eventType,
            )
        )
    }

    /**
     * Same shape as reportExposeEvent. Tap events come from showAdByScene, exposure events from
     * showAdBeforeEffect.
     */
    private fun reportTapEvent(params: MakeEffectsExtParams) {
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                actionId = CipherUtil.decrypt(""),
                actionType = CipherUtil.decrypt(""),
                elementName = CipherUtil.decrypt(""),
                pageName = CipherUtil.decrypt(""),
                templateName = params.eventType,
            )
        )
    }

    fun saveHairChangeMedia(media: LocalMedia) {
        val minePictureBeanWrapper = MinePictureBeanWrapper(media)
        val listContent = getHairChangeMediaList()
        listContent.add(0, minePictureBeanWrapper)
        // Newest entry first, with no face-count filter and no EventBus post, unlike
        // saveSelectedMedia.
        SPUtils.getInstance().put(hairChangeListKey, GsonUtils.toJson(listContent))
    }

    fun getHairChangeMediaList(): ArrayList<MinePictureBeanWrapper> {
        // Same fallback rules as getMyFaceList: bad JSON, a null result or an entry with null
        // media give an empty list.
        return runCatching {
            val json = SPUtils.getInstance().getString(hairChangeListKey,CipherUtil.decrypt(""))
            GsonUtils.fromJson<ArrayList<MinePictureBeanWrapper>>(json, object : TypeToken<ArrayList<MinePictureBeanWrapper>>() {}.type)
                .takeIf { list -> list.all { Objects.nonNull(it.media) } }
        }.getOrNull() ?: ArrayList()
    }

    fun removeHairChangeMedia(position: Int) {
        val listContent = getHairChangeMediaList()
        // An invalid position makes removeAt throw before the write. No event is posted here.
        listContent.removeAt(position)
        SPUtils.getInstance().put(hairChangeListKey, GsonUtils.toJson(listContent))
    }
    fun reportUnlockEvent(params: MakeEffectsExtParams) {
        // Uses objectState when it is non-empty. Otherwise it uses the unlock type description of
        // a BaseBean bean, or "" when bean is not a BaseBean. Example: objectState null and bean a
        // plain String gives "".
        val objectName = params.objectState.orEmpty().ifEmpty {
            val bean = params.bean as? BaseBean
            bean?.unlockType()?.des.orEmpty()
        }
        SensorsEvents.track(
            CipherUtil.decrypt(""),
            SensorsEvents.buildProperties(
                actionId = CipherUtil.decrypt(""),
                actionType = CipherUtil.decrypt(""),
                objectId = params.objectId,
                objectName = objectName,
                sex = UserSessionManager.getGender().code,
                source = params.activityEnter,
                templateName = SceneMapper.toSceneName(params.scene),
                experimentId =  params.algExpName,
                unlockType =params.nicePayType,
                pageName = CipherUtil.decrypt(""),
                mediaType = SceneMapper.toSceneType(params.scene),
            )
        )
    }

    interface MediaSelectCallback {

        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    fun fetchFeedbackConfig() {
        val mineWorkApi = MineWorkApi
        // A null result or a null parse returns early and keeps the previous config. A failure
        // only logs.
        mineWorkApi.requestWithoutParams(object : NetworkCallbacks.ResponseCallback {
            override fun onSuccess(result: JSONObject?) {
                if (result == null) {
                    return
                }
                val data = result.optString(CipherUtil.decrypt(""))
                // A non-null parse replaces the whole cached config.
                val feedbackConfig = GsonUtils.fromJson(data, FeedbackConfig::class.java) ?: return
                SpecialEffectsModuleHelper.feedbackConfig = feedbackConfig
            }

            override fun onFailure(result: JSONObject?) {
                Tag.logDefault(CipherUtil.decrypt(""))
            }
        })
    }

    /**
     * 获取material缓存路径
     * @param context 上下文
     * @param materialBean 材料Bean
     * @return 缓存路径
     */
    fun getMaterialCachePath(context: Context, materialBean: MaterialBean): String {
        // The path is the external cache dir, a separator, a fixed segment, a separator, the
        // materialId, then a fixed suffix.
        StringBuilder()
            .append(context.getExternalCacheDir()?.getAbsolutePath())
            .append(File.separator)
            .append(CipherUtil.decrypt(""))
            .append(File.separator)
            .append(materialBean.materialId)
            .append(CipherUtil.decrypt(""))
            .toString()
            .apply {
                // This return exits getMaterialCachePath itself with the built string.
                return this
            }
    }

    fun getGoodIdeas(): List<String> {
        return SpecialEffectsModuleHelper.feedbackConfig?.goodIdeas ?: emptyList()
    }

    fun getBadIdeas(): List<String> {
        return SpecialEffectsModuleHelper.feedbackConfig?.badIdeas ?: emptyList()
    }

    /**
     * 增加指定场景的使用计数
     * 将场景代码和计数存储在SharedPreferences中
     * @param scene 场景枚举类型
     */
    fun incrementSceneCount(scene: FunctionScene) {
        val json = SPUtils.getInstance().getString(sceneCountKey)
        var linkedHashMap: HashMap<Int, Int>
        // Empty or unparseable data starts a new map, so the next write replaces any corrupt
        // counts.
        try {
            if (json.isNullOrEmpty()) {
                linkedHashMap = HashMap()
            } else {
                linkedHashMap =
                    GsonUtils.fromJson(
                        json,
                        object : TypeToken<HashMap<Int, Int>>() {}.type
                    )
            }
        } catch (e: Exception) {
            linkedHashMap = HashMap()
        }
        // A present key with a null value is reset to 1, a present number is incremented and an
        // absent key starts at 1. Example: {3:2} with scene code 3 becomes {3:3}.
        if (linkedHashMap.keys.contains(scene.code)) {
            val sceneCount = linkedHashMap[scene.code]
            sceneCount?.let {
                linkedHashMap[scene.code] = it + 1
            } ?: linkedHashMap.put(scene.code, 1)
        } else {
            linkedHashMap[scene.code] = 1
        }
        Tag.logDefault(CipherUtil.decrypt("") + linkedHashMap)
        // Gson writes the Int keys as JSON strings, and the Map<Int, Int> TypeToken reads them
        // back as Int.
        SPUtils.getInstance().put(sceneCountKey, GsonUtils.toJson(linkedHashMap))
    }

    /**
     * 获取换脸操作的总数
     * 通过遍历缓存中存储的各场景使用计数，累加视频换脸和图片换脸场景的使用次数
     * @return 换脸操作的总次数
     */
    fun getFaceChangeCount(): Int {
        val json = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            var faceChangeCount = 0
            if (!json.isNullOrEmpty()) {
                // Any parse error is caught below and yields 0.
                val sceneCountMap = GsonUtils.fromJson<Map<Int, Int>>(
                    json,
                    object : TypeToken<Map<Int, Int>>() {}.type
                )
                for (key in sceneCountMap.keys) {
                    // Only the two face-change scenes are summed. Example: video 2, image 1 and
                    // age 5 gives 3.
                    if (key == FunctionScene.VIDEO_FACE_CHANGE.code || key == FunctionScene.IMG_FACE_CHANGE.code) {
                        faceChangeCount += sceneCountMap[key] ?: 0
                    }
                }
            }
            faceChangeCount
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 获取总场景使用次数
     * 通过遍历缓存中存储的各场景使用计数，累加所有场景的使用次数
     * @return 总场景使用次数
     */
    private fun getTotalSceneCount(): Int {
        val json = SPUtils.getInstance().getString(sceneCountKey)
        return try {
            var totalCount = 0
            if (!json.isNullOrEmpty()) {
                val sceneCountMap: Map<Int, Int> =
                    GsonUtils.fromJson(json, object : TypeToken<Map<Int, Int>>() {}.type)
                // Adds every scene's count. Example: counts 2, 1 and 5 give 8.
                for (count in sceneCountMap.values) {
                    totalCount += count
                }
            }
            totalCount
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 检查是否有场景使用计数数据
     * 通过判断缓存中是否存在场景计数数据，判断应用是否已经记录过场景使用情况
     * @return 如果存在场景使用计数数据则返回true，否则返回false
     */
    fun hasSceneCountData(): Boolean {
        // True for any stored non-empty string, even one the count readers fail to parse.
        val sceneCountData = runCatching { SPUtils.getInstance().getString(sceneCountKey) }.getOrDefault("")
        return !sceneCountData.isNullOrEmpty()
    }

    /**
     * 设置性别
     * 将性别枚举值存储在SharedPreferences中
     * @param genderEnum 性别枚举值
     */
    fun setGender(genderEnum: GenderEnum) {
        // Writes only the new key and leaves the legacy key as it is.
        SPUtils.getInstance().put(genderKey, genderEnum.code)
    }

    /**
     * 获取性别
     * @return 性别枚举值，若未设置则为UNKNOWN
     */
    fun getGender(): GenderEnum {
        // 优先获取新key对应的值
        var gender = runCatching { SPUtils.getInstance().getInt(genderKey) }.getOrDefault(-1)
        // SPUtils.getInt without a default yields -1 for a missing key, and read errors are also
        // mapped to -1, so -1 means no value.
        if (gender == -1) {
            // 新key没有值时读取旧key，并迁移到新key
            gender = runCatching { SPUtils.getInstance().getInt(legacyGenderKey) }.getOrDefault(-1)
            if (gender != -1) {
                // Copies the legacy code to the new key once. Later calls read the new key and
                // skip this branch.
                SPUtils.getInstance().put(genderKey, gender)
            }
        }
        // Any code other than BOY or GIRL, including a migrated unknown value, maps to UNKNOWN.
        return when (gender) {
            GenderEnum.BOY.code -> GenderEnum.BOY
            GenderEnum.GIRL.code -> GenderEnum.GIRL
            else -> GenderEnum.UNKNOWN
        }
    }

}
