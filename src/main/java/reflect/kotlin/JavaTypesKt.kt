package reflect.kotlin

import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.KTypeImpl

/**
* Returns the Java [Type] corresponding to this Kotlin [KType].
*/
public fun KType.getJavaType(): Type = (this as KTypeImpl).d()
