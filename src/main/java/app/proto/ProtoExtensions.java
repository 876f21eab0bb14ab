/*
 * Defines the protobuf extensions that attach extra data to metadata messages and registers all
 * twelve of them with a registry. Ten are repeated extensions that carry ProtoAnnotation messages
 * on classes, constructors, functions, properties, enum entries, value parameters, types and type
 * parameters. Two are singular: an ArgumentValue on properties and an int32 on packages. Every
 * field is assigned during class initialization, so by the time registerAllExtensions runs, all of
 * them are non-null.
 */
package app.proto;

import metadata.ArgumentValue;
import metadata.ProtoAnnotation;
import metadata.ProtoClass;
import metadata.ProtoConstructor;
import metadata.ProtoEnumEntry;
import metadata.ProtoFunction;
import metadata.ProtoPackage;
import metadata.ProtoProperty;
import metadata.ProtoType;
import metadata.ProtoTypeParameter;
import metadata.ProtoValueParameter;

import protobuf.ExtensionRegistry;
import protobuf.FieldType;
import protobuf.GeneratedExtension;
import protobuf.GeneratedMessage;
import protobuf.MessageFieldType;

public abstract class ProtoExtensions {
    public static final GeneratedExtension FUNCTION_ANNOTATION;
    public static final GeneratedExtension VALUE_PARAMETER_ANNOTATION;
    public static final GeneratedExtension PROPERTY_ANNOTATION;
    public static final GeneratedExtension PROPERTY_ANNOTATION_TAG152;
    public static final GeneratedExtension PROPERTY_ANNOTATION_TAG153;
    public static final GeneratedExtension CLASS_ANNOTATION;
    public static final GeneratedExtension CONSTRUCTOR_ANNOTATION;
    public static final GeneratedExtension TYPE_ANNOTATION;
    public static final GeneratedExtension ENUM_ENTRY_ANNOTATION;
    public static final GeneratedExtension TYPE_PARAMETER_ANNOTATION;
    public static final GeneratedExtension PROPERTY_ARGUMENT_VALUE;
    /**
     * Extension field 151 on ProtoPackage, holding Integer values. It is initialized inline, and
     * since static initializers run in textual order, it is set before the static block below.
     */
    public static final GeneratedExtension INT32_EXTENSION = GeneratedMessage.newSingularExtension(ProtoPackage.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);

    static {
        ProtoClass protoClass = ProtoClass.DEFAULT_INSTANCE;
        ProtoAnnotation annotation = ProtoAnnotation.DEFAULT_INSTANCE;
        MessageFieldType messageType = FieldType.MESSAGE;
        // Field number 150 carries annotations on each extended message type, and it can repeat
        // because an extension number is scoped to the message it extends.
        CLASS_ANNOTATION = GeneratedMessage.newRepeatedExtension(protoClass, annotation, 150, messageType, ProtoAnnotation.class);
        CONSTRUCTOR_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoConstructor.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
        FUNCTION_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoFunction.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
        ProtoProperty property = ProtoProperty.DEFAULT_INSTANCE;
        PROPERTY_ANNOTATION = GeneratedMessage.newRepeatedExtension(property, annotation, 150, messageType, ProtoAnnotation.class);
        // A property carries three annotation extensions, on 150, 152 and 153, and distinct
        // numbers keep them apart within the same message.
        PROPERTY_ANNOTATION_TAG152 = GeneratedMessage.newRepeatedExtension(property, annotation, 152, messageType, ProtoAnnotation.class);
        PROPERTY_ANNOTATION_TAG153 = GeneratedMessage.newRepeatedExtension(property, annotation, 153, messageType, ProtoAnnotation.class);
        ArgumentValue argumentValue = ArgumentValue.DEFAULT_INSTANCE;
        // This extension is singular, unlike the others on ProtoProperty, so a property holds at
        // most one ArgumentValue under 151. That number does not clash with the package extension
        // on 151, since that one extends a different message.
        PROPERTY_ARGUMENT_VALUE = GeneratedMessage.newSingularExtension(property, argumentValue, argumentValue, 151, messageType, ArgumentValue.class);
        ENUM_ENTRY_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoEnumEntry.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
        VALUE_PARAMETER_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoValueParameter.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
        TYPE_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoType.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
        TYPE_PARAMETER_ANNOTATION = GeneratedMessage.newRepeatedExtension(ProtoTypeParameter.DEFAULT_INSTANCE, annotation, 150, messageType, ProtoAnnotation.class);
    }

    /**
     * Adds each extension once. Pass the registry to parsing only after this call, so that these
     * field numbers resolve to the typed extensions.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registry.add(INT32_EXTENSION);
        registry.add(CLASS_ANNOTATION);
        registry.add(CONSTRUCTOR_ANNOTATION);
        registry.add(FUNCTION_ANNOTATION);
        registry.add(PROPERTY_ANNOTATION);
        registry.add(PROPERTY_ANNOTATION_TAG152);
        registry.add(PROPERTY_ANNOTATION_TAG153);
        registry.add(PROPERTY_ARGUMENT_VALUE);
        registry.add(ENUM_ENTRY_ANNOTATION);
        registry.add(VALUE_PARAMETER_ANNOTATION);
        registry.add(TYPE_ANNOTATION);
        registry.add(TYPE_PARAMETER_ANNOTATION);
    }
}
