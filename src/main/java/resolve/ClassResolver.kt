/*
 * Finds the descriptor for a Java class. Source classes come from the resolver cache, nested
 * classes from the member scope of their resolved outer class, and top-level classes from the
 * first package fragment of the parent package. A miss at any step yields null.
 */
package resolve

import cache.JavaResolverCache
import descriptors.ClassDescriptor
import fragments.PackageFragment
import javamodel.ClassSourceKind
import javamodel.JavaClass
import lookup.LookupLocation
import providers.PackageFragmentProvider

class ClassResolver(
        val packageFragmentProvider: PackageFragmentProvider,
        private val javaResolverCache: JavaResolverCache
) {
    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName
        // A cache result is returned as is, even when null, with no fallback to the package
        // lookup.
        if (fqName != null && javaClass.classSourceKind == ClassSourceKind.SOURCE) {
            return javaResolverCache.getClassDescriptor(fqName)
        }

        val outerClass = javaClass.outerClass
        if (outerClass != null) {
            // The recursion resolves the outermost class first, then looks up the nested class by
            // simple name; a classifier that is not a class gives null through the safe cast.
            return resolveClass(outerClass)?.memberScope?.getContributedClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
        }

        if (fqName == null) {
            return null
        }

        val parentFqName = fqName.parent()

        val packageFragments = packageFragmentProvider.getPackageFragments(parentFqName)
        val packageFragment = packageFragments.firstOrNull() as PackageFragment? ?: return null

        return packageFragment.findClassDescriptor(javaClass)
    }
}
