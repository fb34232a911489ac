/*
 * Pairs a selected fragment name with a mutable scene that defaults to UNKNOWN.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

 data class SceneSelection(
    val selectedFragmentName: String,
    var scene: FunctionScene = FunctionScene.UNKNOWN
)
