/*
 * Mutable pair of a text label and whether it is currently selected.
 */
package com.solmeza.serviceengineer.home.bean

class SelectBean(var selectState: Boolean, var text: String) {

}
