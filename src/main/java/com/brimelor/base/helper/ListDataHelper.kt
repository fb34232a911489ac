/*
 * The counters persist across calls, so consecutive pages continue one numbering; call reset
 * before loading the list afresh. An ad is only ever placed in front of an item, never after the
 * last one.
 */
package com.brimelor.base.helper

/**
 * 列表插入广告位：第一页在固定位置插入一个广告，之后每隔 N 个数据插入一个
 */
class ListDataHelper {

    enum class ListAdType { NULL, FIXED_AD, N21_AD }

    private var count = 0
    private var sinceAd = 0
    private var fixedInserted = false

    fun reset() {
        count = 0
        sinceAd = 0
        fixedInserted = false
    }

    /**
     * Example with fixed position 2 and interval 3: items a to f become a b AD c d e AD f.
     */
    fun <T> insertAds(list: List<T>, create: (ListAdType) -> T): MutableList<T> {
        val result = ArrayList<T>(list.size + 2)
        for (item in list) {
            if (!fixedInserted && count == ListDataHelperFixedAdPos()) {
                result.add(create(ListAdType.FIXED_AD))
                count++
                sinceAd = 0
                fixedInserted = true
            } else if (fixedInserted && sinceAd == ListDataHelperN21AdPos()) {
                result.add(create(ListAdType.N21_AD))
                count++
                sinceAd = 0
            }
            result.add(item)
            count++
            sinceAd++
        }
        return result
    }
}
