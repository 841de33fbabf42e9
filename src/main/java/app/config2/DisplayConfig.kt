/*
 * Holds fixed display settings as constants: label and shadow switches, a render mode, two colour
 * values and pulse timing.
 */
package app.config2

object DisplayConfig {
    val displayLabelEnabled = true
    val renderMode = 1
    val primaryColor = 0
    val secondaryColor = 0xFF000000.toInt()
    val pulseDurationMs = 300L
    val pulseDelayMs = 200L
    val totalPulses = 1

    val shadowVisible = true
    val shadowRatio = 4.0f
    val innerFillThreshold = 0.12f
    val pulseCycles = 0
}
