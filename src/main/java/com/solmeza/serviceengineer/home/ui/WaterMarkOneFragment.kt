/*
 * Shows a watermark made of a draggable text box (remark, location, time, date) and a draggable
 * logo image, styled from a WaterMrakDataBean kept as JSON under the "watermark1" preference.
 * refreshWaterMark runs on every resume: it reloads that bean, applies sizes, colours, visibility
 * and offsets, and asks the presenter for the logo advert. The presenter answers through
 * showAdvertList or showAdvertBanners, which load the picture into the logo view. When a drag
 * ends, the new offsets are written back into the same JSON, in the portrait or horizontal fields
 * chosen by isHorizontal, which rotation events set. Location and time events from the event bus
 * update the text on the UI thread.
 */
package com.solmeza.serviceengineer.home.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import event.bus.EventBus2
import app.base.StatusBarUtils
import app.base.ImageLoader
import app.base.PrefsCache
import app.base.StringUtils
import app.nav.AppUtils
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.Presenter.WaterFragmentOnePresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import com.solmeza.serviceengineer.widget.DragView
import briderix.AdvertUsableView
import org.greenrobot.eventbus.Subscribe
import model.LocationEvent
import model.RotationEvent
import model.TimeDateEvent

class WaterMarkOneFragment: BaseMvpFragment<AdvertUsableView, WaterFragmentOnePresenter>(), AdvertUsableView {
    /**
     * Maps view ids to views already found by findCachedView, so repeated lookups skip
     * findViewById until clearViewCache empties it.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun createPresenter(): WaterFragmentOnePresenter {
        return WaterFragmentOnePresenter()
    }


    /**
     * remark, backAlpha, backColor, textAlpha and textColor hold hex fragments or text filled in
     * by refreshWaterMark; logoUrl is the logo id last sent to the presenter and is matched
     * against advert responses.
     */
    private var remark = ""
    private var logoUrl: String? = null
    private var backAlpha = ""
    private var backColor = ""
    private var textAlpha = ""
    private var textColor = ""
    /**
     * Current location text; it starts as the placeholder string that updateLocation and
     * refreshWaterMark compare against before adding the selected location.
     */
    private var location = "暂无地址"
    /**
     * True after a 90 or 270 degree rotation event; it decides which set of offsets drags save and
     * which set refreshWaterMark applies.
     */
    private var isHorizontal = false

    /**
     * Null until the first refreshWaterMark, which always assigns it; rotation handlers and
     * refreshWaterMark dereference it with !!.
     */
    private var waterMarkData: WaterMrakDataBean? = null
    /**
     * Both click handlers open the same edit screen with water_num 1, so the text box and the logo
     * lead to one editor for this template.
     */
    private fun onTextBoxClick(v: View) {
        val bundle = Bundle()
        bundle.putInt("water_num", 1)
        activity?.let {
            AppUtils.startFragmentActivityWithBundle(
                    it,bundle, EditWaterMarkAcitivity::class.java)
        }
    }
    private fun onLogoBoxClick(v: View) {
        val bundle = Bundle()
        bundle.putInt("water_num", 1)
        activity?.let {

            AppUtils.startFragmentActivityWithBundle(
                    it,bundle, EditWaterMarkAcitivity::class.java)
        }
    }

    /**
     * Stores the drag result in the portrait or horizontal fields depending on isHorizontal, then
     * rewrites the whole bean to "watermark1", so other fields edited in memory are saved too.
     */
    private fun saveTextPosition(newX: Float, newY: Float) {
        if (!isHorizontal) {
            waterMarkData?.translationX = newX
            waterMarkData?.translationY = newY
            PrefsCache.getInstance().put("watermark1",Gson().toJson(waterMarkData))
        } else {
            waterMarkData?.horizontalTranslationX = newX
            waterMarkData?.horizontalTranslationY = newY
            PrefsCache.getInstance().put("watermark1",Gson().toJson(waterMarkData))
        }
    }
    /**
     * Same scheme as saveTextPosition, but for the logo offset fields.
     */
    private fun saveLogoPosition(newX: Float, newY: Float) {
        if (!isHorizontal) {
            waterMarkData?.logotranslationX = newX
            waterMarkData?.logotranslationY = newY
            PrefsCache.getInstance().put("watermark1",Gson().toJson(waterMarkData))
        } else {
            waterMarkData?.logoHorizontalTranslationX = newX
            waterMarkData?.logoHorizontalTranslationY = newY
            PrefsCache.getInstance().put("watermark1",Gson().toJson(waterMarkData))
        }
    }

    /**
     * Shows only the raw location when no location is selected or the location is still the
     * placeholder; otherwise formats it as selected(location), e.g. "Site A" and "X Road" give
     * "Site A(X Road)".
     */
    private fun updateLocation(event: LocationEvent) {
        location = event.location
        val selectlocation = PrefsCache.getInstance().get("selectLocation","") as String
        findCachedView<TextView>(R.id.water_one_location)!!.text =
                if (TextUtils.isEmpty(selectlocation) || location == "暂无地址") location else "$selectlocation($location)"
    }
    private fun updateTimeDate(event: TimeDateEvent) {
        // 更新时间日期
        findCachedView<TextView>(R.id.water_one_time)?.text = event.time
        findCachedView<TextView>(R.id.water_one_date)?.text = event.date
    }

    override fun getLayoutId(): Int {
      return R.layout.fragment_water_mark_type1
    }
    /**
     * Wires both DragViews before asking the presenter for adverts; taps open the editor and drag
     * ends persist positions.
     */
    override fun initViews() {
        super.initViews()
        findCachedView<DragView>(R.id.drag_ll)!!
                .setOnDragViewClickListener { v ->
                onTextBoxClick(v) }
        findCachedView<DragView>(R.id.drag_image)!!
                .setOnDragViewClickListener { v ->
                onLogoBoxClick(v) }
        findCachedView<DragView>(R.id.drag_ll)!!
                .setOnMoveFinishListener { newX, newY ->
                saveTextPosition(newX, newY) }
        findCachedView<DragView>(R.id.drag_image)!!
                .setOnMoveFinishListener { newX, newY ->
                saveLogoPosition(newX, newY) }
        if (presenter != null) {
            presenter?.loadAdverts()
        }
    }

    /**
     * The size check repeats isNotEmpty; the banner image is used only when no logo has been
     * chosen, and nothing is loaded if the first banner holds no adverts.
     */
    override fun showAdvertBanners(list: MutableList<HomeBannerNewBean>) {
        if (list.isNotEmpty()) {
            if (list.size > 0) {
                val advert = list[0].adverts.firstOrNull() ?: return
                if (StringUtils.isEmptyOrNull(logoUrl)) {
                    loadAdvertImage(advert.advertPictureUrl ?: "")
                }

            }
        }
    }
    override fun onEmptyData() { }
    /**
     * Loads the picture only when the returned advertId equals the current logoUrl, compared
     * case-sensitively, so a response for an earlier logo id is ignored.
     */
    override fun showAdvertList(data: AdvertListCanUseBean) {
        if (data.data.advertId.equals(logoUrl, false)
        ) {
            val picUrl = data.data.advertPictureUrl
            if (picUrl != null) {
                loadAdvertImage(picUrl)
            }
        }
    }

    /**
     * Registration happens once the view exists, because the handlers touch views; unregistering
     * waits until onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus2.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }
    /**
     * Refreshing on every resume picks up changes saved by the edit screen that the click handlers
     * open.
     */
    override fun onResume() {
        super.onResume()
        refreshWaterMark()
    }
    override fun clearViewCache() {
        viewCache.clear()

    }
    companion object {
        fun create(): WaterMarkOneFragment {
            val fragment = WaterMarkOneFragment()
            return fragment
        }
    }


    /**
     * Loads into the logo ImageView; nothing happens while the fragment has no context.
     */
    fun loadAdvertImage(advertPictureUrl: String) {
        context?.let {
            ImageLoader.loadImage(it, advertPictureUrl, findCachedView<ImageView>(R.id.watermark_logo)!!, 0)

        }
    }

    /**
     * An empty or missing "watermark1" value gives a fresh default bean, so waterMarkData is
     * non-null for the rest of this method.
     */
    fun refreshWaterMark() {
        if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark1","") as String?)) {
            waterMarkData = Gson().fromJson(PrefsCache.getInstance().get("watermark1","") as String,
                    WaterMrakDataBean::class.java)
        } else {
            waterMarkData = WaterMrakDataBean()
        }
        waterMarkData?.run {
            // A textSize of 0 means unset and falls back to 14 dip; the date is always 2 dip
            // smaller, e.g. 18 gives 16 for the date.
            val size = if (textSize != 0f) textSize else 14f
            findCachedView<TextView>(R.id.water_one_remark)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size)
            findCachedView<TextView>(R.id.water_one_location)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size)
            findCachedView<TextView>(R.id.water_one_time)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size)
            findCachedView<TextView>(R.id.water_one_date)!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size-2)
        }
        // Saves the logo id in logoUrl before the request so showAdvertList can match the reply
        // against it.
        if (StringUtils.isNotEmpty(waterMarkData?.logo)) {
            val logo = waterMarkData?.logo
            logoUrl = logo
            if (logo != null) {
                presenter?.loadAdvertById(logo)
            }
        }
        // Each colour part falls back to a fixed hex default when the bean leaves it empty; alpha
        // and colour are later joined into one #AARRGGBB string.
        if (!TextUtils.isEmpty(waterMarkData?.backAlpha)) {
            backAlpha = waterMarkData?.backAlpha.toString()
        } else {
            backAlpha = "57"
        }
        if (!TextUtils.isEmpty(waterMarkData?.backColor)) {
            backColor = waterMarkData?.backColor.toString()
        } else {
            backColor = "FFFFFF"
        }
        if (!TextUtils.isEmpty(waterMarkData?.textColor)) {
            textColor = waterMarkData?.textColor.toString()
        } else {
            textColor = "FFFFFF"
        }
        if (!TextUtils.isEmpty(waterMarkData?.textAlpha)) {
            textAlpha = waterMarkData?.textAlpha.toString()
        } else {
            textAlpha = "FF"
        }
        // With textAlpha "FF" and textColor "FFFFFF" the string is "#FFFFFFFF"; Color.parseColor
        // throws on text that is not valid hex of a length it accepts.
        findCachedView<TextView>(R.id.water_one_location)!!.setTextColor(Color.parseColor("#$textAlpha$textColor"))
        findCachedView<TextView>(R.id.water_one_remark)!!.setTextColor(Color.parseColor("#$textAlpha$textColor"))
        findCachedView<TextView>(R.id.water_one_date)!!.setTextColor(Color.parseColor("#$textAlpha$textColor"))
        findCachedView<TextView>(R.id.water_one_time)!!.setTextColor(Color.parseColor("#$textAlpha$textColor"))
        // Same formatting rule as updateLocation, applied to the location already held, because no
        // new event has to arrive for the text to appear.
        val selectlocation= PrefsCache.getInstance().get("selectLocation","") as String
        if (TextUtils.isEmpty(selectlocation)) {
            findCachedView<TextView>(R.id.water_one_location)!!.text= location
        } else {
            if (location != "暂无地址") {
                findCachedView<TextView>(R.id.water_one_location)!!.text=
                        "${PrefsCache.getInstance().get("selectLocation","") as String}($location)"
            } else {
                findCachedView<TextView>(R.id.water_one_location)!!.text= location
            }
        }
        // An empty remark shows the add-note prompt string instead.
        if (TextUtils.isEmpty(waterMarkData?.remark)) {
            findCachedView<TextView>(R.id.water_one_remark)!!.text= resources.getString(R.string.add_mask_note)
        } else {
            findCachedView<TextView>(R.id.water_one_remark)!!.text= waterMarkData?.remark
        }

        // Each show flag is nullable-safe: anything other than true hides its view with GONE, so
        // it takes no space in the layout.
        if (waterMarkData?.isShowLocation == true) {
            findCachedView<TextView>(R.id.water_one_location)!!.visibility= View.VISIBLE
        } else {
            findCachedView<TextView>(R.id.water_one_location)!!.visibility= View.GONE
        }
        if (waterMarkData?.isShowTime == true) {
            findCachedView<LinearLayout>(R.id.ll_time)!!.visibility= View.VISIBLE
        } else {
            findCachedView<LinearLayout>(R.id.ll_time)!!.visibility= View.GONE
        }
        if (waterMarkData?.isShowRemark == true) {
            findCachedView<TextView>(R.id.water_one_remark)!!.visibility= View.VISIBLE
        } else {
            findCachedView<TextView>(R.id.water_one_remark)!!.visibility= View.GONE
        }
        if (waterMarkData?.isShowLogo == true) {
            findCachedView<ImageView>(R.id.watermark_logo)!!.visibility = View.VISIBLE
        } else {
            findCachedView<ImageView>(R.id.watermark_logo)!!.visibility = View.GONE
        }
        // Reuses the layout's own background, which must be a GradientDrawable, and sets fill and
        // a 1 dp dashed stroke (1 dp dash, 2 dp gap) in the same colour.
        val DrawableText = findCachedView<LinearLayout>(R.id.ll_content)!!.background as GradientDrawable
        DrawableText.setColor(Color.parseColor("#${backAlpha}$backColor"))
        DrawableText.setStroke(
                StatusBarUtils.dp2px(
                        context, 1.0f),
                Color.parseColor("#$backAlpha$backColor"),
                StatusBarUtils.dp2px(
                        context, 1.0f).toFloat(),
                StatusBarUtils.dp2px(
                        context, 2.0f).toFloat())
        findCachedView<LinearLayout>(R.id.ll_content)!!.background= DrawableText
        // Widths of 0 or less leave the layout's own size in place.
        waterMarkData?.width?.let {
            if (it > 0) {
                val layoutParams = findCachedView<DragView>(R.id.drag_ll)!!.layoutParams
                layoutParams.width = it
                findCachedView<DragView>(R.id.drag_ll)!!.layoutParams = layoutParams
            }
        }
        waterMarkData?.logoWidth?.let {
            if (it > 0) {
                val layoutParams = findCachedView<DragView>(R.id.drag_image)!!.layoutParams

                layoutParams.width = it
                // Keeps the logo box at a fixed 170:24 ratio, e.g. a logoWidth of 340 gives a
                // height of 48.
                layoutParams.height = (it.toFloat()/170*24).toInt()
                findCachedView<DragView>(R.id.drag_image)!!.layoutParams = layoutParams

            }
        }
        // logoAlpha is treated as a percentage, e.g. 50 gives alpha 0.5.
        findCachedView<ImageView>(R.id.watermark_logo)!!.alpha = waterMarkData!!.logoAlpha.toFloat()/100

        // Only portrait offsets are applied here; in horizontal mode the positions set by the last
        // rotation event stay as they are.
        if (!isHorizontal) {
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationX = waterMarkData!!.translationX
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationY = waterMarkData!!.translationY

            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationX = waterMarkData!!.logotranslationX
            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationY = waterMarkData!!.logotranslationY
        }
    }
    @Subscribe
    fun onReceivedLocationEvent(locationEventBus: LocationEvent) {
        // Event delivery may come from another thread, so view changes are posted to the UI
        // thread.
        PictureThreadUtils.runOnUiThread {
            updateLocation(locationEventBus)
        }
    }


    @Subscribe
    fun onReceivedTimeEvent(timeDateEvent: TimeDateEvent) {
        PictureThreadUtils.runOnUiThread {
            updateTimeDate(timeDateEvent)
        }
    }

    /**
     * Only the four right-angle counts change anything; 0 and 180 restore portrait offsets, 90 and
     * 270 restore horizontal ones, and any other count changes neither the mode nor the positions.
     */
    @Subscribe
    fun onRotationEvent(rotationEvent: RotationEvent) {
        if (rotationEvent.count == 0 || rotationEvent.count == 180) {
            isHorizontal = false
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationX = waterMarkData!!.translationX
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationY = waterMarkData!!.translationY

            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationX = waterMarkData!!.logotranslationX
            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationY = waterMarkData!!.logotranslationY

        }
        if (rotationEvent.count == 90 || rotationEvent.count == 270) {
            isHorizontal = true
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationX = waterMarkData!!.horizontalTranslationX
            findCachedView<RelativeLayout>(R.id.drag_ll)!!.translationY = waterMarkData!!.horizontalTranslationY

            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationX = waterMarkData!!.logoHorizontalTranslationX
            findCachedView<RelativeLayout>(R.id.drag_image)!!.translationY = waterMarkData!!.logoHorizontalTranslationY

        }
    }
    /**
     * Looks the id up in the cache first and stores only non-null results, so a lookup before the
     * view exists is retried next time; a wrong type gives null through the safe cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> Fragment.findCachedView(viewId: Int): T? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as? T
    }
}
