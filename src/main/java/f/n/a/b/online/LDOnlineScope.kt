/*
 * Pairs a scene type with a scene id; FRIEND is the predefined scope whose scene id is "0".
 */
package f.n.a.b.online

import com.talrorel.core.impl.online.LDOnlineSceneType

data class LDOnlineScope(
    val sceneType: LDOnlineSceneType,
    val sceneId: String
) {
    companion object {
        val FRIEND = LDOnlineScope(LDOnlineSceneType.FRIEND, "0")
    }
}
