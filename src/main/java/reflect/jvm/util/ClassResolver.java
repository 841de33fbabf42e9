/*
 * Looks up a class by ClassId, a property by FqName, and the names under a package FqName.
 */
package reflect.jvm.util;

import java.util.Set;

import structure.JavaClass;
import structure.JavaProperty;
import name.ClassId;
import name.FqName;

public interface ClassResolver {
    JavaClass findClass(ClassId classId);

    JavaProperty findProperty(FqName fqName);

    Set<String> findNames(FqName packageFqName);
}
