package unnamed

/**
 * 自然模式首页卡片：图片资源与标题
 */
data class NatureHomeItem(val imageRes: Int, val title: String)
