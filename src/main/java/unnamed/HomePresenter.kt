package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * The home feed's requests to the backend: a model's categories, a category's or a subject's materials page by
 * page, the banners, and one material by its id. Replies go to [view]; a failed category load to [HomeView.showNoNet].
 */
class HomePresenter(private val view: HomeView) {

    private val api = ApiRequests()

    fun loadCategories(modelCode: String) {
        api.postRefresh(JSONObject().put("modelCode", modelCode), reply({
            view.showCategories(parseList(it, CategoryBean::class.java))
        }) { view.showNoNet(it) })
    }

    /** One page of [category]'s materials; [byGender] asks for the user's gender's materials. */
    fun loadCategory(category: CategoryBean, page: Int, size: Int, byGender: Boolean) {
        val body = JSONObject().put("modelCode", category.modelCode.orEmpty())
            .put("categoryCode", category.categoryCode.orEmpty()).put("page", page).put("size", size)
        if (byGender) body.put("gender", UserSessionManager.getGender().code)
        api.postFollow(body, materials())
    }

    fun loadSubjectList(subjectKey: String, page: Int, size: Int) {
        api.postFollow(JSONObject().put("tapId", subjectKey).put("page", page).put("size", size), materials())
    }

    fun loadBanner(key: String) {
        api.postHide(JSONObject().put("bannerKey", key), reply({
            view.showBannerList(parseList(it, HomeBannerBean::class.java))
        }) { view.showBannerList(null) })
    }

    fun executeMaterial(materialId: String, onLoaded: (MaterialBean) -> Unit) {
        api.postFeedback(JSONObject().put("materialId", materialId), reply({
            parseList(it, MaterialBean::class.java).firstOrNull()?.let(onLoaded)
        }) { view.onRequestError(it) })
    }

    private fun materials() = reply({
        view.showHomeList(parseList(it, MaterialBean::class.java).toMutableList<ExecItem>())
    }) { view.onRequestError(it) }

    /** The reply's data to [onData]; a failure's code (-1 when no reply came) to [onError]. */
    private fun reply(onData: (JSONObject) -> Unit, onError: (Int) -> Unit) = object : NetworkCallbacks.ResponseCallback {
        override fun onSuccess(json: JSONObject?) {
            if (json != null) onData(json) else onError(-1)
        }

        override fun onFailure(json: JSONObject?) {
            onError(json?.optInt(CipherUtil.decrypt(""), -1) ?: -1)
        }
    }

    private fun <T> parseList(json: JSONObject, type: Class<T>): ArrayList<T> =
        GsonUtils.fromJson<ArrayList<T>>(json.optString(CipherUtil.decrypt("")), GsonUtils.getListType(type))
            ?: arrayListOf()
}
