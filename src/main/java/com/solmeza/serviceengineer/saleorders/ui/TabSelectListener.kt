package com.solmeza.serviceengineer.saleorders.ui

/**
 * Singleton passed as onSelected to bindIndicator; it gets the index of the tab that was chosen.
 */
object TabSelectListener : (Int) -> Unit {

    override fun invoke(index: Int) {
        onTabSelected(index)
    }
    private fun onTabSelected(index: Int) {
    }
}
