/*
 * Event whose only field is an Int type, which is -1 when none is given.
 */
package com.solmeza.serviceengineer.workorder.bean

class AllSelectEvent(val type : Int = -1)
