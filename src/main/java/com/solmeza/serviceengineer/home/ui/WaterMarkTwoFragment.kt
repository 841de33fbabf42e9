/*
 * Shows a draggable watermark overlay: a text block with location, time, date and remark, plus a
 * logo image. Its style, visibility and positions come from a WaterMrakDataBean stored as JSON
 * under the "watermark2" preference key. onResume reloads that bean and applies it, and
 * drag-finish callbacks write new offsets back to the same key, keeping separate portrait and
 * horizontal pairs. EventBus events update the location, time and date text and swap offsets on
 * rotation. Presenter results for banners and for the configured logo advert both end in
 * showAdvertLogo, and views are looked up through an id-keyed cache that is cleared when the view
 * is destroyed.
 */
package com.solmeza.serviceengineer.home.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import event.bus.EventBus2
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.Presenter.WaterFragmentTwoPresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerDataBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import com.solmeza.serviceengineer.widget.DragView
import app.base.ImageLoader
import app.base.PrefsCache
import app.base.StringUtils
import model.LocationEvent
import model.RotationEvent
import model.TimeDateEvent
import briderix.AdvertPromoView
import app.nav.AppUtils
import org.greenrobot.eventbus.Subscribe
import app.base.StatusBarUtils

class WaterMarkTwoFragment : BaseMvpFragment<AdvertPromoView, WaterFragmentTwoPresenter>(), AdvertPromoView {

    private var plate: String = ""
    private var backAlpha: String = ""
    private var backColor: String = ""
    private var textAlpha: String = ""
    private var textColor: String = ""
    /**
     * Assigned only in applyWatermarkSettings. The drag listeners and onRotationEvent read it, so
     * if either runs before the first onResume it throws UninitializedPropertyAccessException.
     */
    lateinit var watermark: WaterMrakDataBean
    /**
     * Placeholder shown until a LocationEvent arrives. Both places that write the location text
     * compare against it to decide whether to prefix the selected location.
     */
    private var location: String = "暂无地址"
    private var logoUrl: String? = null
    /**
     * Holds views found by findCachedView, keyed by id. It is emptied in onDestroyView so views
     * from a destroyed layout are never returned.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set to true by a 90 or 270 rotation event and back to false by 0 or 180. It decides which
     * offset pair the drag listeners save.
     */
    private var isHorizontal: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_watermark_two
    }

    override fun initData() {
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // between those two calls.
        EventBus2.getDefault().register(this)
        (findCachedView(R.id.drag_ll) as DragView).setOnDragViewClickListener { view ->
            val bundle = Bundle()
            // Both drag views open the same editor with water_num 2, which pairs with the
            // "watermark2" key that this fragment reads and writes.
            bundle.putInt("water_num", 2)
            activity?.also {
                AppUtils.startActivity(it, bundle, EditWaterMarkAcitivity().javaClass)
            }
        }

        (findCachedView(R.id.drag_image) as DragView).setOnDragViewClickListener { view ->
            val bundle = Bundle()
            bundle.putInt("water_num", 2)
            activity?.also {
                AppUtils.startActivity(it, bundle, EditWaterMarkAcitivity().javaClass)
            }
        }

        (findCachedView(R.id.drag_ll) as DragView).setOnMoveFinishListener { translationX, translationY ->
            if (!isHorizontal) {
                // Each drag end serializes the whole bean, so every other field loaded in
                // applyWatermarkSettings is written back along with the new offsets.
                watermark.translationX = translationX
                watermark.translationY = translationY
                PrefsCache.getInstance().put("watermark2", Gson().toJson(watermark))
            } else {
                watermark.horizontalTranslationX = translationX
                watermark.horizontalTranslationY = translationY
                PrefsCache.getInstance().put("watermark2", Gson().toJson(watermark))
            }
        }

        (findCachedView(R.id.drag_image) as DragView).setOnMoveFinishListener { translationX, translationY ->
            if (!isHorizontal) {
                // Same as the text block, but for the logo's own offset pair, so the logo and text
                // block can be positioned independently.
                watermark.logotranslationX = translationX
                watermark.logotranslationY = translationY
                PrefsCache.getInstance().put("watermark2", Gson().toJson(watermark))
            } else {
                watermark.logoHorizontalTranslationX = translationX
                watermark.logoHorizontalTranslationY = translationY
                PrefsCache.getInstance().put("watermark2", Gson().toJson(watermark))
            }
        }
    }

    companion object {
        fun newInstance(): WaterMarkTwoFragment = WaterMarkTwoFragment()
    }

    override fun createPresenter(): WaterFragmentTwoPresenter = WaterFragmentTwoPresenter()

    override fun lazyLoad() {
        super.lazyLoad()
        // Safe call: if no presenter exists, no banner request is made.
        presenter?.loadBanners()
    }

    override fun showAdvertBanners(list: MutableList<HomeBannerNewBean>) {
        if (list.isNotEmpty()) {
            if (list.size > 0) {
                // Uses only the first advert of the first banner group. An empty adverts list
                // returns early, and the cast expects that item to be a HomeBannerDataBean.
                val homeBannerDataBean = (list.get(0).adverts.firstOrNull() ?: return) as HomeBannerDataBean
                // The banner picture is a fallback, loaded only while no logo is configured in the
                // watermark.
                if (StringUtils.isEmptyOrNull(logoUrl)) {
                    showAdvertLogo(homeBannerDataBean.advertPictureUrl ?: "")
                }
            }

        }
    }

    override fun showAdvertList(data: AdvertListCanUseBean) {
        // The comparison is case-sensitive, so the picture is shown only for the advert whose id
        // equals the stored logo value.
        if (data.data.advertId.equals(logoUrl, false)) {
            data.data.advertPictureUrl?.also {
                showAdvertLogo(it)
            }
        }
    }

    fun showAdvertLogo(advertPictureUrl: String) {
        context?.also {
            ImageLoader.loadImage(it, advertPictureUrl, findCachedView(R.id.watermark_logo) as ImageView, 0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceivedLocationEvent(event: LocationEvent) {

        // 在UI线程中执行
        PictureThreadUtils.runOnUiThread {
            location = event.location
            // Example: selectLocation "Gate A" and location "Main St" give "Gate A(Main St)". With
            // no selection, or while the placeholder is shown, only the location appears.
            val selectLocation = PrefsCache.getInstance().get("selectLocation", "") as String
            (findCachedView(R.id.water_location) as TextView).text =
                if (TextUtils.isEmpty(selectLocation) || location == "暂无地址") location else "$selectLocation($location)"
        }
    }

    @Subscribe
    fun onReceivedTimeEvent(event: TimeDateEvent) {
        PictureThreadUtils.runOnUiThread {
            // Safe calls skip the update when the view is missing, for example before the layout
            // exists.
            findCachedView(R.id.water_time)?.also {
                (it as TextView).text = event.time
            }
            findCachedView(R.id.water_date)?.also {
                (it as TextView).text = event.date
            }
        }
    }

    @Subscribe
    fun onRotationEvent(event: RotationEvent) {
        // A count of 0 or 180 applies the portrait offsets, and 90 or 270 applies the horizontal
        // offsets. Any other count changes neither the offsets nor isHorizontal.
        if (event.count == 0 || event.count == 180) {
            isHorizontal = false
            findCachedView(R.id.drag_ll)!!.translationX = watermark.translationX.toFloat()
            findCachedView(R.id.drag_ll)!!.translationY = watermark.translationY.toFloat()
            findCachedView(R.id.drag_image)!!.translationX = watermark.logotranslationX.toFloat()
            findCachedView(R.id.drag_image)!!.translationY = watermark.logotranslationY.toFloat()
        }
        if (event.count == 90 || event.count == 270) {
            isHorizontal = true
            findCachedView(R.id.drag_ll)!!.translationX = watermark.horizontalTranslationX.toFloat()
            findCachedView(R.id.drag_ll)!!.translationY = watermark.horizontalTranslationY.toFloat()
            findCachedView(R.id.drag_image)!!.translationX =
                watermark.logoHorizontalTranslationX.toFloat()
            findCachedView(R.id.drag_image)!!.translationY =
                watermark.logoHorizontalTranslationY.toFloat()
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes saved by EditWaterMarkAcitivity.
        applyWatermarkSettings()
    }

    fun applyWatermarkSettings() {
        // When nothing is stored, or an empty string is stored, a default bean is used instead of
        // parsing.
        if (TextUtils.isEmpty(PrefsCache.getInstance().get("watermark2", "") as CharSequence?)) {
            watermark = WaterMrakDataBean()
        } else {
            val fromJson =
                Gson().fromJson(
                    PrefsCache.getInstance().get("watermark2", "") as String,
                    WaterMrakDataBean().javaClass
                )
            watermark = fromJson
        }

        // A non-empty logo triggers an advert request; its result comes back through
        // showAdvertList.
        if (StringUtils.isNotEmpty(watermark.logo)) {
            logoUrl = watermark.logo
            logoUrl?.also {
                presenter?.loadAdvert(it)
            }
        }

        watermark.also {
            // A text size of 0 means unset and falls back to 14. Time is drawn 2 dp larger, so the
            // default gives 14 for remark, location and date, and 16 for time.
            val size = if (it.textSize != 0f) it.textSize else 14f
            (findCachedView(R.id.water_remark) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (size)
            )
            (findCachedView(R.id.water_location) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (size)
            )
            (findCachedView(R.id.water_time) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (size + 2)
            )
            (findCachedView(R.id.water_date) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                (size)
            )
        }

        // The color fields are hex fragments joined as #AARRGGBB. With every default, the
        // background becomes "#4F00B3EF" and the text "#FFFFFFFF". Color.parseColor throws
        // IllegalArgumentException for malformed stored fragments.
        backAlpha = if (!TextUtils.isEmpty(watermark.backAlpha)) {
            watermark.backAlpha.toString()
        } else {
            "4F"
        }

        backColor = if (!TextUtils.isEmpty(watermark.backColor)) {
            watermark.backColor.toString()
        } else {
            "00B3EF"
        }
        textColor = if (!TextUtils.isEmpty(watermark.textColor)) {
            watermark.textColor.toString()
        } else {
            "FFFFFF"
        }
        textAlpha = if (!TextUtils.isEmpty(watermark.textAlpha)) {
            watermark.textAlpha.toString()
        } else {
            "FF"
        }

        (findCachedView(R.id.water_location) as TextView).setTextColor(Color.parseColor("#${textAlpha}${textColor}"))
        (findCachedView(R.id.water_remark) as TextView).setTextColor(Color.parseColor("#${textAlpha}${textColor}"))
        (findCachedView(R.id.water_date) as TextView).setTextColor(Color.parseColor("#${textAlpha}${textColor}"))
        (findCachedView(R.id.water_time) as TextView).setTextColor(Color.parseColor("#${textAlpha}${textColor}"))

        // The plate is filled only while it is still empty, so later resumes keep the first value.
        if (TextUtils.isEmpty(plate)) {
            plate = if (!TextUtils.isEmpty(watermark.plate)) watermark.plate else resources.getString(
                R.string.set_plate
            )
        }

        watermark.also {


            // Applies the same formatting rule as onReceivedLocationEvent, so the text looks the
            // same whichever of the two runs last.
            val selectLocation = PrefsCache.getInstance().get("selectLocation", "") as String
            if (TextUtils.isEmpty(selectLocation)) {
                (findCachedView(R.id.water_location) as TextView).text = location
            } else {
                if (location != "暂无地址") {
                    (findCachedView(
                        R.id.water_location
                    ) as TextView).text =
                        "${PrefsCache.getInstance().get("selectLocation", "") as String}(${location})"
                } else {
                    (findCachedView(R.id.water_location) as TextView).text = location
                }
            }
            if (TextUtils.isEmpty(watermark.remark)) {
                (findCachedView(R.id.water_remark) as TextView).text = resources.getString(R.string.not_remark)
            } else {
                (findCachedView(R.id.water_remark) as TextView).text = watermark.remark
            }
            // Each flag hides its view with GONE, so hidden parts take no layout space. isShowTime
            // hides the whole bottom_ll row, which holds both time and date.
            if (it != null && it.isShowLocation) {
                findCachedView(R.id.water_location)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.water_location)!!.visibility = View.GONE
            }
            if (it != null && it.isShowTime) {
                findCachedView(R.id.bottom_ll)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.bottom_ll)!!.visibility = View.GONE
            }

            if (it != null && it.isShowRemark) {
                findCachedView(R.id.water_remark)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.water_remark)!!.visibility = View.GONE
            }
            if (it != null && it.isShowLogo) {
                findCachedView(R.id.watermark_logo)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.watermark_logo)!!.visibility = View.GONE
            }
        }
        // The background must already be a GradientDrawable or this cast fails. Fill and stroke
        // use the same color; the stroke is 1 dp wide, dashed with 1 dp dashes and 2 dp gaps.
        val gradientDrawable = (findCachedView(R.id.ll_content)!!.background) as GradientDrawable
        gradientDrawable.setColor(Color.parseColor("#${backAlpha}${backColor}"))
        gradientDrawable.setStroke(
            StatusBarUtils.dp2px(
                context,
                1f
            ), Color.parseColor("#${backAlpha}${backColor}"), StatusBarUtils.dp2px(
                context,
                1f
            ).toFloat(), StatusBarUtils.dp2px(context, 2f).toFloat()
        )
        (findCachedView(R.id.ll_content)!!.setBackground(gradientDrawable))
        (findCachedView(R.id.bottom_ll)!!.setBackgroundColor(Color.parseColor("#${backColor}")))

        watermark.also {
            it?.width?.also {
                // Only a positive width is applied. Null or zero keeps the width set by the
                // layout.
                if (it > 0) {
                    val drag_ll: ViewGroup.LayoutParams =
                        (findCachedView(R.id.drag_ll) as DragView).layoutParams
                    drag_ll.width = it
                    findCachedView(R.id.drag_ll)!!.setLayoutParams(drag_ll)
                }
            }


            it?.logoWidth?.also {
                if (it > 0) {
                    val logoLayoutParams =
                        (findCachedView(R.id.drag_image) as DragView).layoutParams
                    logoLayoutParams.width = watermark.logoWidth
                    // Height follows a 170:24 ratio to width. Example: a width of 340 gives 340 /
                    // 170 * 24 = 48.
                    logoLayoutParams.height = (watermark.logoWidth!!.toFloat() / 170 * 24).toInt()
                    findCachedView(R.id.drag_image)!!.setLayoutParams(logoLayoutParams)
                }
            }
        }

        (findCachedView(R.id.watermark_logo) as ImageView).alpha = watermark.logoAlpha.toFloat() / 100


        // Only the portrait offsets are applied here. The horizontal offsets are applied by
        // onRotationEvent.
        if (!isHorizontal) {
            (findCachedView(R.id.drag_ll) as DragView).translationX =
                watermark.translationX.toFloat()
            (findCachedView(R.id.drag_ll) as DragView).translationY =
                watermark.translationY.toFloat()
            (findCachedView(R.id.drag_image) as DragView).translationX =
                watermark.logotranslationX.toFloat()
            (findCachedView(R.id.drag_image) as DragView).translationY =
                watermark.logotranslationY.toFloat()
        }

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view or looks it up in getView() and caches it. A null result (no view
     * yet, or an id not in the layout) is not cached, so later calls retry the lookup.
     */
    fun findCachedView(targetId: Int): View? {
        var targetView = viewCache[targetId]
        if (targetView == null) {
            targetView = getView()?.findViewById(targetId)
            targetView?.also {
                viewCache.put(targetId, it)
            }
        }
        return targetView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed makes the next findCachedView search the new
        // layout.
        clearViewCache()
    }
}
