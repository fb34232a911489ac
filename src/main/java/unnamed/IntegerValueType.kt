/*
 * Type constructor for a constant Long value. It has no declaration and no parameters, and it is
 * not denotable. Its supertypes are the module's built-in integer types whose range holds the
 * value. They are computed once in init, and refine returns the same instance.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class IntegerValueType(private val value: Long, private val underlyingType: ModuleDescriptor) : TypeConstructor {
    private val supertypes = ArrayList<KotlinType>()

    init {
        val builtIns = underlyingType.getBuiltIns()
        // Types are added in the order Int, Byte, Short, then always Long. For example, 200 gives
        // Int, Short and Long but not Byte, and 3,000,000,000 gives only Long.
        if (value in Int.MIN_VALUE..Int.MAX_VALUE) supertypes.add(builtIns.intType)
        if (value in Byte.MIN_VALUE..Byte.MAX_VALUE) supertypes.add(builtIns.byteType)
        if (value in Short.MIN_VALUE..Short.MAX_VALUE) supertypes.add(builtIns.shortType)
        supertypes.add(builtIns.longType)
    }

    override fun getDeclarationDescriptor(): Nothing? {
        return null
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    /**
     * Returns the internal list itself, so any change a caller makes to it changes this
     * constructor's supertypes.
     */
    override fun getSupertypes(): MutableCollection<KotlinType> {
        return supertypes
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        return underlyingType.getBuiltIns()
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeConstructor {
        return this
    }

    override fun toString(): String {
        return "IntegerValueType($value)"
    }
}
