/*
 * Wraps one projection and lists supertypes that setSupertypes may supply after construction, so
 * until then l yields an empty list. getParameters is always empty, and toString prints the
 * projection.
 */
package app.types.capture

import fb.l0_2
import fb.n0_2
import fb.x0_2
import r9.g_2
import u9.h_2
import u9.s0_2

class CapturedTypeConstructor(
    private val projection: n0_2,
    private var supertypes: List<x0_2>? = null
): l0_2 {
    override fun l(): List<x0_2> = supertypes ?: emptyList()
    
    fun setSupertypes(supertypes: List<x0_2>) {
        this.supertypes = supertypes
    }
    
    override fun getParameters(): List<s0_2> = emptyList()
    
    override fun k(): g_2 = ib.a.d(projection.type)
    
    override fun m(): h_2? = null
    
    override fun n(): Boolean = false
    
    override fun toString() = "CapturedType($projection)"
}
