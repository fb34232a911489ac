package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** A making flow's scene as the analytics events name it: its description, or its code as the scene's id. */
object SceneMapper {
    @JvmStatic fun getSceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun map(scene: FunctionScene): String = scene.des
    @JvmStatic fun map2FnDetail(scene: FunctionScene): String = scene.des
    @JvmStatic fun sceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun sceneTitle(scene: FunctionScene): String = scene.des
    @JvmStatic fun map2FnDetailId(scene: FunctionScene): String = scene.code.toString()
    @JvmStatic fun sceneId(scene: FunctionScene): Int = scene.code
    @JvmStatic fun sceneKey(scene: FunctionScene): Int = scene.code
    @JvmStatic fun sceneExtra(scene: FunctionScene): Int = scene.code
}
