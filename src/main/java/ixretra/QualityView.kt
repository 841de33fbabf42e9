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

interface QualityView : View2 {
    fun showQualityMessage(msg: String)
    /**
     * The presenter reads a Context from the view through this property.
     */
    val context: Context
    fun showQualityInit(qualityInitBean: QualityInitBean)
    fun showVinInfo(vinBean: VinBean)
    fun showQualityList(qualityList: MutableList<QualityData>)
    fun showQualityHistory(qualityHistory: MutableList<QualityData>)
    /**
     * Quality data may be null, so implementations must handle absent data.
     */
    fun showQualityData(qualityData: QualityData?)
    fun showConcleId(concleIDBean: ConcleIDBean)
    fun showFeedBackList(feedBacks: MutableList<QualityFeedBackListBean>)
    fun hideQualityLoading()
    fun showQualityDetail(qualityDetaileBean: QualityDetaileBean)

    /**
     * The code list may be null, unlike most other callbacks here.
     */
    fun showVinOrEngineCodes(vinOrEngineCodeListPara: VinOrEngineCodeListPara?)
    /**
     * Appends further feedback pages, while showFeedBackList replaces them.
     */
    fun showFeedBackMore(feedBacks: MutableList<QualityFeedBackListBean>)
}
