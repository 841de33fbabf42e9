/*
 * Lets the user restyle one of two watermark layouts and saves the result. `initView` reads the
 * style number from the intent and loads the saved `WaterMrakDataBean` for that style from
 * `PrefsCache`, or a fresh bean if none is stored. `loadStyleOne` or `loadStyleTwo` then copies
 * the bean's values into the working fields (colors, alphas, width, text size), the seek bars and
 * the preview views. Seek bars and color lists change only those fields and call the matching
 * apply method to repaint the preview. Saving writes the fields back into the bean, stores it
 * under the style's key and finishes; a drag of the preview stores its offset right away.
 */
package com.solmeza.serviceengineer.home.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsCache
import app.nav.AppUtils.initToolBarWithColor
import app.base.StatusBarUtils
import event.bus.EventBus2
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter
import com.solmeza.serviceengineer.home.adapter.ColorSelectAdapter
import com.solmeza.serviceengineer.home.bean.SelectBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean
import com.solmeza.serviceengineer.widget.DragView
import org.greenrobot.eventbus.Subscribe
import model.TimeDateEvent

/**
 * 编辑水印样式
 */
class EditViewWaterMarkActivity : BaseMvpActivity<Any, CommentPresenter>(), View.OnClickListener {
    /**
     * 1 or 2 selects the layout, preference key and apply branch; -1 (no extra) matches no branch
     * in the apply, load or save code.
     */
    var styleType = -1
    /**
     * Two hex digits of alpha, placed before `backColor` to form an `#AARRGGBB` string.
     */
    var backAlpha = ""
    var textAlpha = ""
    /**
     * In sp; seek bar progress 0..100 maps to 12..28.
     */
    var textSize = 0f
    /**
     * Pixel width of the draggable preview; the width seek bar maps it to the range from half the
     * screen width up to the full width.
     */
    var width = 0

    /**
     * Set in every branch of `initView` before the listeners that read it are attached, so save
     * and drag handlers always find it initialized.
     */
    lateinit var waterMarkDataBean: WaterMrakDataBean

    /**
     * Fallback text shown when no stored location exists; the load methods compare against this
     * exact string to decide whether to append it in parentheses.
     */
    private var location = "暂无地址"
    /**
     * Each palette entry is added to both lists as an unselected `SelectBean`, so background and
     * text choices are tracked separately.
     */
    private var backgroundColors: MutableList<SelectBean> = ArrayList()
    private var textColors: MutableList<SelectBean> = ArrayList()
    /**
     * Created on first access in `initView`, before the lists are handed to them and the recycler
     * views are bound.
     */
    private val backgroundAdapter by lazy { ColorAdapterFactory() }
    private val textAdapter by lazy { ColorAdapterFactoryB() }

    /**
     * Six-digit RGB hex strings without `#`; the chosen one becomes `backColor` or `textColor` and
     * gets an alpha prefix before parsing.
     */
    private var colorPalette: List<String> = listOf(
        "0060FE", "00C9C8", "08C416", "FF7800", "E1050C", "A708A9", "00B3EF",
        "21F8C2", "6AE819", "FFBD21", "FF5E5E", "C357EB", "52E0F4", "7EF9DA",
        "86FF1F", "FDEF4D", "F49D81", "E69EF2", "000000", "FFFFFF"
    )

    /**
     * Read once in `initView`; both width formulas divide by half of it.
     */
    var screenWidth = 0

    /**
     * Six hex digits with no `#`; `applyBackground` and the load methods join it with `backAlpha`.
     */
    var backColor = ""

    var textColor = ""

    /**
     * The order matters here: `styleType` must be read and the bean loaded before the seek bar
     * listeners are attached. Because the listeners come later, the progress values set during the
     * first load do not fire them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registration is paired with the unregister in `onDestroy`; it lets `onReceivedTimeEvent`
        // fill in the preview's time and date.
        EventBus2.getInstance().register(this)

        // Width of the default display in pixels, captured before any width conversion runs.
        screenWidth = windowManager.defaultDisplay.width
        // The toolbar's action repeats the `tv_save` path: it copies the six working fields into
        // the bean, stores it under the style's key and closes. With styleType -1 it only closes.
        initToolBarWithColor(findViewById(R.id.toolbar), "设置样式", "保存",
            R.color.white, R.color.main, R.mipmap.ic_nav_back_white, 0, true, {

                when (styleType) {
                    1 -> {
                        waterMarkDataBean.textAlpha = textAlpha
                        waterMarkDataBean.backAlpha = backAlpha
                        waterMarkDataBean.backColor = backColor
                        waterMarkDataBean.textColor = textColor
                        waterMarkDataBean.width = width
                        waterMarkDataBean.textSize = textSize
                        PrefsCache.getInstance().put("watermark1", waterMarkDataBean)
                    }

                    2 -> {
                        waterMarkDataBean.textAlpha = textAlpha
                        waterMarkDataBean.backAlpha = backAlpha
                        waterMarkDataBean.backColor = backColor
                        waterMarkDataBean.textColor = textColor
                        waterMarkDataBean.width = width
                        waterMarkDataBean.textSize = textSize
                        PrefsCache.getInstance().put("watermark2", waterMarkDataBean)

                    }
                }
                finish()

            }, null, { finish() })



        // Defaults to -1 when the extra is missing; that leads to the branch that only creates an
        // empty bean.
        styleType = intent.getIntExtra("water_num", -1)

        // The stored value is read as a String; when it is empty, the fallback text is used
        // instead.
        location =
            if (TextUtils.isEmpty(PrefsCache.getInstance().get("water_location", "") as String)) {
                "暂无地址"
            } else {
                PrefsCache.getInstance().get("water_location", "") as String
            }





        // Each color gets its own `SelectBean` in both lists, so marking one as selected in one
        // list does not touch the other.
        colorPalette.forEach {
            backgroundColors.add(SelectBean(false, it))
            textColors.add(SelectBean(false, it))
        }

        // At this point `backColor` and `textColor` are still empty; the load methods set them and
        // call `setSelectedText` again at their end.
        backgroundAdapter.setList(backgroundColors)
        backgroundAdapter.setSelectedText(backColor)
        // A tap stores the chosen hex string and repaints at once using the current alpha. The
        // bean is updated only on save.
        backgroundAdapter.setSelectListener { item ->
            backColor = item.text
            applyBackground()
        }
        textAdapter.setList(textColors)
        textAdapter.setSelectedText(textColor)
        textAdapter.setSelectListener { item ->
            textColor = item.text
            applyTextColor()
        }

        // 处理不同样式的初始化
        when (styleType) {
            -1 -> {
                // Without a style number no layout is loaded, but the bean is still created so
                // later handlers can reference it.
                waterMarkDataBean = WaterMrakDataBean()
            }

            1 -> {
                // An empty stored value means nothing was saved yet, so a default bean is used.
                if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark1", "") as CharSequence)) {
                    val gson = Gson()
                    val json = PrefsCache.getInstance().get("watermark1", "") as String
                    // The stored value is read back as a String and parsed with Gson into a
                    // `WaterMrakDataBean`.
                    waterMarkDataBean = gson.fromJson(json, WaterMrakDataBean()::class.java)
                } else {
                    waterMarkDataBean = WaterMrakDataBean()
                }
                // Loading happens before the visibility switch. Only the container for the chosen
                // style stays visible.
                loadStyleOne()
                findViewById<View>(R.id.ll_content2).visibility = View.GONE
                findViewById<View>(R.id.ll_content).visibility = View.VISIBLE

            }

            2 -> {
                if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark2", "") as CharSequence)) {
                    val gson = Gson()
                    val json = PrefsCache.getInstance().get("watermark2", "") as String
                    waterMarkDataBean = gson.fromJson(json, WaterMrakDataBean()::class.java)
                } else {
                    waterMarkDataBean = WaterMrakDataBean()
                }
                loadStyleTwo()
                findViewById<View>(R.id.ll_content).visibility = View.GONE
                findViewById<View>(R.id.ll_content2).visibility = View.VISIBLE
            }
        }

        // 初始化SeekBar监听器
        findViewById<SeekBar>(R.id.size_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Integer arithmetic for progress 0..100: progress 0 gives 12, 50 gives 20, 100
                // gives 28, and 37 gives 12 + 592/100 = 17.
                textSize = (12 + progress * 16 / 100).toFloat()
                applyTextSize()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        findViewById<SeekBar>(R.id.width_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                // With screenWidth 1080, progress 0 gives 540, progress 50 gives 540 + 270 = 810,
                // and progress 100 gives 1080.
                width = (screenWidth / 2) + ((progress / 100f) * (screenWidth / 2)).toInt()
                applyWidth()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        findViewById<SeekBar>(R.id.back_alpha_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For progress 0..255 the result is the alpha byte in lower-case hex, for example
                // 10 becomes "a" and 255 becomes "ff".
                backAlpha = Integer.toHexString(progress)
                // A single digit is padded, so "a" becomes "0a"; without the pad the color string
                // would have seven digits and `Color.parseColor` would reject it.
                if (backAlpha.length == 1) {
                    backAlpha = "0$backAlpha"
                }
                applyBackground()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        findViewById<SeekBar>(R.id.text_alpha_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                textAlpha = Integer.toHexString(progress)
                if (textAlpha.length == 1) {
                    textAlpha = "0$textAlpha"
                }
                applyTextColor()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // 初始化RecyclerView
        findViewById<RecyclerView>(R.id.recycler_backgroud_color).apply {
            // A horizontal layout shows the palette as one scrolling row.
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = backgroundAdapter
        }

        findViewById<RecyclerView>(R.id.recycler_text_color).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = textAdapter
        }

        // 保存拖拽位置
        findViewById<DragView>(R.id.drag_ll).setOnMoveFinishListener { translationX, translationY ->
            saveDragPosition(this, translationX, translationY)
        }

        // All five controls share `onClick`, which dispatches on the view id.
        findViewById<View>(R.id.change_size).setOnClickListener(this)
        findViewById<View>(R.id.change_back_color).setOnClickListener(this)
        findViewById<View>(R.id.change_text_color).setOnClickListener(this)
        findViewById<View>(R.id.tv_reset).setOnClickListener(this)
        findViewById<View>(R.id.tv_save).setOnClickListener(this)
    }

    /**
     * Copies the bean into the working fields, seek bars and style-one preview. It is also used by
     * reset, which discards unsaved edits. On reset the seek bar listeners exist, so setting their
     * progress also fires the apply methods.
     */
    fun loadStyleOne() {
        textSize = waterMarkDataBean.textSize
        findViewById<TextView>(R.id.water_one_remark).apply {
            waterMarkDataBean?.let {
                // A textSize of 0 means unset; 14 sp is used instead.
                val size = if (it.textSize != 0f) it.textSize else 14f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            }
        }
        findViewById<TextView>(R.id.water_one_location).apply {
            waterMarkDataBean?.let {
                val size = if (it.textSize != 0f) it.textSize else 14f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            }
        }
        findViewById<TextView>(R.id.water_one_time).apply {
            waterMarkDataBean?.let {
                val size = if (it.textSize != 0f) it.textSize else 14f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            }
        }
        findViewById<TextView>(R.id.water_one_date).apply {
            waterMarkDataBean?.let {
                val size = if (it.textSize != 0f) it.textSize else 14f
                // The date line is drawn 2 sp smaller than the other lines.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 2)
            }
        }

        // Style-one defaults: white background at alpha 0x57 (87), and white text fully opaque
        // (0xFF).
        backColor =
            if (!TextUtils.isEmpty(waterMarkDataBean?.backColor)) waterMarkDataBean.backColor.toString() else "FFFFFF"

        textColor =
            if (!TextUtils.isEmpty(waterMarkDataBean.textColor)) waterMarkDataBean.textColor.toString() else "FFFFFF"

        backAlpha =
            if (!TextUtils.isEmpty(waterMarkDataBean.backAlpha)) waterMarkDataBean.backAlpha.toString() else "57"

        textAlpha =
            if (!TextUtils.isEmpty(waterMarkDataBean.textAlpha)) waterMarkDataBean.textAlpha.toString() else "FF"


        // A width of 0 means unset; the current layout width of the drag view is used instead.
        width = if (waterMarkDataBean.width != 0) {
            waterMarkDataBean.width
        } else {
            findViewById<View>(R.id.drag_ll).layoutParams.width
        }

        textSize = if (waterMarkDataBean.textSize != 0f) {
            waterMarkDataBean.textSize
        } else {
            14f
        }

        // This is the inverse of the size listener. A textSize of 14 gives (2 * 100 / 16).toInt()
        // = 12, and 28 gives 100.
        findViewById<SeekBar>(R.id.size_seekbar).progress = ((textSize - 12) * 100 / 16).toInt()
        if (width != 0) {
            // This is the inverse of the width listener. With screenWidth 1080 and width 810, it
            // gives 270 * 100 / 540 = 50.
            findViewById<SeekBar>(R.id.width_seekbar).progress = ((width - screenWidth / 2) * 100 / (screenWidth / 2))
        } else {
            width = findViewById<View>(R.id.drag_ll).layoutParams.width
            findViewById<SeekBar>(R.id.width_seekbar).progress = ((width - screenWidth / 2) * 100 / (screenWidth / 2))
        }
        // Parses the two hex alpha digits back to a progress value, so "57" gives 87 and "FF"
        // gives 255.
        findViewById<SeekBar>(R.id.back_alpha_seekbar).progress = Integer.parseInt(backAlpha, 16)
        findViewById<SeekBar>(R.id.text_alpha_seekbar).progress = Integer.parseInt(textAlpha, 16)

        findViewById<TextView>(R.id.water_one_location).apply {

            // For example, textAlpha "FF" and textColor "FFFFFF" give "#FFFFFFFF", which is opaque
            // white.
            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_one_remark).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_one_date).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_one_time).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        // When a selected location is stored and the fallback text is not in use, the label
        // becomes "selected(location)". Otherwise only `location` is shown.
        val waterlocation = PrefsCache.getInstance().get("selectLocation", "") as String
        if (TextUtils.isEmpty(waterlocation)) {
            findViewById<TextView>(R.id.water_one_location).text = location
        } else {
            // The comparison is by exact string equality with the fallback text assigned earlier.
            if (location != "暂无地址") {
                findViewById<TextView>(R.id.water_one_location).text =
                    (PrefsCache.getInstance().get("selectLocation", "") as String) + "(" + location + ")"
            } else {
                findViewById<TextView>(R.id.water_one_location).text = location
            }

        }

        if (TextUtils.isEmpty(waterMarkDataBean?.remark)) {
            findViewById<TextView>(R.id.water_one_remark).text = resources.getString(R.string.anquanjiaozhun)
        } else {
            findViewById<TextView>(R.id.water_one_remark).text = waterMarkDataBean?.remark
        }

        if (waterMarkDataBean != null && waterMarkDataBean.isShowLocation) {
            findViewById<TextView>(R.id.water_one_location).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.water_one_location).visibility = View.GONE
        }
        if (waterMarkDataBean != null && waterMarkDataBean.isShowTime) {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
        }
        if (waterMarkDataBean != null && waterMarkDataBean.isShowRemark) {
            findViewById<TextView>(R.id.water_one_remark).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.water_one_remark).visibility = View.GONE
        }



        // The background must be a `GradientDrawable`, or the cast throws. Fill and dashed stroke
        // share one color, so the border blends with the fill.
        findViewById<LinearLayout>(R.id.ll_content).background = findViewById<LinearLayout>(R.id.ll_content).background.apply {
            (this as GradientDrawable).setColor(Color.parseColor("#$backAlpha$backColor"))
            // Arguments are stroke width 1dp, color, dash length 1dp and gap 2dp;
            // `applyBackground` uses a 2dp dash and a 4dp gap instead.
            setStroke(
                StatusBarUtils.dp2px(this@EditViewWaterMarkActivity, 1f),
                (Color.parseColor("#$backAlpha$backColor")),
                StatusBarUtils.dp2px(this@EditViewWaterMarkActivity, 1f).toFloat(),
                StatusBarUtils.dp2px(this@EditViewWaterMarkActivity, 2f).toFloat(),
            )
        }
        // A positive saved width is pushed into the layout params. Reassigning `layoutParams`
        // requests a new layout with that width.
        if (waterMarkDataBean != null && waterMarkDataBean.width!! > 0) {
            findViewById<View>(R.id.drag_ll).layoutParams = findViewById<View>(R.id.drag_ll).layoutParams.apply {
                width = waterMarkDataBean.width!!
            }
        }
        // The preview goes back to its laid-out position; a translation stored in the bean is not
        // applied here.
        findViewById<DragView>(R.id.drag_ll).translationX = 0f
        findViewById<DragView>(R.id.drag_ll).translationY = 0f

        // Marks the loaded colors in both palettes, now that `backColor` and `textColor` hold real
        // values.
        backgroundAdapter.setSelectedText(backColor)
        textAdapter.setSelectedText(textColor)
    }

    /**
     * This is the style-two version of the load. Its defaults differ: background 00B3EF at alpha
     * 0x4F, and the time line is drawn 2 sp larger instead of the date 2 sp smaller.
     */
    fun loadStyleTwo() {
        waterMarkDataBean?.let {
            val size = if (it.textSize != 0f) it.textSize else 14f
            findViewById<TextView>(R.id.water_remark).setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            findViewById<TextView>(R.id.water_location).setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            // Only the time is enlarged here, so with the default size of 14 it shows at 16 sp
            // while the other lines stay at 14.
            findViewById<TextView>(R.id.water_time).setTextSize(TypedValue.COMPLEX_UNIT_SP, size + 2)
            findViewById<TextView>(R.id.water_date).setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }


        textSize = waterMarkDataBean.textSize

        // An empty stored color falls back to 00B3EF in the palette; white is the text default.
        backColor =
            if (!TextUtils.isEmpty(waterMarkDataBean.backColor)) waterMarkDataBean.backColor.toString() else "00B3EF"

        textColor =
            if (!TextUtils.isEmpty(waterMarkDataBean.textColor)) waterMarkDataBean.textColor.toString() else "FFFFFF"

        // The default background alpha "4F" is 79 as a seek bar value.
        backAlpha =
            if (!TextUtils.isEmpty(waterMarkDataBean.backAlpha)) waterMarkDataBean.backAlpha.toString() else "4F"

        textAlpha =
            if (!TextUtils.isEmpty(waterMarkDataBean.textAlpha)) waterMarkDataBean.textAlpha.toString() else "FF"

        width = if (waterMarkDataBean.width != 0) {
            waterMarkDataBean.width
        } else {
            findViewById<View>(R.id.drag_ll).layoutParams.width
        }

        textSize = if (waterMarkDataBean.textSize != 0f) {
            waterMarkDataBean.textSize
        } else {
            14f
        }


        val waterlocation = PrefsCache.getInstance().get("selectLocation", "") as CharSequence
        if (TextUtils.isEmpty(waterlocation)) {
            findViewById<TextView>(R.id.water_location).text = location
        } else {
            if (location != "暂无地址") {
                findViewById<TextView>(R.id.water_location).text =
                    (PrefsCache.getInstance().get("selectLocation", "") as String) + "(" + location + ")"
            } else {
                findViewById<TextView>(R.id.water_location).text = location
            }

        }

        if (TextUtils.isEmpty(waterMarkDataBean?.remark)) {
            findViewById<TextView>(R.id.water_remark).text = resources.getString(R.string.anquanjiaozhun)
        } else {
            findViewById<TextView>(R.id.water_remark).text = waterMarkDataBean?.remark
        }

        findViewById<SeekBar>(R.id.size_seekbar).progress = ((textSize - 12) * 100 / 16).toInt()
        if (width != 0) {
            findViewById<SeekBar>(R.id.width_seekbar).progress = ((width - screenWidth / 2) * 100 / (screenWidth / 2))
        } else {
            width = findViewById<View>(R.id.drag_ll).layoutParams.width
            findViewById<SeekBar>(R.id.width_seekbar).progress = ((width - screenWidth / 2) * 100 / (screenWidth / 2))
        }
        // The hex alpha strings become progress values, so "4F" gives 79.
        findViewById<SeekBar>(R.id.back_alpha_seekbar).progress = Integer.parseInt(backAlpha, 16)
        findViewById<SeekBar>(R.id.text_alpha_seekbar).progress = Integer.parseInt(textAlpha, 16)


        findViewById<TextView>(R.id.water_location).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_remark).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_date).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        findViewById<TextView>(R.id.water_time).apply {

            setTextColor(Color.parseColor("#$textAlpha$textColor"))

        }

        waterMarkDataBean?.let {

            if (it.isShowLocation) {
                findViewById<TextView>(R.id.water_location).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.water_location).visibility = View.GONE
            }
            if (it.isShowTime) {
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.bottom_ll).visibility = View.GONE
            }
            if (it.isShowRemark) {
                findViewById<TextView>(R.id.water_remark).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.water_remark).visibility = View.GONE
            }

        }

        // Only the fill is set for this container; no stroke is applied in style two.
        findViewById<LinearLayout>(R.id.ll_content2).background = findViewById<LinearLayout>(R.id.ll_content2).background.apply {
            (this as GradientDrawable).setColor((Color.parseColor("#$backAlpha$backColor")))
            (this as GradientDrawable).setColor((Color.parseColor("#$backAlpha$backColor")))
        }
        // The bottom strip uses `#RRGGBB` with no alpha prefix, so it is always drawn opaque in
        // the chosen background color.
        findViewById<LinearLayout>(R.id.bottom_ll).setBackgroundColor(Color.parseColor("#$backColor"))

        if (waterMarkDataBean != null && waterMarkDataBean.width!! > 0) {
            findViewById<View>(R.id.drag_ll).layoutParams = findViewById<View>(R.id.drag_ll).layoutParams.apply {
                width = waterMarkDataBean.width!!
            }
        }
        findViewById<DragView>(R.id.drag_ll).translationX = 0f
        findViewById<DragView>(R.id.drag_ll).translationY = 0f

        backgroundAdapter.setSelectedText(backColor)
        textAdapter.setSelectedText(textColor)
    }

    /**
     * All four lines of the active style get the same `textSize`, without the ±2 sp offsets the
     * load methods use.
     */
    fun applyTextSize() {
        when (styleType) {
            1 -> {
                findViewById<TextView>(R.id.water_one_date).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_one_time).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_one_location).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_one_remark).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }

            2 -> {
                findViewById<TextView>(R.id.water_date).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_time).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_location).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                findViewById<TextView>(R.id.water_remark).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            }
        }
    }

    /**
     * Repaints the active style's container from `backAlpha` and `backColor`. It is called by both
     * the palette tap and the alpha seek bar.
     */
    fun applyBackground() {
        when (styleType) {
            1 -> {
                findViewById<LinearLayout>(R.id.ll_content).background = findViewById<LinearLayout>(R.id.ll_content).background.apply {
                    (this as GradientDrawable).setColor(Color.parseColor("#$backAlpha$backColor"))
                    // The dashed stroke matches the fill color: 1dp wide, with a 2dp dash and a
                    // 4dp gap.
                    setStroke(
                        StatusBarUtils.dp2px(applicationContext, 1f),
                        (Color.parseColor("#$backAlpha$backColor")),
                        StatusBarUtils.dp2px(applicationContext, 2f).toFloat(),
                        StatusBarUtils.dp2px(applicationContext, 4f).toFloat(),
                    )
                }
            }

            2 -> {
                findViewById<LinearLayout>(R.id.ll_content2).background =
                    findViewById<LinearLayout>(R.id.ll_content2).background.apply {
                        (this as GradientDrawable).setColor((Color.parseColor("#$backAlpha$backColor")))

                    }
                // The style-two bottom strip again ignores `backAlpha` and stays opaque.
                findViewById<LinearLayout>(R.id.bottom_ll).setBackgroundColor(Color.parseColor("#$backColor"))
            }
        }
    }

    /**
     * Builds `#AARRGGBB` from `textAlpha` and `textColor` for every text line of the active style;
     * both the text palette and the text alpha seek bar call it.
     */
    fun applyTextColor() {
        when (styleType) {
            1 -> {
                findViewById<TextView>(R.id.water_one_location).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_one_remark).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_one_date).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_one_time).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }
            }

            2 -> {
                findViewById<TextView>(R.id.water_date).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_time).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_location).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }

                findViewById<TextView>(R.id.water_remark).apply {

                    setTextColor(Color.parseColor("#$textAlpha$textColor"))

                }
            }
        }
    }

    /**
     * Both styles resize the same `drag_ll` view; reassigning the params triggers a relayout.
     */
    fun applyWidth() {
        when (styleType) {
            1 -> {
                findViewById<View>(R.id.drag_ll).layoutParams =
                    findViewById<View>(R.id.drag_ll).layoutParams.apply { width = this@EditViewWaterMarkActivity.width }
            }

            2 -> {

                findViewById<View>(R.id.drag_ll).layoutParams =
                    findViewById<View>(R.id.drag_ll).layoutParams.apply { width = this@EditViewWaterMarkActivity.width }
            }
        }
    }

    /**
     * Called from the drag view's move-finish callback. It stores the offset right away, without
     * waiting for save. Any styleType other than 1 writes under "watermark2".
     */
    private fun saveDragPosition(mActivity: EditViewWaterMarkActivity, translationX: Float, translationY: Float) {
        if (styleType == 1) {
            mActivity.waterMarkDataBean.translationX = translationX
            mActivity.waterMarkDataBean.translationY = translationY
            PrefsCache.getInstance().put("watermark1", mActivity.waterMarkDataBean)
        } else {
            mActivity.waterMarkDataBean.translationX = translationX
            mActivity.waterMarkDataBean.translationY = translationY
            PrefsCache.getInstance().put("watermark2", mActivity.waterMarkDataBean)
        }
    }

    /**
     * The three change buttons each show one settings panel and its bottom indicator and hide the
     * other two; reset and save act on the active style.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.change_size -> {
                (findViewById<TextView>(R.id.tv_title)).text = "请设置大小"
                (findViewById<View>(R.id.size)).visibility = View.VISIBLE
                (findViewById<View>(R.id.backgroud_color)).visibility = View.GONE
                (findViewById<View>(R.id.text_color)).visibility = View.GONE

                (findViewById<View>(R.id.bottom_size_view)).visibility = View.VISIBLE
                (findViewById<View>(R.id.bottom_background_view)).visibility = View.GONE
                (findViewById<View>(R.id.bottom_text_view)).visibility = View.GONE

            }

            R.id.change_back_color -> {
                (findViewById<TextView>(R.id.tv_title)).text = "请设置背景色"

                (findViewById<View>(R.id.size)).visibility = View.GONE
                (findViewById<View>(R.id.backgroud_color)).visibility = View.VISIBLE
                (findViewById<View>(R.id.text_color)).visibility = View.GONE

                (findViewById<View>(R.id.bottom_size_view)).visibility = View.GONE
                (findViewById<View>(R.id.bottom_background_view)).visibility = View.VISIBLE
                (findViewById<View>(R.id.bottom_text_view)).visibility = View.GONE
            }

            R.id.change_text_color -> {
                (findViewById<TextView>(R.id.tv_title)).text = "请设置字体色"
                (findViewById<View>(R.id.size)).visibility = View.GONE
                (findViewById<View>(R.id.backgroud_color)).visibility = View.GONE
                (findViewById<View>(R.id.text_color)).visibility = View.VISIBLE

                (findViewById<View>(R.id.bottom_size_view)).visibility = View.GONE
                (findViewById<View>(R.id.bottom_background_view)).visibility = View.GONE
                (findViewById<View>(R.id.bottom_text_view)).visibility = View.VISIBLE
            }

            // Reloads from the bean, so colors, size and width go back to the last stored or
            // default values.
            R.id.tv_reset -> {
                when (styleType) {
                    1 -> {
                        loadStyleOne()
                    }

                    2 -> {
                        loadStyleTwo()
                    }
                }

            }

            // Copies the six working fields into the bean, which already holds any drag offset,
            // then stores it under the style's key.
            R.id.tv_save -> {
                when (styleType) {
                    1 -> {
                        waterMarkDataBean.textAlpha = textAlpha
                        waterMarkDataBean.backAlpha = backAlpha
                        waterMarkDataBean.backColor = backColor
                        waterMarkDataBean.textColor = textColor
                        waterMarkDataBean.width = width
                        waterMarkDataBean.textSize = textSize
                        PrefsCache.getInstance().put("watermark1", waterMarkDataBean)
                    }

                    2 -> {
                        waterMarkDataBean.textAlpha = textAlpha
                        waterMarkDataBean.backAlpha = backAlpha
                        waterMarkDataBean.backColor = backColor
                        waterMarkDataBean.textColor = textColor
                        waterMarkDataBean.width = width
                        waterMarkDataBean.textSize = textSize
                        PrefsCache.getInstance().put("watermark2", waterMarkDataBean)

                    }
                }
                // Runs for any styleType, including -1, where nothing is stored.
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_watermark
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription taken in `initView`, so events no longer reach a destroyed
        // activity.
        EventBus2.getInstance().unregister(this)
    }

    /**
     * Time events can arrive off the main thread, so the view update is posted to the UI thread.
     */
    @Subscribe
    fun onReceivedTimeEvent(event: TimeDateEvent) {
        PictureThreadUtils.runOnUiThread {
            updateTimeViews(this@EditViewWaterMarkActivity, event)
        }
    }


    /**
     * Both styles' time and date views are filled whichever style is active, so switching
     * containers needs no extra update.
     */
    private fun updateTimeViews(activity: EditViewWaterMarkActivity, event: TimeDateEvent) {
        activity.findViewById<TextView>(R.id.water_one_time).text = event.time
        activity.findViewById<TextView>(R.id.water_one_date).text = event.date

        activity.findViewById<TextView>(R.id.water_time).text = event.time
        activity.findViewById<TextView>(R.id.water_date).text = event.date

    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }


}
