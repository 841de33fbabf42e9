/*
 * Screen for editing one of the watermark presets. It picks a preset by the "water_num" extra,
 * loads that preset's bean from PrefsCache or starts a blank one, and mirrors the bean's four show
 * flags into switches. Each switch change updates the bean and refuses to leave all four flags
 * off; otherwise it writes the bean back under the preset's key. The change buttons open
 * sub-editors and pass the same preset number on, and the sure button just closes the screen.
 */
package com.solmeza.serviceengineer.home.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.base.PrefsCache
import com.google.gson.Gson
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.EditWaterMarkPresenter
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import kotlinx.android.synthetic.main.water_mark_activity.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*
import app.nav.AppUtils

class EditWaterMarkAcitivity : BaseMvpActivity<Any, EditWaterMarkPresenter>(), View.OnClickListener {

    /**
     * Set in initView for preset numbers -1 to 3. Every listener and saveWaterMarkConfig read and
     * change this one instance.
     */
    lateinit var waterMarkDataBean: WaterMrakDataBean

    private  var waterNum :Int =-1
    override fun getLayoutId(): Int = R.layout.water_mark_activity

    override fun createPresenter(): EditWaterMarkPresenter = EditWaterMarkPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = getString(R.string.add_water_mark)
        iv_back.setOnClickListener { finish() }
        iv_right1.visibility = View.GONE

        // With no extra the preset defaults to 1, so -1 only applies when a caller passes it
        // explicitly. In that case the bean starts blank and saveWaterMarkConfig never persists
        // it.
        waterNum = intent.getIntExtra("water_num",1)
        when(waterNum){
            -1 -> waterMarkDataBean = WaterMrakDataBean()
            1 ->{
                val waterMrakConfig1 = PrefsCache.getInstance().get("watermark1","")
                if (TextUtils.isEmpty(waterMrakConfig1 as CharSequence)){
                    waterMarkDataBean =  WaterMrakDataBean()
                }else{
                    // The stored value is read a second time and parsed as JSON into a
                    // WaterMrakDataBean. A blank stored value skips parsing and falls back to a
                    // default bean.
                    waterMarkDataBean = Gson().fromJson(PrefsCache.getInstance().get("watermark1","") as String, WaterMrakDataBean().javaClass)
                }
            }
            2 ->{
                val waterMrakConfig2 = PrefsCache.getInstance().get("watermark2","")
                if (TextUtils.isEmpty(waterMrakConfig2 as CharSequence)){
                    waterMarkDataBean =  WaterMrakDataBean()
                }else{
                    waterMarkDataBean =  Gson().fromJson(PrefsCache.getInstance().get("watermark2","") as String, WaterMrakDataBean().javaClass)
                }
            }
            //默认展示不可更改
            3 ->{
                val waterMrakConfig3 = PrefsCache.getInstance().get("watermark3","")
                if (TextUtils.isEmpty(waterMrakConfig3 as CharSequence)){
                    waterMarkDataBean =  WaterMrakDataBean()
                }else{
                    waterMarkDataBean =  Gson().fromJson(PrefsCache.getInstance().get("watermark3","") as String, WaterMrakDataBean().javaClass)
                }
                // Preset 3 also hides the size-and-colour entry, so its onClick branch cannot be
                // reached for that preset.
                change_size_color.visibility = View.GONE
            }
        }



        change_logo.setOnClickListener(this)
        change_location.setOnClickListener(this)
        change_remark.setOnClickListener(this)
        change_size_color.setOnClickListener(this)

        sure.setOnClickListener(this)

        // The switches are set before any listener is attached, so loading the bean does not
        // trigger a save.
        switch_logo.isChecked = waterMarkDataBean.isShowLogo
        switch_time.isChecked = waterMarkDataBean.isShowTime
        switch_location.isChecked = waterMarkDataBean.isShowLocation
        switch_remark.isChecked = waterMarkDataBean.isShowRemark
        // For preset 3, the time, location and remark switches are locked and given a disabled
        // drawable. The logo switch stays editable.
        if(waterNum == 3){
            switch_time.isEnabled  = false
            switch_time.isClickable = false
            switch_time.setButtonDrawable(R.drawable.button_custom_disabled)
            switch_location.isEnabled  = false
            switch_location.isClickable = false
            switch_location.setButtonDrawable(R.drawable.button_custom_disabled)
            switch_remark.isEnabled  = false
            switch_remark.isClickable = false
            switch_remark.setButtonDrawable(R.drawable.button_custom_disabled)
        }

        //是否展示logo
        switch_logo.setOnCheckedChangeListener { _, isChecked ->
            waterMarkDataBean.isShowLogo = isChecked
            // The flag is written first so the check sees the new state. If all four flags are now
            // off, the flag and the switch are turned back on. Re-checking the switch fires this
            // listener again with true, and that second pass saves the bean.
            if (ensureAtLeastOneOption()) {
                waterMarkDataBean.isShowLogo = true
                switch_logo.isChecked = true
            } else {
                saveWaterMarkConfig()
            }
        }

        //是否展示拍摄时间
        switch_time.setOnCheckedChangeListener { _, isChecked ->
            waterMarkDataBean.isShowTime = isChecked
            if (ensureAtLeastOneOption()) {
                waterMarkDataBean.isShowTime = true
                switch_time.isChecked = true
            } else {
                saveWaterMarkConfig()
            }
        }

        //是否展示拍摄地点
        switch_location.setOnCheckedChangeListener { _, isChecked ->
            waterMarkDataBean.isShowLocation = isChecked
            if (ensureAtLeastOneOption()) {
                waterMarkDataBean.isShowLocation = true
                switch_location.isChecked = true
            } else {
                saveWaterMarkConfig()
            }
        }

        //是否展示备注
        switch_remark.setOnCheckedChangeListener { _, isChecked ->
            waterMarkDataBean.isShowRemark = isChecked
            if (ensureAtLeastOneOption()) {
                waterMarkDataBean.isShowRemark = true
                switch_remark.isChecked = true
            } else {
                saveWaterMarkConfig()
            }
        }
    }

    /**
     * Returns true only when all four show flags on the bean are false, after showing a toast
     * asking the user to keep at least one setting. If any flag is on, it returns false with no
     * toast. Callers treat true as a veto.
     */
    fun ensureAtLeastOneOption(): Boolean {
        if (waterMarkDataBean.isShowLogo || waterMarkDataBean.isShowTime
            || waterMarkDataBean.isShowLocation || waterMarkDataBean.isShowRemark
        ) {
            return false
        }
        AppUtils.showToast(this@EditWaterMarkAcitivity, "最少保留一项设置")
        return true
    }

    /**
     * Writes the bean under watermark1, watermark2 or watermark3 to match the preset. Preset -1 is
     * not stored.
     */
    fun saveWaterMarkConfig() {
        when (waterNum) {
            1 -> PrefsCache.getInstance().put("watermark1", waterMarkDataBean)
            2 -> PrefsCache.getInstance().put("watermark2", waterMarkDataBean)
            3 -> PrefsCache.getInstance().put("watermark3", waterMarkDataBean)
        }
    }

    /**
     * Each change button starts its editor with a Bundle holding water_num, the same key initView
     * reads, so the sub-screen works on the same preset.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sure -> finish()

            R.id.change_logo -> {
                val bundle = Bundle()
                bundle.putInt("water_num",waterNum)
                AppUtils.startActivityWithBundle(this, bundle, WaterEditLogoActivity().javaClass)
            }
            R.id.change_location -> {
                val bundle = Bundle()
                bundle.putInt("water_num",waterNum)
                AppUtils.startActivityWithBundle(this, bundle, WaterMarkLocationActivity().javaClass)
            }
            R.id.change_remark -> {
                val bundle = Bundle()
                bundle.putInt("water_num",waterNum)
                AppUtils.startActivityWithBundle(this, bundle, WaterMarkRemarkActivity().javaClass)
            }
            R.id.change_size_color -> {
                val bundle = Bundle()
                bundle.putInt("water_num",waterNum)
                AppUtils.startActivityWithBundle(this,bundle,EditViewWaterMarkActivity().javaClass)
            }
        }
    }
}
