/*
 * Callbacks for the new sales-clue form. The presenter fills each picker through its own callback:
 * matrix accounts, distributor address, source categories, provinces and cities, dealers, industry
 * brands and the full dictionary.
 */
package contract

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.truckhome.bean.DealerBean
import com.solmeza.serviceengineer.truckhome.bean.DistributorAddressBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.MatrixAccountBean
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBean

/** 新建销售线索 */
interface NewSaleClueView : View2 {
    fun onMatrixAccountsLoaded(data: List<MatrixAccountBean>)
    fun onDistributorAddressLoaded(data: DistributorAddressBean)
    fun onSourceCategoriesLoaded(data: List<SourceCategorieBean>, switched: String)
    /**
     * The outcome of a submission arrives as a plain string rather than as a response object.
     */
    fun onSubmitResult(data: String)
    fun onProvinceCitiesLoaded(data: List<ProvinceCityBean>)
    fun onDealersLoaded(data: List<DealerBean>)
    fun onIndustryBrandsLoaded(data: List<IndustryBrandBean>)
    fun onAllDictLoaded(data: AllDictBean)
}
