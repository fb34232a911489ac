package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import org.jetbrains.annotations.NotNull;

/**
 * 结果回调
 */
public interface ResultCallback3 {
    /**
     * 结果回调方法。
     *
     * @param loaders 回调结果
     */
    void onResult(@NotNull ModuleDescriptor loaders);

}
