/*
 * Combines a list of types into one: zero types throw, a single type is returned unchanged, and
 * longer lists are mapped element by element. Any error-flagged input yields an error type. If no
 * element needed conversion, the mapped list alone goes to r_2.a_4.a; otherwise both the mapped
 * list and the lower bounds feed w_2.b.
 */
package app.types.capture

import fb.ErrorUtils
import fb.c0_2
import fb.m_2
import fb.p_2
import fb.s_2
import fb.w_2
import fb.x0_2
import fb.x_2
import app.types.capture.r_2

object TypeIntersector {
    @JvmStatic
    fun intersectTypes(types: List<x0_2>): x0_2 {
        val size = types.size
        when (size) {
            0 -> throw IllegalStateException("Expected some types")
            1 -> return types.first()
            else -> {
                
                var hasErrorTypes = false
                var hasConvertedTypes = false
                
                val intersectedTypes = types.map {
                    hasErrorTypes = hasErrorTypes || x_2.a(it)
                    when (it) {
                        is c0_2 -> it
                        is p_2 -> {
                            // Because map is inline, returning here exits intersectTypes itself,
                            // so later elements and the error check are skipped.
                            if (m_2.a(it)) return it
                            
                            hasConvertedTypes = true
                            it.G0()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                
                if (hasErrorTypes) return ErrorUtils.createErrorType("Intersection of error types: $types")
                
                if (!hasConvertedTypes) {
                    return r_2.a_4.a(intersectedTypes)
                }
                
                val lowerBound = types.map { s_2.d(it) }
                
                return w_2.b(
                    r_2.a_4.a(intersectedTypes),
                    r_2.a_4.a(lowerBound)
                )
            }
        }
    }
}
