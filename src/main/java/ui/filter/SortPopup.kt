/*
 * A drop-down sort panel. The constructor inflates the layout, sizes the window and binds clicks;
 * callers then set a SortPopupListener and open or close the panel with toggle. Clicking either
 * tab row switches which pair of options is visible. Clicking an option updates sortOrder or
 * sortIndex and highlights it, and the confirm view hands both values to the listener before
 * dismissing.
 */
package ui.filter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solmeza.serviceengineer.R
import app.util.Logger

class SortPopup(context: Context) : PopupWindow(
    context
), View.OnClickListener {
    private var contentView: View? = null

    private var allLayout: LinearLayout? = null
    private var descLayout: RelativeLayout? = null
    private var categoryLayout: LinearLayout? = null
    private var ascLayout: RelativeLayout? = null
    private var descText: TextView? = null
    private var descArrow: ImageView? = null
    private var ascText: TextView? = null
    private var ascArrow: ImageView? = null
    private var optionOneText: TextView? = null
    private var optionOneArrow: ImageView? = null
    private var optionTwoText: TextView? = null
    private var optionTwoArrow: ImageView? = null
    private var confirmText: TextView? = null
    /**
     * Assigned once in init from the non-null constructor argument, which is what lets
     * updateSelection force it with !!.
     */
    private var context: Context?

    private var listener: SortPopupListener? = null

    /**
     * These are the values reported on confirm; confirming before any choice reports "DESC" and 1.
     */
    private var sortOrder: String? = "DESC"
    private var sortIndex: Int = 1
    private var title = "线索分类"

    fun setListener(listener: SortPopupListener?) {
        this.listener = listener
    }

    interface SortPopupListener {
        fun onSelect(sortOrder: String?, sortIndex: Int)
    }

    init {
        this.context = context

        initView(context)
    }

    private fun initView(context: Context) {
        contentView =
            LayoutInflater.from(context).inflate(R.layout.clue_popup_sort_window, null, false)
        // The match-parent size lets the view_shadow area cover the window; on API N and above,
        // showAsDropDown narrows the height to the space below the anchor.
        this.setContentView(contentView)
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        this.setFocusable(true)
        this.setOutsideTouchable(true)

        this.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
        )
        allLayout = getContentView().findViewById(R.id.home_sort_all_layout)
        categoryLayout = getContentView().findViewById(R.id.homeCategoryLayout)
        descLayout = getContentView().findViewById(R.id.homeSortTimeLayout)
        ascLayout = getContentView().findViewById(R.id.homeSortPriceLayout)
        descText = getContentView().findViewById(R.id.homeSortTime)
        descArrow = getContentView().findViewById(R.id.homeTimeArrow)
        ascText = getContentView().findViewById(R.id.homeSortPrice)
        ascArrow = getContentView().findViewById(R.id.homePriceArrow)
        optionOneText = getContentView().findViewById(R.id.homeCategoryInfo)
        optionOneArrow = getContentView().findViewById(R.id.homeCategory)
        optionTwoText = getContentView().findViewById(R.id.homeFBInfo)
        optionTwoArrow = getContentView().findViewById(R.id.homeFB)
        confirmText = getContentView().findViewById(R.id.homeAllSortOK)

        // Tapping view_shadow closes the window without notifying the listener, so the pending
        // choice is not reported.
        contentView?.let {
            it.findViewById<View>(R.id.view_shadow)
                .setOnClickListener(View.OnClickListener { dismiss() })
        }

        bindClickListeners()
    }

    /**
     * Highlights one option of a pair with the primary colour and a visible arrow, and greys the
     * other with its arrow invisible but still taking space. Resources.getColor(int) is
     * deprecated, hence the suppression.
     */
    @Suppress("deprecation")
    fun updateSelection(
        selectedText: TextView,
        unselectedText: TextView,
        selectedArrow: ImageView,
        unselectedArrow: ImageView
    ) {
        selectedText.setTextColor(context?.resources?.getColor(R.color.app_primary_color)!!)
        selectedArrow.visibility = View.VISIBLE
        unselectedText.setTextColor(context?.resources?.getColor(R.color.filter_text_tran)!!)
        unselectedArrow.visibility = View.INVISIBLE
    }

    /**
     * Only the tab rows, the four option texts and the confirm view receive clicks; onClick tells
     * them apart by view id.
     */
    fun bindClickListeners() {

        allLayout?.setOnClickListener(this)
        categoryLayout?.setOnClickListener(this)
        descText?.setOnClickListener(this)
        ascText?.setOnClickListener(this)
        optionOneText?.setOnClickListener(this)
        optionTwoText?.setOnClickListener(this)
        confirmText?.setOnClickListener(this)
    }

    /**
     * Shows the order pair and hides the option pair with all arrows hidden, so the following
     * updateSelection call decides which arrow appears.
     */
    fun selectDesc() {
        descLayout?.visibility = View.VISIBLE
        descText?.visibility = View.VISIBLE
        ascText?.visibility = View.VISIBLE
        descArrow?.visibility = View.INVISIBLE
        ascArrow?.visibility = View.INVISIBLE
        ascLayout?.visibility = View.INVISIBLE
        optionOneText?.visibility = View.INVISIBLE
        optionTwoText?.visibility = View.INVISIBLE
        optionOneArrow?.visibility = View.INVISIBLE
        optionTwoArrow?.visibility = View.INVISIBLE
    }

    /**
     * Mirror of selectDesc: hides the order pair, shows ascLayout with both option texts, and
     * again leaves the arrows to updateSelection.
     */
    fun selectAsc() {
        descLayout?.visibility = View.INVISIBLE
        descText?.visibility = View.INVISIBLE
        ascText?.visibility = View.INVISIBLE
        descArrow?.visibility = View.INVISIBLE
        ascArrow?.visibility = View.INVISIBLE
        ascLayout?.visibility = View.VISIBLE
        optionOneText?.visibility = View.VISIBLE
        optionTwoText?.visibility = View.VISIBLE
        optionOneArrow?.visibility = View.INVISIBLE
        optionTwoArrow?.visibility = View.INVISIBLE
    }

    fun toggle(anchor: View) {
        Logger.debug("TAG", "showPopupWindow")
        if (!this.isShowing) {
            showAsDropDown(anchor)
        } else {
            this.dismiss()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.homeAllSortOK -> {
                listener?.onSelect(sortOrder, sortIndex)
                dismiss()
            }

            // Switching tabs changes only what is visible and highlighted; sortOrder and sortIndex
            // keep their earlier values, so the highlight can differ from what confirm reports.
            R.id.home_sort_all_layout -> {
                selectDesc()
                updateSelection(descText!!, ascText!!, descArrow!!, ascArrow!!)
            }

            R.id.homeCategoryLayout -> {
                selectAsc()
                updateSelection(optionOneText!!, optionTwoText!!, optionOneArrow!!, optionTwoArrow!!)
            }

            R.id.homeSortTime -> {
                sortIndex = 1
                sortOrder = "DESC"
                updateSelection(descText!!, ascText!!, descArrow!!, ascArrow!!)
            }

            // Only the order changes here; sortIndex keeps the value last set by a category
            // option.
            R.id.homeSortPrice -> {
                sortOrder = "ASC"
                updateSelection(ascText!!, descText!!, ascArrow!!, descArrow!!)
            }

            // Category options set only sortIndex: the first gives 1 and the second gives 0.
            R.id.homeCategoryInfo -> {
                sortIndex = 1
                updateSelection(optionOneText!!, optionTwoText!!, optionOneArrow!!, optionTwoArrow!!)
            }

            R.id.homeFBInfo -> {
                sortIndex = 0
                updateSelection(optionTwoText!!, optionOneText!!, optionTwoArrow!!, optionOneArrow!!)
            }

            else -> {}
        }
    }

    /**
     * Both branches call the three-argument overload, which does not re-enter this override.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val rect: Rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val windowRect: Rect = Rect()
            anchor.getWindowVisibleDisplayFrame(windowRect);
            // The height becomes the distance from the anchor's visible bottom to the bottom of
            // the visible window frame. For example, a frame bottom of 2000 and an anchor bottom
            // of 300 give 1700.
            this.setHeight(windowRect.bottom - rect.bottom)

            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }
}
