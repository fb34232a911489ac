package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/** 换发执行页的界面状态：当前等级与其结果 */
data class HairChangeState(val level: Int, val result: HairResultBean?)
