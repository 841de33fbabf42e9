/*
 * Shows a draggable watermark overlay (plate, location, remark, time, date and an optional logo)
 * on top of its layout, rebuilt from JSON kept in PrefsCache under "watermark3" each time the
 * fragment resumes. The presenter supplies advert data for the logo: banners are requested on lazy
 * load, and a specific advert is requested when the stored watermark names a logo. EventBus2
 * events change the orientation flag and offsets, the location text and the time and date.
 * Dragging either view writes its new offsets back into the same JSON, and tapping either view
 * opens the edit screen. Views are looked up through a per-view-lifetime id cache.
 */
package com.solmeza.serviceengineer.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.ImageLoader
import app.base.PrefsCache
import app.base.StringUtils
import model.LocationEvent
import model.RotationEvent
import model.TimeDateEvent
import event.bus.EventBus2
import app.nav.AppUtils
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.home.Presenter.WaterFragmentThreePresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerDataBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import com.solmeza.serviceengineer.widget.DragView
import briderix.AdvertCacheView
import org.greenrobot.eventbus.Subscribe

class WaterMarkThreeFragment : BaseMvpFragment<AdvertCacheView, WaterFragmentThreePresenter>(), AdvertCacheView {
    /**
     * Holds views by id for the current view hierarchy; getOrPut treats a stored null as absent,
     * so an id that failed to resolve is looked up again next time.
     */
    private val viewCache: LinkedHashMap<Int, View?> = LinkedHashMap<Int, View?>()
    /**
     * Assigned only in refreshWaterMark, so the drag and rotation handlers depend on onResume
     * having run first.
     */
    lateinit var watermark: WaterMrakDataBean//我的水印对象
    private var plate: String = ""
    /**
     * Decides which pair of offsets a finished drag updates, and whether refreshWaterMark
     * reapplies the portrait offsets.
     */
    private var landscape = false //是否为横屏 默认竖屏
    private var location = "暂无地址"
    /**
     * Set from watermark.logo during refresh; while it is empty, the first banner advert is used
     * as the logo instead.
     */
    private var logoUrl: String? = null
    override fun createPresenter(): WaterFragmentThreePresenter {
        return WaterFragmentThreePresenter()
    }

    override fun showAdvertBanners(banners: MutableList<HomeBannerNewBean>) {
        if (banners.isNotEmpty()) {
            if (banners.size > 0) {
                // Takes the first advert of the first banner; if that banner has no adverts, the
                // method returns without loading anything.
                val adverts: HomeBannerDataBean = (banners.get(0).adverts.firstOrNull() ?: return) as HomeBannerDataBean
                if (StringUtils.isEmptyOrNull(logoUrl)) {
                    loadLogo(adverts.advertPictureUrl ?: "")
                }
            }
        }
    }

    override fun showAdvertList(event: AdvertListCanUseBean) {
        // The stored logo value is compared with the returned advertId, so the picture is loaded
        // only for the advert that refreshWaterMark asked for.
        if (event.data.advertId.equals(logoUrl)) {
            event.data.advertPictureUrl?.let { loadLogo(it) }
        }
    }

    /**
     * @param imgUrl logo
     */
    fun loadLogo(imgUrl: String) {
        context?.let {
            val imageView = findViewCached(R.id.watermark_logo) as ImageView
            ImageLoader.loadImage(it, imgUrl, imageView, 0)
        }
    }

    override fun onEmptyData() {

    }

    /**
     * Registers for bus events and wires both drag views. A tap opens the edit activity, and a
     * finished move stores the new offsets.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册eventbus事件
        EventBus2.getInstance().register(this)
        (findViewCached(R.id.ll_draw) as DragView?)!!.setOnDragViewClickListener { v: View? -> //跳转至编辑
            val bundle = Bundle()
            // Passes 3 under "water_num", matching the number in the "watermark3" prefs key that
            // this fragment reads.
            bundle.putInt("water_num", 3)
            activity?.let {
                AppUtils.startFragmentActivityWithBundle(
                    it,
                    bundle,
                    EditWaterMarkAcitivity().javaClass
                )
            }
        }
        (findViewCached(R.id.drag_image) as DragView?)!!.setOnDragViewClickListener { v: View? -> //跳转至编辑
            val bundle = Bundle()
            bundle.putInt("water_num", 3)
            activity?.let {
                AppUtils.startFragmentActivityWithBundle(
                    it,
                    bundle,
                    EditWaterMarkAcitivity().javaClass
                )
            }
        }

        (findViewCached(R.id.ll_draw) as DragView?)!!.setOnMoveFinishListener { translationX: Float, translationY: Float ->   //赋值并缓存坐标
            if (!landscape) {
                // Portrait offsets. The whole watermark object is reserialized so the next refresh
                // restores the new position.
                watermark.translationX = translationX
                watermark.translationY = translationY
                PrefsCache.getInstance().put("watermark3", Gson().toJson(watermark))
            } else {
                // Landscape offsets are kept separately, so each orientation remembers its own
                // placement.
                watermark.horizontalTranslationX = translationX
                watermark.horizontalTranslationY = translationY
                PrefsCache.getInstance().put("watermark3", Gson().toJson(watermark))
            }
        }
        (findViewCached(R.id.drag_image) as DragView?)!!.setOnMoveFinishListener { translationX: Float, translationY: Float ->   //赋值并缓存坐标
            if (!landscape) {
                // The logo view has its own portrait and landscape offset pairs, stored in the
                // same JSON as the text block.
                watermark.logotranslationX = translationX
                watermark.logotranslationY = translationY
                PrefsCache.getInstance().put("watermark3", Gson().toJson(watermark))
            } else {
                watermark.logoHorizontalTranslationX = translationX
                watermark.logoHorizontalTranslationY = translationY
                PrefsCache.getInstance().put("watermark3", Gson().toJson(watermark))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getInstance().unregister(this)
    }

    companion object {
        /**
         * Takes no arguments; all displayed state comes from prefs and events.
         */
        fun create(): WaterMarkThreeFragment {
            val itemFragment = WaterMarkThreeFragment()
            return itemFragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up changes saved by the edit activity when the user
        // returns.
        refreshWaterMark()
    }

    /**
     * 横竖屏切换监听
     *
     * @param rotationEventBus
     */
    @Subscribe
    fun onRotationEvent(rotationEventBus: RotationEvent) {
        // The count is read as degrees: 0 or 180 selects portrait and 90 or 270 selects landscape.
        // Any other value leaves the flag and offsets unchanged.
        if (rotationEventBus.count == 0 || rotationEventBus.count == 180) {
            landscape = false //竖屏
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationX = watermark.translationX
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationY = watermark.translationY
            (findViewCached(R.id.drag_image) as DragView?)!!.translationX = watermark.logotranslationX
            (findViewCached(R.id.drag_image) as DragView?)!!.translationY = watermark.logotranslationY
        }
        if (rotationEventBus.count == 90 || rotationEventBus.count == 270) {
            landscape = true  //横屏
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationX =
                watermark.horizontalTranslationX
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationY =
                watermark.horizontalTranslationY
            (findViewCached(R.id.drag_image) as DragView?)!!.translationX =
                watermark.logoHorizontalTranslationX
            (findViewCached(R.id.drag_image) as DragView?)!!.translationY =
                watermark.logoHorizontalTranslationY
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Banner results arrive through showAdvertBanners.
        mPresenter?.loadBanners()
    }
    /**
     * 刷新水印数据
     */
    fun refreshWaterMark() {
        // Uses the stored JSON when present; otherwise a default WaterMrakDataBean is used, so
        // later reads always have an object.
        if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark3", "") as CharSequence?)) {
            //还原数据
            val gson = Gson()
            val json = PrefsCache.getInstance().get("watermark3", "") as String
            watermark = gson.fromJson(json, WaterMrakDataBean().javaClass)
        } else watermark = WaterMrakDataBean()
        // Requests the advert behind the logo value; showAdvertList then loads its picture.
        if (StringUtils.isNotEmpty(watermark.logo)) {
            logoUrl=watermark.logo
            logoUrl?.let { mPresenter?.loadAdvert(it) }
        }

        // The plate is read again on every refresh, so a changed stored plate is picked up.
        plate =
            if (!TextUtils.isEmpty(watermark.plate)) watermark.plate else resources.getString(R.string.set_plate)
        (findViewCached(R.id.water_plate) as TextView?)!!.text =
            plate //车牌
        // Without a selected location, the raw location is shown. With one, it becomes
        // selected(location), e.g. "Depot" and "Main St" give "Depot(Main St)". If location still
        // holds its initial placeholder, the placeholder is shown alone.
        if (TextUtils.isEmpty(PrefsCache.getInstance().get("selectLocation", "") as CharSequence))
            (findViewCached(R.id.water_location) as TextView?)!!.text =
                location
        else {
            if (location != "暂无地址") (findViewCached(R.id.water_location) as TextView?)!!.text =
                (PrefsCache.getInstance().get("selectLocation", "") as String) + "(" + location + ")" else (findViewCached(
                R.id.water_location
            ) as TextView?)!!.text = location
        }
        // An empty remark shows the hremark string resource instead.
        if (TextUtils.isEmpty(watermark.remark)) {
            (findViewCached(R.id.water_remark) as TextView?)!!.text =
                resources.getString(R.string.hremark)
        } else {
            (findViewCached(R.id.water_remark) as TextView?)!!.text = watermark.remark //备注
        }
        // A positive logoWidth resizes the logo view at a 170:24 ratio, e.g. 340 gives a height of
        // (340/170*24) = 48. A null or non-positive width keeps the layout size. After that,
        // logoAlpha is read as a percentage and must be non-null, e.g. 50 gives an alpha of 0.5.
        val logoWidth = watermark.logoWidth
        if (logoWidth != null) {
            if (logoWidth > 0) {  //设置宽度
                val layoutParams = (findViewCached(R.id.drag_image) as DragView?)!!.layoutParams
                layoutParams.width = logoWidth
                layoutParams.height = (logoWidth.toFloat() / 170 * 24).toInt() //高度跟随变化
                (findViewCached(R.id.drag_image) as DragView?)!!.layoutParams = layoutParams
            }
        }
        (findViewCached(R.id.watermark_logo) as ImageView?)!!.alpha =
            (watermark.logoAlpha?.toFloat()!! / 100)
        //logo透明度
        if (!landscape) {  //设置logo、车牌坐标
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationX = watermark.translationX
            (findViewCached(R.id.ll_draw) as DragView?)!!.translationY = watermark.translationY
            (findViewCached(R.id.drag_image) as DragView?)!!.translationX = watermark.logotranslationX
            (findViewCached(R.id.drag_image) as DragView?)!!.translationY = watermark.logotranslationY
        }
        // In landscape the offsets above are not reapplied, so the placement set by
        // onRotationEvent is kept. The logo is then shown or removed from layout according to
        // isShowLogo.
        if (watermark.isShowLogo) {
            (findViewCached(R.id.watermark_logo) as ImageView?)!!.visibility =
                View.VISIBLE //显示logo
        } else {
            (findViewCached(R.id.watermark_logo) as ImageView?)!!.visibility =
                View.GONE //隐藏logo
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(id: Int): View? {
        // The lookup goes through the fragment's current view, so it returns null before
        // onCreateView and after onDestroyView.
        return viewCache.getOrPut(id) { view?.findViewById(id) }
    }

    override fun getLayoutId(): Int {
        // This fragment uses the item_watertwo_layout layout.
        return R.layout.item_watertwo_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops a view from a destroyed hierarchy from being returned after the view
        // is recreated.
        clearViewCache()
    }

    /**
     * 监听位置更新
     *
     * @param locationEventBus
     */
    @Subscribe
    fun onReceivedLocationEvent(locationEventBus: LocationEvent) {
        // The update is posted to the UI thread before touching views. The location field is also
        // updated, so the next refreshWaterMark builds the same text.
        PictureThreadUtils.runOnUiThread {
            location = locationEventBus.location
            val selectLocation = PrefsCache.getInstance().get("selectLocation", "") as String
            (findViewCached(R.id.water_location) as TextView?)!!.text =
                if (TextUtils.isEmpty(selectLocation) || location == "暂无地址") location else "$selectLocation($location)"
        }
    }

    /**
     * 监听时间、日期
     *
     * @param timeDateEvent
     */
    @Subscribe
    fun onReceivedTimeEvent(timeDateEvent: TimeDateEvent) {
        // Safe casts skip the update when the view is not currently available.
        PictureThreadUtils.runOnUiThread {
            val view = (findViewCached(R.id.water_time) as? TextView)
            if (view != null) {
                view.text = timeDateEvent.time
            }
            val view2 = (findViewCached(R.id.water_date) as? TextView)
            if (view2 != null) {
                view2.text = timeDateEvent.date
            }
        }
    }
}
