/*
 * Event carrying a list position and a switch-type code for choosing a fragment.
 */
package com.solmeza.serviceengineer.home.bean

class SelectFragmentEvent(val position:Int,val switchFragmentType:Int) {
}
