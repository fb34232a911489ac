/*
 * Maps Kotlin types to type projections for a TypeSubstitutor, with overridable hooks for
 * annotation filtering, top-level type preparation and captured-type approximation that by default
 * pass values through unchanged or stay off. buildSubstitutor hands this instance to
 * TypeSubstitutor.create. withoutApproximation wraps this instance, delegating lookups and hooks
 * to it but forcing both approximation flags to false. EMPTY reports isEmpty as true and resolves
 * every key to null.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

abstract class TypeSubstitution {
    open val isEmpty: Boolean get() = false
    abstract operator fun get(key: KotlinType): TypeProjection?
    open fun filterAnnotations(annotations: Annotations): Annotations = annotations
    open fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType
    open fun approximateCapturedTypes(): Boolean = false
    open fun approximateContravariantCapturedTypes(): Boolean = false

    fun buildSubstitutor(): TypeSubstitutor = TypeSubstitutor.create(this)

    fun withoutApproximation(): TypeSubstitution {
        // Captured because inside the anonymous object this refers to the wrapper, whose inherited
        // defaults would otherwise replace the wrapped instance's behaviour.
        val baseTypeSubstitution = this
        return object : TypeSubstitution() {
            override val isEmpty: Boolean get() = baseTypeSubstitution.isEmpty
            override fun get(key: KotlinType): TypeProjection? = baseTypeSubstitution[key]
            override fun filterAnnotations(annotations: Annotations) = baseTypeSubstitution.filterAnnotations(annotations)
            override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
                return baseTypeSubstitution.prepareTopLevelType(topLevelType, position)
            }

            override fun approximateCapturedTypes() = false
            override fun approximateContravariantCapturedTypes() = false
        }
    }

    companion object {
        @JvmField
        val EMPTY: TypeSubstitution = object : TypeSubstitution() {
            override val isEmpty: Boolean get() = true
            override fun get(key: KotlinType): Nothing? = null
            override fun toString() = "Empty TypeSubstitution"
        }
    }
}
