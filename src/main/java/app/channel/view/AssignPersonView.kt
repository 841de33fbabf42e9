/*
 * Declares callbacks a View2 screen implements to receive source categories, the full dictionary
 * and a paged list of assignable persons. Assignment failures and dictionary failures each have
 * their own error callback.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.AssignPersonBean
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import paging.PagedResult

interface AssignPersonView: View2{
    fun showSourceCategories(sourceList: List<SourceCategorieBean>)

    fun showAssignError(message: String)

    fun showAllDict(allDictBean: AllDictBean)

    fun showDictError(message: String)

    fun showAssignPersons(pagedResult: PagedResult<AssignPersonBean>)
}
