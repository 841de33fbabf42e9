/*
 * Rebuilds a KFunction for a Kotlin function object from the @Metadata annotation on its class. It
 * returns null when the annotation is absent, when data1 is empty, or when either intermediate
 * step yields null.
 */
package reflect.kotlin

import app.metadata.t_2
import kotlin.reflect.KFunction
import na.h_2
import p9.c_2
import p9.j0_2
import p9.m_2
import pa.g_2
import pa.j_2

@Suppress("UNCHECKED_CAST")
fun <R> Function<R>.createFromMetadata(): KFunction<R>? {
    val metadata = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val (nameResolver, proto) = metadata.data1.takeIf(Array<String>::isNotEmpty)?.let { s ->
        j_2.i(s, metadata.data2)
    } ?: return null

    val typeTable = h_2(proto.typeTable)

    val function = j0_2.d(
        javaClass, proto, nameResolver, typeTable, g_2(*metadata.metadataVersion), t_2::loadFunction
    ) ?: return null

    // Unchecked cast; R is not verified.
    return m_2(c_2.d, function) as KFunction<R>
}
