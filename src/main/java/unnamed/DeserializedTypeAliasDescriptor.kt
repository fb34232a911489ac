/*
 * Describes a type alias read from ProtoBuf.TypeAlias metadata and keeps the proto, name resolver,
 * type table and version requirements needed to interpret it. The constructor leaves the
 * underlying, expanded and default types and the type constructor parameters unset. initialize
 * must run before their getters are used, or the lateinit reads throw
 * UninitializedPropertyAccessException. getClassDescriptor follows the expanded type to its
 * declaring class. substitute builds a fresh descriptor from the same metadata and initialises it
 * with both types substituted.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.垜垜曓曓
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

class DeserializedTypeAliasDescriptor(
    storageManager: StorageManager,
    containingDeclaration: TreeNode,
    annotations: Annotations,
    name: AdNode,
    visibility: DescriptorVisibility,
    proto: ProtoBuf.TypeAlias,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    versionRequirementTable: VersionRequirementTable,
    containerSource: Describable?
) : AbstractTypeAliasDescriptor(
    containingDeclaration,
    annotations,
    name,
    AdSource.NO_SOURCE,
    visibility
), TypeAliasDescriptorMarker {

    override val storageManager: StorageManager = storageManager
    override val proto: ProtoBuf.TypeAlias = proto
    override val nameResolver: NameResolver = nameResolver
    override val typeTable: TypeTable = typeTable

    override val containerSource: Describable? = containerSource
    /**
     * Set only through initialize, like underlyingType below.
     */
    override lateinit var expandedType: SimpleType
        private set
    override lateinit var underlyingType: SimpleType
        private set
    val versionRequirementTable: VersionRequirementTable = versionRequirementTable
    /**
     * Stays null until initialize assigns the result of 嚫垜垜曓垜渆垜().
     */
    private var constructors: Collection<ValueParameterDescriptor>? = null
    private lateinit var typeConstructorParameters: List<FunctionDescriptor>

    private lateinit var defaultTypeImpl: SimpleType

    override fun getTypeConstructorParameters(): List<FunctionDescriptor> {
        return typeConstructorParameters
    }

    override fun getDefaultType(): SimpleType {
        return defaultTypeImpl
    }

    override fun getClassDescriptor(): ClassDescriptor? {
        // Gives null for an error type, and the as? cast gives null for any declaration that is
        // not a ClassDescriptor.
        val classDescriptor = if (TypeAbbreviationUtils.isErrorType(expandedType)) null else expandedType.getConstructor().getDeclarationDescriptor()
        return (classDescriptor as? ClassDescriptor)
    }

    /**
     * 设置类型参数、底层类型和展开类型，并据此计算默认类型与构造器。
     */
    fun initialize(
        declaredTypeParameters: List<FunctionDescriptor>,
        underlyingType: SimpleType,
        expandedType: SimpleType
    ) {
        // Both types are assigned before the three derived values are computed, so those later
        // calls can read them.
        渆渆嚫垜曓垜(declaredTypeParameters)
        this.underlyingType = underlyingType
        this.expandedType = expandedType
        typeConstructorParameters = 垜垜曓曓()
        defaultTypeImpl = 垜嚫嚫曓曓曓渆()
        constructors = 嚫垜垜曓垜渆垜()
    }

    override fun substitute(substitutor: TypeSubstitutor): SubstitutableAlias {
        // When substitutor.曓嚫嚫渆渆嚫曓() is true, the same instance is returned; otherwise the copy
        // shares this descriptor's metadata objects.
        return if (substitutor.曓嚫嚫渆渆嚫曓()) this else DeserializedTypeAliasDescriptor(
            storageManager,
            getContainingDeclaration(),
            getAnnotations(),
            getName(),
            getVisibility(),
            proto,
            nameResolver,
            typeTable,
            versionRequirementTable,
            containerSource
        ).apply {
            // Type parameters come unchanged from this descriptor's 嚫嚫嚫垜渆(). Both types are
            // substituted with INVARIANT variance and turned back into SimpleType.
            initialize(
                this@DeserializedTypeAliasDescriptor.嚫嚫嚫垜渆(),
                SimpleTypes.asSimpleType(substitutor.safeSubstitute(this@DeserializedTypeAliasDescriptor.underlyingType, Variance.INVARIANT)),
                SimpleTypes.asSimpleType(substitutor.safeSubstitute(this@DeserializedTypeAliasDescriptor.expandedType, Variance.INVARIANT))
            )
        }
    }
}
