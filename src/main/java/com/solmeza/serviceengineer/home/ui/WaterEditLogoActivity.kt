/*
 * Lets the user adjust a watermark logo's size, opacity and position for one of three watermark
 * slots, chosen by the "water_num" extra and stored as JSON in PrefsCache under "watermark1" to
 * "watermark3". initViews wires the seekbars, drag view and buttons, and onResume calls
 * loadWaterMarkData to rebuild waterMarkDataBean from storage and push its values into the
 * seekbars and views. Position is saved each time a drag finishes, while size and opacity are
 * saved only from the toolbar action or the bottom save text. The drag and save handlers write to
 * the lateinit waterMarkDataBean, so they rely on loadWaterMarkData having assigned it first.
 */
package com.solmeza.serviceengineer.home.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar

import app.base.ImageLoader
import app.base.PrefsCache
import app.base.StringUtils
import app.nav.AppUtils
import app.base.StatusBarUtils

import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.WaterEditLogoPresenter
import com.solmeza.serviceengineer.home.bean.AdvertListCanUseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean

import briderix.AdvertBannerView

import kotlinx.android.synthetic.main.water_edit_logo.*

class WaterEditLogoActivity : BaseMvpActivity<AdvertBannerView, WaterEditLogoPresenter>(), AdvertBannerView,View.OnClickListener{

    override fun getLayoutId(): Int {
        return R.layout.activity_water_edit_logo
    }

    override fun createPresenter(): WaterEditLogoPresenter {
        return WaterEditLogoPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getPresenter()?.loadAdverts()
    }

    // Pixel width of the default display; with minWidth it bounds the range that the size seekbar
    // maps onto.
    var screenWidth:Int = 0
        private set
    // Taken directly from the alpha seekbar progress and divided by 100 when applied to the logo
    // view.
    var logoAlpha :Int = 0
    var logoWidth :Int = 0
    // 170dp in pixels, the logo width at size progress 0.
    var minWidth : Int = 0
        private set
    // Watermark slot 1, 2 or 3; stays -1 when the extra is absent, and then no handler saves
    // anything.
    var waterNum : Int = -1
        private set
    private var logoUrl : String? = null
    lateinit var waterMarkDataBean :WaterMrakDataBean

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val defaultDisplay = windowManager.defaultDisplay
        screenWidth = defaultDisplay.width;
        minWidth = StatusBarUtils.dp2px(this, 170f)
        // The save action copies the current alpha and width into the slot's bean and stores it
        // before finishing; for a waterNum outside 1–3 it just finishes. The back action finishes
        // without saving size or opacity, though a finished drag has already been stored.
        AppUtils.initToolBarWithColor(toolbar,"调整品牌图片","保存", R.color.textColorPrimary, R.color.transparent, R.drawable.img_nav_back,0,true,{
            when(waterNum){
                1->{
                    waterMarkDataBean.logoAlpha = logoAlpha
                    waterMarkDataBean.logoWidth = logoWidth
                    PrefsCache.getInstance().put("watermark1",waterMarkDataBean)
                }
                2->{
                    waterMarkDataBean.logoAlpha = logoAlpha
                    waterMarkDataBean.logoWidth = logoWidth
                    PrefsCache.getInstance().put("watermark2",waterMarkDataBean)
                }
                3->{
                    waterMarkDataBean.logoAlpha = logoAlpha
                    waterMarkDataBean.logoWidth = logoWidth
                    PrefsCache.getInstance().put("watermark3",waterMarkDataBean)
                }
            }
            finish()
        },null,{
            finish()
        })
        // The toolbar lambda reads waterNum only when tapped, so reading it after the toolbar
        // setup still works.
        waterNum = this.intent.getIntExtra("water_num",-1);
        size_seekbar_logo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //放大缩小品牌图片
                val scale = progress / 100.0f;
                // Linear map from minWidth to screenWidth: with screenWidth 1080 and minWidth 510,
                // progress 50 gives 510 + 0.5 × 570 = 795, and progress 100 gives the full screen
                // width.
                logoWidth = minWidth + (scale * (screenWidth - minWidth)).toInt()
                updateDragViewHeight()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //seekbar开始
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //seekbar停止
            }
        })

        alpha_seekbar_logo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               logoAlpha = progress
                refreshLogoAlpha()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Each finished drag writes the new translation into the slot's stored data right away,
        // independent of the save buttons.
        drag_ll.setOnMoveFinishListener { x, y ->
            //滑动之后监听返回结果
            when(waterNum){
                1->{
                    waterMarkDataBean.logotranslationX = x
                    waterMarkDataBean.logotranslationY = y
                    PrefsCache.getInstance().put("watermark1",waterMarkDataBean)
                }
                2->{
                    waterMarkDataBean.logotranslationX = x
                    waterMarkDataBean.logotranslationY = y
                    PrefsCache.getInstance().put("watermark2",waterMarkDataBean)
                }
                3->{
                    waterMarkDataBean.logotranslationX = x
                    waterMarkDataBean.logotranslationY = y
                    PrefsCache.getInstance().put("watermark3",waterMarkDataBean)
                }
            }
        }

        bottom_size_text.setOnClickListener(this)
        bottom_background_text.setOnClickListener(this)
    }

    // p0 may be null, in which case viewID is null and no branch runs.
    override fun onClick(p0: View?) {
        val viewID:Int? = p0?.id
        when(viewID){
            R.id.bottom_size_text ->{
                //选择品牌图片
               val bundle = Bundle()
                bundle.putInt("water_num",waterNum)
                // Passes the slot number on so the selection screen works on the same slot; when
                // this activity resumes, onResume reloads the slot from PrefsCache.
                AppUtils.startActivityWithBundle(this@WaterEditLogoActivity,bundle, WaterMarkLogoSelectActivity().javaClass)
            }
            // Same save steps as the toolbar action.
            R.id.bottom_background_text ->{
                //保存品牌图片设置
                when(waterNum){
                    1->{
                        waterMarkDataBean.logoAlpha = logoAlpha
                        waterMarkDataBean.logoWidth = logoWidth
                        PrefsCache.getInstance().put("watermark1",waterMarkDataBean)
                    }
                    2->{
                        waterMarkDataBean.logoAlpha = logoAlpha
                        waterMarkDataBean.logoWidth = logoWidth
                        PrefsCache.getInstance().put("watermark2",waterMarkDataBean)
                    }
                    3->{
                        waterMarkDataBean.logoAlpha = logoAlpha
                        waterMarkDataBean.logoWidth = logoWidth
                        PrefsCache.getInstance().put("watermark3",waterMarkDataBean)
                    }
                }
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume replaces any unsaved size or opacity change with the stored
        // values after returning from another screen.
        loadWaterMarkData()
    }

    fun loadWaterMarkData(){
        if (waterNum != -1){
            when(waterNum){
                1->{
                    // A stored slot is a JSON string; an empty value, the default when the key is
                    // missing, yields a fresh bean instead of parsing.
                    if(!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark1","") as CharSequence)){
                        val waterMarkDataStr = PrefsCache.getInstance().get("watermark1","") as String
                        val gson = Gson()
                        var waterMrakDataBean = WaterMrakDataBean()
                        waterMrakDataBean = gson.fromJson(waterMarkDataStr, WaterMrakDataBean::class.java)
                        waterMarkDataBean = waterMrakDataBean
                    }else{
                        waterMarkDataBean = WaterMrakDataBean();
                    }
                }
                2->{
                    if(!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark2","") as CharSequence)){
                        val waterMarkDataStr = PrefsCache.getInstance().get("watermark2","") as String
                        val gson = Gson()
                        var waterMrakDataBean = WaterMrakDataBean()
                        waterMrakDataBean = gson.fromJson(waterMarkDataStr, WaterMrakDataBean::class.java)
                        waterMarkDataBean = waterMrakDataBean
                    }else{
                        waterMarkDataBean = WaterMrakDataBean();
                    }
                }
                3->{
                    if(!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark3","") as CharSequence)){
                        val waterMarkDataStr = PrefsCache.getInstance().get("watermark3","") as String
                        val gson = Gson()
                        var waterMrakDataBean = WaterMrakDataBean()
                        waterMrakDataBean = gson.fromJson(waterMarkDataStr, WaterMrakDataBean::class.java)
                        waterMarkDataBean = waterMrakDataBean
                    }else{
                        waterMarkDataBean = WaterMrakDataBean();
                    }
                }
            }
        }else{
            waterMarkDataBean = WaterMrakDataBean();
        }
        logoAlpha = waterMarkDataBean.logoAlpha
        // A stored width of 0 means none was saved, so the drag view's current layout width is
        // used.
        logoWidth =  if (waterMarkDataBean.logoWidth != 0 ){
            waterMarkDataBean.logoWidth
        }else{
            drag_ll.layoutParams.width
        }
        if (logoWidth != 0){
            // Integer division inverts the size formula: 795 gives ((795 − 510) × 100) / 570 = 50.
            size_seekbar_logo.progress = (((logoWidth - minWidth) * 100) / (screenWidth - minWidth))
        }else{
            // Reached only when both the stored width and the layout width are 0.
            logoWidth = drag_ll.layoutParams.width
            size_seekbar_logo.progress = (((logoWidth - (screenWidth/2)) * 100) / (screenWidth/2))
        }
        // Setting progress here can fire the seekbar listeners, which recompute logoWidth from the
        // new progress before the view updates below.
        alpha_seekbar_logo.progress = logoAlpha
        updateDragViewHeight()
        refreshLogoAlpha()
        // A stored logo value is sent to loadAdvertById, and showAdvertList loads the image only
        // when the returned advertId equals it.
        if (StringUtils.isNotEmpty(waterMarkDataBean.logo)){
            logoUrl = waterMarkDataBean.logo
            logoUrl?.let {
                getPresenter()?.loadAdvertById(it)
            }
        }
    }

    fun updateDragViewHeight(){
       val layoutParams = drag_ll.layoutParams
       layoutParams.width = logoWidth
       // Height keeps a 170:24 aspect ratio, so a 510 px width gives a 72 px height.
       layoutParams.height = (logoWidth.toFloat()/170*24).toInt()
        drag_ll.layoutParams= layoutParams
    }

    fun refreshLogoAlpha(){
        // Converts the seekbar-style value to a view alpha, so 50 becomes 0.5.
        watermark_logo.alpha = this.logoAlpha.toFloat()/100.0f
    }

    override fun showAdvertList(adverts: AdvertListCanUseBean) {
       // A response for any other advert id leaves the current image unchanged; a missing picture
       // URL loads nothing.
       if(adverts.data.advertId.equals(logoUrl)){
           adverts.data.advertPictureUrl?.let { loadAdvertImage(it) }
       }
    }

    override fun showAdvertBanners(advertBanners: MutableList<HomeBannerNewBean>) {
        if (!advertBanners.isEmpty()){
            if (advertBanners.size>0){
                // An empty adverts list in the first banner shows no fallback image.
                val bannerModel = advertBanners[0].adverts.firstOrNull() ?: return
                // The first advert of the first banner is shown only when no logo is stored, so a
                // selected logo is never replaced by it; a missing picture URL is passed on as an
                // empty string.
                if (StringUtils.isEmptyOrNull(logoUrl)) {
                    loadAdvertImage(bannerModel.advertPictureUrl?: "")
                }
            }
        }
    }

    // Used by both advert callbacks to put the chosen picture into watermark_logo.
    fun loadAdvertImage(advertPictureUrl: String){
        //加载品牌图片
        val homeBtnImg = watermark_logo
        ImageLoader.loadImage(this, advertPictureUrl, homeBtnImg, 0)
    }

}
