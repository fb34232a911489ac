/*
 * Keeps the A/B experiment assignments for the current app configuration and answers whether an
 * experiment is in a given state. abTypes is built once from the ABType entries whose prdId equals
 * AppManager.configId. fetchAbConfig sends their codes in one request and, on a parsed response,
 * replaces cachedCodeBeans. isMarked scans that cache, so it returns false for every experiment
 * until a fetch has stored results. The callback gets 200 when there is nothing to fetch or
 * results were stored, 400 when the request fails and 500 when an exception is thrown in the try
 * block.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.ab.ABType
import com.brimelor.base.ab.CodeBean
import com.brimelor.wallpaper.base.constants.Tag
import org.json.JSONArray
import org.json.JSONObject

/**
 * abTest 配置
 */
object AbTestConfigs{

    /**
     * Filled when the object is first initialised; a later change of AppManager.configId does not
     * rebuild this list.
     */
    private val abTypes = mutableListOf<ABType>().apply {
        ABType.values().forEach ids@{ id->
            if (id.prdId != AppManager.configId){
                return@ids
            }
            add(id)
        }
    }


    /**
     * Empty until a response parses to a non-null list; after that it holds only the latest such
     * list.
     */
    private val cachedCodeBeans:ArrayList<CodeBean> = ArrayList()

    //是否命中abTest，同一实验有多条记录时以最后一条为准
    fun isMarked(type: ABType, state:Int):Boolean {
        var marked = false
        // There is no early exit, so the last matching bean decides: with beans markNum 1 then 2
        // for the same experiment, state 1 gives false.
        cachedCodeBeans.forEach codes@{ codeBean->
            if (type.code == codeBean.experimentId) {
                marked = codeBean.markNum == state
            }
        }
        return marked
    }

    /**
     * 拉取abTest配置
     */
    fun fetchAbConfig(callback:Callback3<Int>? = null) {
        // With no experiments for this config, no request is sent, the cache is left as is and 200
        // is reported.
        if (abTypes.isEmpty()){
            callback?.call(200)
            return
        }
        try {
            // The request carries the code of every experiment in abTypes.
            val json = JSONArray().apply {
                abTypes.forEach { id ->
                    this.put(id.code)
                }
            }

            val rqBody = JSONObject().apply {
                this.put(StringDecoder.decode(""),json)
            }
            AbConfigRequest().request(rqBody,object :NetworkCallbacks.ResponseCallback {
                override fun onSuccess(m: JSONObject?) {
                    val list= m?.let {
                        GsonUtils.fromJson<ArrayList<CodeBean>>(it.optString(StringDecoder.decode("")), GsonUtils.getListType(
                            CodeBean::class.java
                        ))
                    }
                    Tag.logMessage(StringDecoder.decode("")+m)
                    // If m is null or parsing yields null, the cache is kept and the callback is
                    // never invoked.
                    list?.let {
                        // Clearing first means experiments absent from the new response no longer
                        // count as marked.
                        cachedCodeBeans.clear()
                        cachedCodeBeans.addAll(list)
                        callback?.call(200)
                    }

                }
                override fun onFailure(m: JSONObject?) {
                    callback?.call(400)
                }
            })

        } catch (e:Exception) {
            // Only exceptions thrown inside this try block land here; the request's own failures
            // go to onFailure.
            callback?.call(500)
        }
    }

    /**
     * Maps configId to its experiment; the first matching branch wins, and an unmatched id falls
     * back to HAIR_CHANGE_TEST. State 1 counts as enabled.
     */
    fun isHairChangeTestEnabled() = isMarked(
        when(AppManager.configId){
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030318
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030319
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030324
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030326
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030327
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030335
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030336
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030337
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030338
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030339
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030340
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030341
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_3030343
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_1410137
            }
            StringDecoder.decode("")->{
                ABType.HAIR_CHANGE_TEST_1410143
            }
            else->{
                ABType.HAIR_CHANGE_TEST
            }
        }
    ,1)
}
