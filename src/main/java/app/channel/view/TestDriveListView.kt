/*
 * Declares a callback that delivers one page of test-drive list entries.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean
import paging.PagedResult

interface TestDriveListView: View2{
    fun showTestDriveList(detailList: PagedResult<TestDriveListBean>)
}
