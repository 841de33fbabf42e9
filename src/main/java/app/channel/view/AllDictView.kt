/*
 * Declares the callback that hands a View2 screen the full dictionary data.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean

interface AllDictView: View2{
    fun showAllDict(allDictBean: AllDictBean)
}
