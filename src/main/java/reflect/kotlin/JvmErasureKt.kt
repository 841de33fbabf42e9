package reflect.kotlin

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import p9.a0_2
import u9.e_2
import u9.f_2

public fun KClassifier.getJvmErasure(): KClass<*> = when (this) {
    is KClass<*> -> this
    is KTypeParameter -> {
        // Prefer the first upper bound declared by a class that is neither an interface nor an annotation
        val bound = upperBounds.firstOrNull {
            // Bounds whose classifier is not e_2 are skipped here and only used through the
            // fallback to the first bound.
            val klass = (it as KTypeImpl).f().A0().m() as? e_2 ?: return@firstOrNull false
            klass.h() != f_2.INTERFACE && klass.h() != f_2.ANNOTATION_CLASS
        } ?: upperBounds.firstOrNull()
        // A type parameter with no upper bounds erases to Any.
        bound?.getJvmErasure() ?: Any::class
    }
    else -> throw a0_2("Cannot calculate JVM erasure for type: $this")
}

/**
* Returns the [KClass] instance which represents the erasure of the type [KType].
*/
public fun KType.getJvmErasure(): KClass<*> = classifier?.getJvmErasure() ?: throw a0_2("Cannot calculate JVM erasure for type: $this")
