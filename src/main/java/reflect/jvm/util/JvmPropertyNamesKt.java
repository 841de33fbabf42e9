/*
 * Static helpers that decide whether a Kotlin property is exposed as a JVM field and that derive
 * accessor names from property names. isJvmField rejects fake overrides, then accepts properties
 * of a non-hidden companion of a class or enum, or companion properties carrying the JvmField
 * annotation. The name helpers count a name as is-prefixed only when something other than a
 * lowercase letter follows the is.
 */
package reflect.jvm.util;

import descriptors.ClassDescriptor;
import descriptors.PropertyDescriptor;
import descriptors.CallableMemberDescriptor;
import descriptors.DeclarationDescriptor;
import annotations.AnnotationWithTarget;
import annotations.AnnotationUseSiteTarget;
import name.ClassId;
import name.FqName;
import builtins.CompanionMapping;
import resolve.DescriptorUtils;

public final class JvmPropertyNamesKt {

    static public final FqName JVM_FIELD_ANNOTATION = new FqName("kotlin.jvm.JvmField");

    static public final ClassId REFLECTION_FACTORY_CLASS_ID =
            ClassId.fromFqName(new FqName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl"));

    static public boolean hasJvmFieldAnnotation(CallableMemberDescriptor descriptor) {
        // JvmField annotations with a field use-site target count first; otherwise a plain
        // JvmField annotation also counts.
        for( AnnotationWithTarget annotation : descriptor.getAnnotations().getUseSiteTargetedAnnotations() ) {
            if( AnnotationUseSiteTarget.FIELD.equals(annotation.getTarget()) &&
                    JVM_FIELD_ANNOTATION.equals(annotation.getAnnotation().getFqName()) ) {
                return true;
            }
        }
        return   descriptor.getAnnotations().hasAnnotation(JVM_FIELD_ANNOTATION);
    }

    static public boolean isGetterCandidate(DeclarationDescriptor descriptor) {
        return   DescriptorUtils.isCompanionObject(descriptor) &&
                DescriptorUtils.isClassOrEnum(descriptor.getContainingDeclaration()) &&
                !isHiddenProperty((ClassDescriptor) descriptor);
    }

    static public boolean isJvmField(PropertyDescriptor descriptor) {
        if( descriptor.getKind() == CallableMemberDescriptor.Kind.FAKE_OVERRIDE ) {
            return false;
        }
        if( isGetterCandidate(descriptor.getContainingDeclaration()) ) return true;

        return   DescriptorUtils.isCompanionObject(descriptor.getContainingDeclaration())  && hasJvmFieldAnnotation(descriptor)  ;
    }

    static public boolean hasIsPrefix(String name) {
        if( !name.startsWith("is")) {
            return false;
        } else return
                !(name. length() == 2)  && !('a' <= name.charAt(2) && name.charAt(2) <= 'z')  ;
    }

    static public String getterNameFor(String propertyName) {
        // An is-prefixed name is returned unchanged as its own getter, so isValid stays isValid;
        // other names get the get prefix.
        return   !hasIsPrefix(propertyName) ? "get" + text.StringCase.capitalize(propertyName) : propertyName;
    }

    static public String setterNameFor(String propertyName) {
        // Example: isValid becomes setValid by dropping the is; other names get set before their
        // capitalized form.
        return    "set" +
                (hasIsPrefix(propertyName)  ? propertyName. substring(2) : text.StringCase.capitalize(propertyName)) ;
    }

    static public boolean isGetterName(String name) {
        // Checks only the prefix, so island or getaway also match.
        return   name.startsWith("get") || name.startsWith("is");
    }

    static public boolean isSetterName(String name) {
        // A plain prefix test, so settle matches too.
        return name.startsWith("set");
    }

    static public boolean isHiddenProperty(ClassDescriptor descriptor) {
          return CompanionMapping.INSTANCE.isMapped(descriptor);
    }
}
