package com.solmeza.serviceengineer.home.ui.dialog

/** The option confirmed in OptionSelectDialog. */
interface OnDialogItemSelectListener<T> {
    fun onItemSelected(t: T)
}
