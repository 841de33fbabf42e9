/*
 * Carries only a mutable selection flag, false by default.
 */
package com.solmeza.serviceengineer.truckhome.bean

class DispatchDealerBean(
        var selectItem:Boolean= false
)
