package unnamed

import android.content.Context
import com.brimelor.base.view.stickerview.DecorationView

object DecorationHelper {
    fun drawDecoration(context: Context,style: MattingToolbarStyle = MattingToolbarStyle.defaultStyle()){
        DecorationView.drawDecoration(context.resources,context, style)
    }
}
