/*
 * Lets the user pick or type a remark for one of three watermark slots and stores it in that
 * slot's saved data. initViews reads the slot number from the intent and restores that slot's
 * WaterMrakDataBean from PrefsCache. It then loads two saved tag lists into one display list for a
 * flexbox grid, with custom remarks first and status options after. Tapping a tag records
 * remarkText. The confirm button prefers typed text over a tapped tag, moves or inserts the remark
 * at the front of its list, saves both lists, writes the remark into the bean under the same slot
 * key and closes the screen.
 */
package com.solmeza.serviceengineer.home.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.PrefsCache
import app.nav.AppUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter
import com.solmeza.serviceengineer.home.adapter.WatermarkRecycleAdapter
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean

class WaterMarkRemarkActivity : BaseMvpActivity<Any, CommentPresenter>(), View.OnClickListener {
    /**
     * Assigned in initViews for slots 1 to 3. onClick writes the remark into it before saving it
     * back.
     */
    lateinit var waterMarkDataBean: WaterMrakDataBean
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Default status tags, used until loadLists restores a non-empty OLDLIST. A confirmed tag is
     * moved to the front of this list in place.
     */
    private val statusOptions = mutableListOf("已到装货地", "已装完发车", "事故", "已到卸货地",
        "已签收", "堵车")
    /**
     * Remark that confirm will save: the last tapped tag, or the trimmed typed text once confirm
     * runs. An empty value means nothing has been chosen yet.
     */
    private var remarkText = ""

    /**
     * Custom remarks typed by the user, newest first, persisted as EDITMARK. The confirm path
     * stops it from growing past six entries.
     */
    private val editMarks = mutableListOf<String>()
    /**
     * Contents shown by the adapter: all editMarks followed by all statusOptions. Any index below
     * editMarks.size is therefore a custom remark.
     */
    private val displayList = mutableListOf<String>()

    // 标签列表（RecyclerView 数据）
    private val adapter: WatermarkRecycleAdapter by lazy {
        WatermarkRecycleAdapter(
            mutableListOf<String>(), R.layout.item_add_monthly_select_car_type_list
        )
    }
    /**
     * Slot number that chooses which watermark key is read in initViews and written in onClick.
     */
    private var waterType=-1
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.water_confirm_title)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            handleBackClick(it)
        }
        findViewById<ImageView>(R.id.iv_right1).visibility = View.GONE
        inputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // If the extra is missing, slot 1 is used.
        waterType=intent.getIntExtra("water_num",1)
        when(waterType){
            1->{
                // When the stored value is an empty string, a fresh bean is created instead of
                // parsing anything.
                if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark1", "") as CharSequence)){
                    val gson = Gson()
                    val dataStr = PrefsCache.getInstance().get("watermark1", "") as String
                    // Parses the stored string as JSON into a WaterMrakDataBean.
                    val bean = gson.fromJson(dataStr, WaterMrakDataBean()::class.java)
                    waterMarkDataBean = bean
                }else{
                    waterMarkDataBean = WaterMrakDataBean()
                }

            }
            2->{
                if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark2", "") as CharSequence)){
                    val gson = Gson()
                    val dataStr = PrefsCache.getInstance().get("watermark2", "") as String
                    val bean = gson.fromJson(dataStr, WaterMrakDataBean()::class.java)
                    waterMarkDataBean = bean
                }else{
                    waterMarkDataBean = WaterMrakDataBean()
                }

            }
            3->{
                if (!TextUtils.isEmpty(PrefsCache.getInstance().get("watermark3", "") as CharSequence)){
                    val gson = Gson()
                    val dataStr = PrefsCache.getInstance().get("watermark3", "") as String
                    val bean = gson.fromJson(dataStr, WaterMrakDataBean()::class.java)
                    waterMarkDataBean = bean
                }else{
                    waterMarkDataBean = WaterMrakDataBean()
                }

            }
        }


        // Flexbox lets tags of different text widths wrap across rows.
        val layoutManager = FlexboxLayoutManager(this)
        findViewById<RecyclerView>(R.id.remark_rl).apply {
            setLayoutManager(layoutManager)
            adapter = this@WaterMarkRemarkActivity.adapter
        }
        // Must run before setList, because loadLists is what fills displayList.
        loadLists()
        adapter.setList(displayList)
        adapter.setSelectableAndReset(false)
        // 监听标签选择变化
        adapter.setOnItemSelectedListener { item, _ ->
            // 记录选中的标签并清空输入框
            setRemarkText(item)

            // Typed text takes priority over a tapped tag on confirm, so the input is cleared to
            // let the tapped tag count.
            findViewById<EditText>(R.id.edit_input).setText("")
        }


        // 输入框焦点变化时，清空所有标签选择
        findViewById<EditText>(R.id.edit_input).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus&&displayList.isNotEmpty()) {
                adapter.setSelectableAndReset(false)
            }
        }

        // 输入框点击时，也清空
        findViewById<EditText>(R.id.edit_input).setOnClickListener {
            if (displayList.isNotEmpty())
            adapter.setSelectableAndReset(false)
        }
        findViewById<TextView>(R.id.sure_tv).setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_water_remark
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sure_tv -> {
                // Non-blank typed text wins over a tapped tag. Blank input falls back to
                // remarkText. With neither, a toast is shown and the screen stays open.
                val initText = findViewById<EditText>(R.id.edit_input).text.toString()
                val newput = initText.trim()
                if (TextUtils.isEmpty(newput)) {
                    if (remarkText.isEmpty()) {
                        AppUtils.showToast(this, "请选择或输入备注")
                        return
                    } else {
                        // A tapped tag moves to the front of whichever list holds it, and
                        // displayList is rebuilt in custom-then-status order. For example, tapping
                        // the third status tag makes it the first status tag, still placed after
                        // all custom ones.
                        if (editMarks.contains(remarkText)) {
                            editMarks.remove(remarkText)
                            editMarks.add(0, remarkText)
                            displayList.clear()
                            displayList.addAll(editMarks)
                            displayList.addAll(statusOptions)
                            adapter.setList(displayList)
                            // 保存更新后的列表
                            saveLists(editMarks, statusOptions)
                        } else if (statusOptions.contains(remarkText)) {
                            statusOptions.remove(remarkText)
                            statusOptions.add(0, remarkText)
                            displayList.clear()
                            displayList.addAll(editMarks)
                            displayList.addAll(statusOptions)
                            adapter.setList(displayList)
                            // 保存更新后的列表
                            saveLists(editMarks, statusOptions)
                        }

                    }
                } else {
                    // Typed text replaces any tapped tag as the remark.
                    setRemarkText(newput)
                    // 如果标签已存在，将其移到顶部
                    if (editMarks.contains(remarkText)) {
                        // Text that already exists moves to the front of its own list and is
                        // saved. No second copy is added.
                        editMarks.remove(newput)
                        editMarks.add(0, newput)
                        // 保存更新后的列表
                        saveLists(editMarks, statusOptions)
                    } else if (statusOptions.contains(remarkText)) {
                        statusOptions.remove(newput)
                        statusOptions.add(0, newput)
                        // 保存更新后的列表
                        saveLists(editMarks, statusOptions)
                    } else {
                        // 新标签，直接添加
                        // 最多显示6个，超出时移除最后一个，添加到最前面
                        if (editMarks.size >= 6) {
                            // At the cap, the sixth custom entry is dropped from both lists. With
                            // custom tags A to F, typing G gives G, A, B, C, D, E. Index 5 of
                            // displayList is F, because custom entries come first.
                            editMarks.removeAt(5) // 移除自定义列表的最后一个
                            editMarks.add(0, newput)
                            displayList.removeAt(5) // 移除显示列表的第6个
                            displayList.add(0, newput) // 添加到 displayList 最前面
                        } else {
                            // Below six entries, the new text simply goes to the front of both
                            // lists.
                            displayList.add(0, newput)
                            editMarks.add(0, newput) // 添加到自定义列表最前面
                        }
                        // 保存更新后的列表
                        saveLists(editMarks, statusOptions)
                    }
                }
                // Every path that did not return reaches here, so the chosen remark is written
                // into the bean before it is stored.
                waterMarkDataBean.remark=remarkText
                // Stores the bean under the same slot key it was read from. A slot value other
                // than 1 to 3 matches no branch and stores nothing.
                when(waterType){
                    1->{
                        PrefsCache.getInstance().put("watermark1", waterMarkDataBean)
                    }
                    2->{
                        PrefsCache.getInstance().put("watermark2", waterMarkDataBean)
                    }
                    3->{
                        PrefsCache.getInstance().put("watermark3", waterMarkDataBean)
                    }
                }
                // The screen closes only after the bean has been stored.
                finish()
            }
        }
    }

    /**
     * 处理触摸事件，点击空白区域隐藏键盘
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches that no child view consumed reach the activity, so this runs for taps on
        // empty space.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 获取当前焦点视图
            if (currentFocus != null) {
                // 当前焦点视图有窗口令牌时隐藏键盘
                if (currentFocus?.windowToken != null) {
                    inputMethodManager?.hideSoftInputFromWindow(
                        currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
            }
        }
        // Hiding the keyboard does not consume the event, so the base handling still decides the
        // return value.
        return super.onTouchEvent(event)
    }

    private fun handleBackClick(view: View) {
        finish()
    }

    /**
     * EDITMARK is written only when the custom list is non-empty, while OLDLIST is written on
     * every call, keeping the status tag order from the last confirm.
     */
    private fun saveLists(newEdit: List<String>, newList: List<String>) {
        if (newEdit.isNotEmpty()) {
            // 保存 EDITMARK 列表
            PrefsCache.getInstance().putList("EDITMARK", newEdit)
        }
        // 保存 OLDLIST 列表
        PrefsCache.getInstance().putList("OLDLIST", newList)
    }
    /**
     * Called once from initViews before the adapter receives its list. It builds displayList as
     * saved custom remarks followed by status options.
     */
    private fun loadLists() {
        val savedEditMarks = PrefsCache.getInstance().getListData("EDITMARK", String::class.java)
        if (savedEditMarks.isNotEmpty()) {
            editMarks.addAll(savedEditMarks)
            displayList.addAll(savedEditMarks)
        }
        // 加载 OLDLIST 列表
        val savedList = PrefsCache.getInstance().getListData("OLDLIST", String::class.java)
        // A saved non-empty OLDLIST replaces the defaults entirely, along with their order.
        if (savedList.isNotEmpty()) {
            statusOptions.clear()
            statusOptions.addAll(savedList)
           }
        // Status tags are appended after the custom ones whether or not they were restored.
        displayList.addAll(statusOptions)
  }


    /**
     * Called by the tag listener and by confirm with typed text. It only records the value;
     * nothing is saved until confirm finishes.
     */
    fun setRemarkText(select:String) {
        this.remarkText = select
    }
}
