/*
 * Gives many aliases with the same behaviour that turn a FunctionScene into either its des text or
 * its code, so callers using different names get identical values for one scene.
 */
package unnamed

import com.brimelor.wallpaper.base.enum_class.FunctionScene

/** A making flow's scene as the analytics events name it: its description, or its code as the scene's id. */
object SceneMapper {
    /**
     * Every alias from here down to functionSceneName returns scene.des unchanged, so two scenes
     * with equal des look the same through them.
     */
    @JvmStatic fun getSceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun map(scene: FunctionScene): String = scene.des
    @JvmStatic fun map2FnDetail(scene: FunctionScene): String = scene.des
    @JvmStatic fun sceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun sceneTitle(scene: FunctionScene): String = scene.des
    @JvmStatic fun mapScene(scene: FunctionScene): String = scene.des
    @JvmStatic fun toSceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun toFunctionScene(scene: FunctionScene): String = scene.des
    @JvmStatic fun toName(scene: FunctionScene): String = scene.des
    @JvmStatic fun eventName(scene: FunctionScene): String = scene.des
    @JvmStatic fun eventType(scene: FunctionScene): String = scene.des
    @JvmStatic fun functionSceneName(scene: FunctionScene): String = scene.des
    @JvmStatic fun sceneType(scene: FunctionScene): String = scene.des
    @JvmStatic fun toSceneType(scene: FunctionScene): String = scene.des
    /**
     * The only String form of the code is its decimal text, e.g. code 12 gives "12".
     */
    @JvmStatic fun map2FnDetailId(scene: FunctionScene): String = scene.code.toString()
    /**
     * These aliases return the raw Int code with no conversion, so a value from them equals
     * map2FnDetailId's result only after toString.
     */
    @JvmStatic fun sceneId(scene: FunctionScene): Int = scene.code
    @JvmStatic fun sceneKey(scene: FunctionScene): Int = scene.code
    @JvmStatic fun sceneExtra(scene: FunctionScene): Int = scene.code
    @JvmStatic fun getSceneCode(scene: FunctionScene): Int = scene.code
    @JvmStatic fun sceneCode(scene: FunctionScene): Int = scene.code
    @JvmStatic fun toSceneCode(scene: FunctionScene): Int = scene.code
    @JvmStatic fun toSceneId(scene: FunctionScene): Int = scene.code
    @JvmStatic fun toSceneKey(scene: FunctionScene): Int = scene.code
    @JvmStatic fun functionSceneId(scene: FunctionScene): Int = scene.code
}
