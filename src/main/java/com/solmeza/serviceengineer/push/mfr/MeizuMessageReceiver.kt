/*
 * Subclasses MeizuPushReceiver without overriding anything, so it keeps the inherited behaviour.
 */
package com.solmeza.serviceengineer.push.mfr

import org.android.agoo.mezu.MeizuPushReceiver

class MeizuMessageReceiver: MeizuPushReceiver() {
}
