package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia

/** Picked media to and from JSON, to pass a list of them in an Intent. */
object MediaListCodec {
    fun toJson(list: List<LocalMedia>): String = GsonUtils.toJson(list)

    fun fromJson(json: String): List<LocalMedia> =
        if (json.isEmpty()) emptyList()
        else GsonUtils.fromJson<List<LocalMedia>>(json, GsonUtils.getListType(LocalMedia::class.java)) ?: emptyList()
}
