/*
 * Keeps hair-change results for each stylist level, keyed by style id in insertion order, along
 * with the level that is selected. The lookups read either one style's result or a level's latest
 * result. currentState and changeBean pair the selected level with its latest result.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/**
 * 换发结果仓库：每个发型师等级(1-3)一组结果，按所做的款式(发型师或素材id)存放，以及当前所选等级
 */
open class HairChangeRepository {

    var level = 1
    private val results = HashMap<Int, LinkedHashMap<String, HairResultBean>>()

    fun groupCode(): Int = level

    fun markSelected(level: Int) {
        this.level = level
    }

    fun storeResult(level: Int, resultId: String, bean: HairResultBean) {
        results.getOrPut(level) { LinkedHashMap() }.apply {
            // Removing the id first moves a re-stored id to the end of the insertion order, so
            // findResultAt sees it as the latest. A plain put would leave it in its old place.
            remove(resultId)
            put(resultId, bean)
        }
    }

    fun findResultFor(level: Int, resultId: String): HairResultBean? = results[level]?.get(resultId)

    /** 该等级下这一款式已做出的结果地址，未做过为 null */
    fun materialStatus(level: Int, resultId: String): String? = findResultFor(level, resultId)?.resultUrl

    /** 该等级最近一次的结果 */
    fun findResultAt(level: Int): HairResultBean? = results[level]?.values?.lastOrNull()

    fun isExecuted(level: Int): Boolean = findResultAt(level) != null

    fun imageUrl(level: Int, default: String): String = findResultAt(level)?.resultUrl ?: default

    fun currentState() = HairChangeState(level, findResultAt(level))

    fun changeBean() = HairChangeBean(level, isExecuted(level), hairResultBean = findResultAt(level))
}
