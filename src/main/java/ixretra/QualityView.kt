package ixretra

import android.content.Context
import app.mvp.View2
import com.solmeza.serviceengineer.quality.bean.ConcleIDBean
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityDetaileBean
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListBean
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

/**
 * The view QualityPresenter reports to; the feedback list (QualityFeedBackActivtiy) and the
 * feedback form (QualityAddActivity) both implement it.
 */
interface QualityView : View2 {
    /** The new feedback id from the id generator. */
    fun showQualityMessage(qualityId: String)

    /** The presenter reads a Context from the view through this. */
    fun getContext(): Context?
    fun showQualityInit(data: QualityInitBean)
    fun showVinInfo(orderAddDetailBean: VinBean)

    /** Claims found by the claim search. */
    fun showQualityList(params: List<QualityData>)

    /** Claims found by the claim-management search (the SOLMEZA role). */
    fun showQualityClimeList(params: List<QualityData>)
    fun showQualityData(data: QualityData)
    fun showConcleId(data: ConcleIDBean)

    /** A first page of feedback; showFeedBackMore appends further pages. */
    fun showFeedBackList(data: List<QualityFeedBackListBean>)
    fun showFeedBackMore(data: List<QualityFeedBackListBean>)

    /** A feedback was committed or deleted. */
    fun onSubmitSuccess()
    fun showQualityDetail(data: QualityDetaileBean)
    fun showVinOrEngineCodes(vinOrEngineCodeListPara: VinOrEngineCodeListPara)
}
