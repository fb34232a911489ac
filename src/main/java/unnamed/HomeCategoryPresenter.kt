/*
 * Requests category and sticker lists through MineWorkApi, parses the JSON array in each response
 * with Gson, and passes the result to whichever view was registered through the setters. Every
 * callback reaches its view through a safe call, so a result for a view that was never set, or was
 * cleared by release, is dropped. Call release when the owner goes away so pending callbacks stop
 * reaching it.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * 主页分类场景的 Presenter
 */
class HomeCategoryPresenter {

    /**
     * 设置分类场景 View
     * @param view CategoryView
     */
    fun setCategoryView(view: CategoryView){
        categoryView = view
    }

    /**
     * 设置 贴纸场景 View
     * @param view StickerView
     */
    fun setStickerView(view:StickerView){
        stickerView = view
    }

    /**
     * 加载分类 接口
     */
    fun loadCategories(){
        val requestBody = JSONObject()
        requestBody.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""))
        MineWorkApi.requestWithQuery(requestBody, object : NetworkCallbacks.ResponseCallback{
            override fun onSuccess(data: JSONObject?) {
                // If data is null, the let block yields null, and the elvis fallback below turns
                // it into an empty list before the view sees it.
                val list: ArrayList<CategoryBean>? = data?.let {
                    val parsed: ArrayList<CategoryBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                    parsed
                }
                categoryView?.onCategoriesLoaded(list ?: emptyList())
            }

            override fun onFailure(response: JSONObject?) {
                categoryView?.onLoadFailed()
            }
        })

    }

    /**
     * 加载贴纸 接口
     */
    fun loadStickers(categoryBean: CategoryBean,page:Int,count:Int = 10){
        val requestBody = JSONObject()
        // Null codes on the bean are sent as empty strings, so both fields are always present in
        // the body.
        requestBody.put(StringDecoder.decrypt(""), categoryBean.modelCode?: "")
        requestBody.put(StringDecoder.decrypt(""), categoryBean.categoryCode?: "")
        // The page is sent exactly as the caller passes it; count is 10 when the caller omits it.
        requestBody.put(StringDecoder.decrypt(""), page)
        requestBody.put(StringDecoder.decrypt(""), count)
        MineWorkApi.requestWithBody(requestBody, object : NetworkCallbacks.ResponseCallback{
            override fun onSuccess(data: JSONObject?) {
                var list: ArrayList<ImgStickerBean>? = data?.let {
                    val parsed: ArrayList<ImgStickerBean> = GsonUtils.fromJson(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                    parsed
                }
                // A null payload uses the same fallback, becoming an empty ArrayList before it
                // reaches onStickersLoaded.
                list = list?: ArrayList()
                stickerView?.onStickersLoaded(list)
            }

            override fun onFailure(response: JSONObject?) {
                stickerView?.onLoadFailed()
            }
        })
    }

    /**
     * 释放 资源
     */
    fun release(){
        // Once both views are null, callbacks that are still in flight call nothing.
        categoryView = null
        stickerView = null
    }
    private var categoryView: CategoryView? = null
    private var stickerView:StickerView? = null
}
