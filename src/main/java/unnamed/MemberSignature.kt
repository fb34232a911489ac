/*
 * Builds string keys for JVM members: a method is its name followed by its descriptor, a field is
 * name#descriptor, and a method parameter is the method key plus @index. The private constructor
 * leaves the companion factories as the only way to create one. Being a data class, two signatures
 * are equal exactly when their strings match.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature

import kotlin.jvm.JvmStatic
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

data class MemberSignature private constructor(val signature: String) {

    companion object {
        /**
         * Resolves the name and descriptor indices through the NameResolver, then builds the same
         * key as fromMethodNameAndDesc.
         */
        @JvmStatic
        fun fromMethodSignature(
            nameResolver: NameResolver,
            signature: JvmProtoBuf.JvmMethodSignature,
        ): MemberSignature =
            fromMethodNameAndDesc(
                nameResolver.getString(signature.name),
                nameResolver.getString(signature.desc),
            )

        /**
         * Extends an existing method key, for example "foo(I)V" with index 0 becomes "foo(I)V@0".
         */
        @JvmStatic
        fun fromMethodSignatureAndParameterIndex(
            signature: MemberSignature,
            index: Int,
        ): MemberSignature = MemberSignature(signature.signature + "@" + index)

        @JvmStatic
        fun fromMethodNameAndDesc(name: String, desc: String): MemberSignature = MemberSignature(name + desc)

        /**
         * Example: name "count" with desc "I" gives "count#I"; the '#' separator is added only for
         * fields.
         */
        @JvmStatic
        fun fromFieldNameAndDesc(name: String, desc: String): MemberSignature = MemberSignature(name + "#" + desc)

        /**
         * The when has no else branch, so these two cases are the only subtypes it needs to
         * handle.
         */
        @JvmStatic
        fun fromJvmMemberSignature(signature: JvmMemberSignature): MemberSignature =
            when (signature) {
                is JvmMemberSignature.Method -> fromMethodNameAndDesc(signature.name, signature.description)
                is JvmMemberSignature.Field -> fromFieldNameAndDesc(signature.name, signature.description)
            }

    }

}
