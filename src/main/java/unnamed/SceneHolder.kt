/*
 * Mutable holder of an OpenScene, starting as COMMON, whose toString ends with the scene.
 */
package unnamed

import com.brimelor.base.message.OpenScene

data class SceneHolder(var scene : OpenScene = OpenScene.COMMON) {
    override fun toString(): String = CipherUtil.decrypt("") + scene + ")"
}
