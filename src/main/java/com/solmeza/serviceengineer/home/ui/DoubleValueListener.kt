/*
 * Double callback: invoke forwards to onValueChanged, whose body is empty.
 */
package com.solmeza.serviceengineer.home.ui

/**
 * 双精度值监听器
 */
internal object DoubleValueListener : Function1<Double, Unit> {
    override operator fun invoke(value: Double) = onValueChanged(value)
    fun onValueChanged(value: Double) {}

}
