package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

class IntegerValueType(private val value: Long) : TypeConstructor {
    private lateinit var underlyingType: ModuleDescriptor
    private lateinit var supertypes: ArrayList<KotlinType>

    override fun getDeclarationDescriptor(): Nothing? {
        return null
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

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
