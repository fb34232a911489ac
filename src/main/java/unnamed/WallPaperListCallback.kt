package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

// Receives a loaded list of wallpapers.
interface WallPaperListCallback : BaseCallback {
    fun onWallPapersLoaded(wallpapers: ArrayList<WallPaperBean>)
}
