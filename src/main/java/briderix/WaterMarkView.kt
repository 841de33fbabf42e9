/*
 * A view that receives a mutable list of watermark pictures to show.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.WaterMarkPicBean

interface WaterMarkView : View2{

    fun showWaterMarkPics(resultsBean: MutableList<WaterMarkPicBean>)

}
