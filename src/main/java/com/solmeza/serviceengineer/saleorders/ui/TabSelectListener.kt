package com.solmeza.serviceengineer.saleorders.ui

/**
 * Singleton passed as the action of setupTitleNavigator; it gets the index of the tab that was chosen.
 */
object TabSelectListener : (Int) -> Unit {

    override fun invoke(index: Int) {
        onTabSelected(index)
    }
    private fun onTabSelected(index: Int) {
    }
}
