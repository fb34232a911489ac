/*
 * Declares typed protobuf extension fields that attach annotation data to Kotlin metadata
 * messages, so that a parser can decode them. The static initializer builds each extension once,
 * at class load, from the default instance of the message it extends. registerAnnotations copies
 * all of them into a caller's ExtensionRegistryLite. That registry must then be handed to the
 * parse call. Without it, these field numbers are not decoded into the typed values read through
 * the constants. Most extensions are repeated Annotation messages at number 150; Property also
 * uses 151, 152 and 153, and Package uses 151 as an int.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

/**
 * Holds only static extension constants and one registration method. Callers share these instances
 * and never build their own.
 */
public final class AnnotationProtoExtensions {
    /**
     * Singular INT32 extension of Package at number 151, with a default of 0 when the field is
     * absent.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotation;
    /**
     * Backing-field annotations sit on the same Property message as propertyAnnotation, so they
     * take number 152 to stay separate from the general list at 150.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyBackingFieldAnnotation;
    /**
     * Delegate annotations use number 153 on Property, again distinct from 150, 151 and 152 on
     * that message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyDelegateAnnotation;
    /**
     * Singular message extension of Property at number 151, which no other Property extension here
     * uses.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> compileTimeValue;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> valueParameterAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotation;

    static {
        // Arguments in order: the containing type's default instance, the default value (0), no
        // message default or enum map since the value is a plain int, field number 151, wire type
        // INT32, and the boxed Java type.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> newSingularGeneratedExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
        packageAnnotation = newSingularGeneratedExtension;
        // Repeated form: containing default, element default instance, no enum map, number 150,
        // MESSAGE wire type, not packed, element class. Reusing 150 on different containing types
        // does not clash, because each extension is tied to its containing message.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Class.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        classAnnotation = newRepeatedGeneratedExtension;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension2 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        constructorAnnotation = newRepeatedGeneratedExtension2;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension3 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        functionAnnotation = newRepeatedGeneratedExtension3;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension4 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertyAnnotation = newRepeatedGeneratedExtension4;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension5 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertyBackingFieldAnnotation = newRepeatedGeneratedExtension5;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension6 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        propertyDelegateAnnotation = newRepeatedGeneratedExtension6;
        // For a singular message extension, the default value and the message default instance are
        // both the empty Value, so a read with the field absent yields an empty Value, not null.
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> newSingularGeneratedExtension2 = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, WireFormat.FieldType.MESSAGE, ProtoBuf.Annotation.Argument.Value.class);
        compileTimeValue = newSingularGeneratedExtension2;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension7 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        enumEntryAnnotation = newRepeatedGeneratedExtension7;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension8 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        valueParameterAnnotation = newRepeatedGeneratedExtension8;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension9 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        typeAnnotation = newRepeatedGeneratedExtension9;
        GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> newRepeatedGeneratedExtension10 = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, WireFormat.FieldType.MESSAGE, false, ProtoBuf.Annotation.class);
        typeParameterAnnotation = newRepeatedGeneratedExtension10;
    }

    /**
     * Call this before parsing metadata with this registry. Each constant is added once, and the
     * add order has no effect on parsing.
     */
    public static void registerAnnotations(ExtensionRegistryLite annotationRegistry) {
        annotationRegistry.add(packageAnnotation);
        annotationRegistry.add(classAnnotation);
        annotationRegistry.add(constructorAnnotation);
        annotationRegistry.add(functionAnnotation);
        annotationRegistry.add(propertyAnnotation);
        annotationRegistry.add(propertyBackingFieldAnnotation);
        annotationRegistry.add(propertyDelegateAnnotation);
        annotationRegistry.add(compileTimeValue);
        annotationRegistry.add(enumEntryAnnotation);
        annotationRegistry.add(valueParameterAnnotation);
        annotationRegistry.add(typeAnnotation);
        annotationRegistry.add(typeParameterAnnotation);
    }
}
