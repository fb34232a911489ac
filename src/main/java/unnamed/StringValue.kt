/*
 * Wraps a String constant and resolves its type to the module's built-in string type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

class StringValue(value: String) : ConstantValue<String>(value) {
    override fun toString(): String = "\"$value\""
    override fun getType(module: ModuleDescriptor) = module.builtIns.stringType
}
