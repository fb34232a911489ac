/*
 * Describes a class read from a Kotlin JVM binary, naming it by the fully qualified name of its
 * class ID and reporting no source file.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

class KotlinJvmBinarySource(
    val binaryClass: BinaryClass,
    private val incompatibility: IncompatibilityInfo<ClassDescriptorInfo>?,
    private val isPreRelease: Boolean,
    private val abiStability: DeserializedContainerAbiStability
) : Describable {
    override fun toString(): String {
        return this::class.java.simpleName + ": " + binaryClass
    }

    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

    /**
     * For example, class ID a.b.C gives "Class 'a.b.C'".
     */
    override fun getDescription(): String = "Class '" + binaryClass.classId.asSingleFqName().asString() + "'"
}
