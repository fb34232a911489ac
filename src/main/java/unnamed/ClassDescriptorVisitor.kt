/*
 * Defines a callback that receives a ClassDescriptor, plus one shared implementation that ignores
 * it.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * 类描述符访客接口
 *
 * 用于访问和处理类描述符的信息
 */
interface ClassDescriptorVisitor {
    /**
     * 访问类描述符
     *
     * @param classDescriptor 要访问的类描述符
     */
    fun visit(classDescriptor: ClassDescriptor)

    /**
     * 空操作的类描述符访客实现
     *
     * 不执行任何实际操作
     */
    object NoOpClassDescriptorVisitor : ClassDescriptorVisitor {
        // Returns Unit without reading the descriptor.
        override fun visit(classDescriptor: ClassDescriptor) = Unit
    }
}
