/*
 * Carries one integer type code, which is -1 when not set.
 */
package com.solmeza.serviceengineer.quality.bean

data class QualityClimeEvent(
    var type: Int = -1
)
