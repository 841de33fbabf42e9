/*
 * A view that receives branch company details and an address book from its presenter.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.AddressBookBean
import com.solmeza.serviceengineer.home.bean.BranchCompany

interface BranchCompanyView : View2{

    fun showBranchCompany(bean: BranchCompany)
    fun showAddressBook(addressBookBean: AddressBookBean)

}
