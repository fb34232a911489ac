/*
 * Describes a property as a callable member that also has a type, with an optional getter and
 * setter, optional backing and delegate fields, and context parameters.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor extends CallableMemberDescriptor, TypedDeclaration {
    @Nullable
    AdSourceSpec getGetter();

    @Nullable
    TrackedItem getSetter();

    /**
     * Narrows the inherited return type so callers get a PropertyDescriptor without casting.
     */
    @NotNull
    PropertyDescriptor getOriginal();

    @Nullable
    BackingField getBackingField();

    @Nullable
    BackingField getDelegateField();

    /**
     * Unlike the getters above, the result carries no nullability annotation.
     */
    PropertyDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();

    @NotNull
    List<AdStateHolder> getContextParameters();

}
