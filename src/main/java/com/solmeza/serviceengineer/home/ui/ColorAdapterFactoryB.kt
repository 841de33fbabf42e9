/*
 * Supplies a new ColorSelectAdapter on each call, starting empty and using the item_color row
 * layout.
 */
package com.solmeza.serviceengineer.home.ui

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.adapter.ColorSelectAdapter

val ColorAdapterFactoryB: () -> ColorSelectAdapter = { ColorSelectAdapter(ArrayList(), R.layout.item_color) }
