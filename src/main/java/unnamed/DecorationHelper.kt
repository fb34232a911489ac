/*
 * Forwards a context's resources, the context and a toolbar style to DecorationView.loadResources,
 * using the default preset when no style is given.
 */
package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.DecorationView

object DecorationHelper {
    fun drawDecoration(context: Context,style: MattingToolbarStyle = MattingToolbarStyle.createDefaultPreset()){
        DecorationView.loadResources(context.resources, context, style)
    }
}
