/*
 * Wraps a single nullable string property, which is null unless given.
 */
package com.solmeza.serviceengineer.workorder.bean

/**
 * Backticks let the Kotlin keyword object be used as the property name.
 */
class AppointmentParticular (
    // 预约单详情Bean
    var `object`: String? = null
)
