/*
 * Loads pages of works and deletes selected works through MineWorkApi, reporting results to the
 * MineView given at construction. On success the view receives the data or a completion signal. On
 * failure it receives a state code: 100 for a failed load and 200 for a failed delete.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject

/**
 * 作品的 Presenter
 */
class MineWorksPresenter(private val view: MineView) {
    /**
     * 加载作品
     */
    fun loadWorks(categoryId:String,page:Int,count:Int){
        val requestBody = JSONObject()
        requestBody.put(StringDecoder.decrypt(""), categoryId)
        requestBody.put(StringDecoder.decrypt(""), page)
        requestBody.put(StringDecoder.decrypt(""), count)
        MineWorkApi.requestWithParams(requestBody, object : NetworkCallbacks.ResponseCallback{
            override fun onSuccess(data: JSONObject?) {
                var list: ArrayList<MineWorkBean>? = data?.let {
                    val parsed: ArrayList<MineWorkBean>? = GsonUtils.fromJson(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(MineWorkBean::class.java)
                    )
                    parsed
                }
                // A null data or a null parse result becomes an empty list, so showWorks receives
                // an empty list instead of nothing.
                list = list?: ArrayList()
                val mineView = view as? MineView ?: return
                // Each parsed bean is wrapped in MineWorkBeanWrapper before it reaches the view.
                mineView.showWorks(list.map { MineWorkBeanWrapper(it) })
            }

            override fun onFailure(response: JSONObject?) {
                view.showState(100)
            }
        })
    }

    /**
     * 删除作品
     */
    fun deleteWorks(workBeans:List<MineWorkBean>){
            // The given beans go to requestWithWorkIds. On success the view is only told that
            // deletion finished, and no updated list is returned.
            MineWorkApi.requestWithWorkIds(workBeans,object : NetworkCallbacks.ResponseCallback{
                override fun onSuccess(data: JSONObject?) {
                    val mineView = view as? MineView?: return
                    mineView.onWorksDeleted()
                }

                override fun onFailure(response: JSONObject?) {
                    view.showState(200)
                }
            })
    }
}
