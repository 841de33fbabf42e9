/*
 * Immutable holder wrapping one SearchBean instance, with no behavior of its own.
 */
package app.event.bus

import com.solmeza.serviceengineer.mainwz.bean.SearchBean

class SearchHolder(val data:SearchBean)
