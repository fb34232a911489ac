/*
 * Callback contract that receives the loaded wallpaper list in one call.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

interface WallPaperListener : BaseCallback2 {
    fun onWallPapersLoaded(wallPaperList: ArrayList<WallPaperBean>)
}
