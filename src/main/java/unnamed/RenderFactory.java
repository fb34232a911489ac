package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 根据 AdEvent 创建 Renderer 对象
 *
 * @see Renderer
 */
public interface RenderFactory
{
    @NonNull
    Renderer createRenderer(@NonNull Context context, @NonNull AdEvent item);
}
