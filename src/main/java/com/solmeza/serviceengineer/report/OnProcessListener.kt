/*
 * Receives the entity ProcessUtils parsed, or null when parsing failed.
 */
package com.solmeza.serviceengineer.report

interface OnProcessListener {
    fun onProcessed(data: MaintRequestEntity?)
}
