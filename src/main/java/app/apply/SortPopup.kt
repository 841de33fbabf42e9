/*
 * Presents a full-screen sort menu where the user picks publish time or view number as the key and
 * ascending or descending as the direction, then reports the choice on confirm. initViews inflates
 * the layout, looks up every view and registers this class as the click handler, so every bound
 * click goes through onClick. onClick updates orderByKey and isAscending, then calls
 * showPublishTimeSort or showViewNumSort and applySortColors to show that state. Only the confirm
 * view passes the state to the listener; a tap on the shadow view closes the popup without
 * reporting, but the fields keep their values for the next show of this instance.
 */
package app.apply

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solmeza.serviceengineer.R
import android.graphics.Rect
import android.os.Build

class SortPopup(context: Context) : PopupWindow(context), View.OnClickListener {
    private var rootView: View? = null

    private var llPublishTime: LinearLayout? = null
    private var llViewNumber: LinearLayout? = null
    private var rlPublishTime: RelativeLayout? = null
    private var rlViewNumber: RelativeLayout? = null

    private var tvPublishTimeAscending: TextView? = null
    private var ivPublishTimeAscending: ImageView? = null
    private var tvPublishTimeDescending: TextView? = null
    private var ivPublishTimeDescending: ImageView? = null
    private var tvViewNumAscending: TextView? = null
    private var ivViewNumAscending: ImageView? = null
    private var tvViewNumDescending: TextView? = null
    private var ivViewNumDescending: ImageView? = null
    private var tvConfirm: TextView? = null

    /**
     * When no listener has been set, confirming only dismisses the popup and the choice is lost,
     * so setSortListener must be called before the user can confirm.
     */
    private var listener: SortListener? = null
    /**
     * Holds either "publishTime" or "viewNum"; together with isAscending it is what confirm
     * reports, starting as publish time ascending.
     */
    private var orderByKey: String = "publishTime"
    private var isAscending: Boolean = true
    /**
     * Never reassigned in this class, so the listener always receives this initial value.
     */
    private var itemOrderByStatus: String = "待接单"
    /**
     * Kept for the colour lookups in applySortColors; init sets it before any click can arrive, so
     * the non-null assertions there hold.
     */
    private var context: Context? = null

    interface SortListener {
        fun onSortSelected(itemOrderByStatus: String?, orderByKey: String?, isAscending: Boolean)
    }

    fun setSortListener(listener: SortListener?) {
        this.listener = listener
    }

    init {
        this.context = context
        initViews(context)
    }

    private fun initViews(context: Context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwind_craftsman_order_sort, null, false)

        // contentView must be set before the lookups below, because they search contentView.
        contentView = rootView

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.transparent)))

        llPublishTime = contentView.findViewById(R.id.llPublishTime)
        llViewNumber = contentView.findViewById(R.id.llViewNumber)
        rlPublishTime = contentView.findViewById(R.id.rl_publish_time)
        rlViewNumber = contentView.findViewById(R.id.rl_view_number)

        tvPublishTimeAscending = contentView.findViewById(R.id.tv_publish_time_ascending)
        ivPublishTimeAscending = contentView.findViewById(R.id.iv_publish_ascending)
        tvPublishTimeDescending = contentView.findViewById(R.id.tv_publish_time_descending)
        ivPublishTimeDescending = contentView.findViewById(R.id.iv_publish_descending)
        tvViewNumAscending = contentView.findViewById(R.id.tv_view_num_ascending)
        ivViewNumAscending = contentView.findViewById(R.id.iv_view_num_ascending)
        tvViewNumDescending = contentView.findViewById(R.id.tv_view_num_descending)
        ivViewNumDescending = contentView.findViewById(R.id.iv_view_num_descending)
        tvConfirm = contentView.findViewById(R.id.tv_confirm)

        // The shadow tap dismisses without notifying the listener.
        rootView?.let { it.findViewById<View>(R.id.view_shadow).setOnClickListener { dismiss() } }

        bindClickListeners()
    }

    /**
     * Highlights the chosen option's text and shows its image, and dims the other text and hides
     * its image; INVISIBLE keeps the hidden image's layout space.
     */
    fun applySortColors(
        selectedText: TextView,
        unselectedText: TextView,
        selectedImage: ImageView,
        unselectedImage: ImageView
    ) {
        selectedText.setTextColor(context?.resources?.getColor(R.color.color_C10316)!!)
        selectedImage.visibility = View.VISIBLE
        unselectedText.setTextColor(context?.resources?.getColor(R.color.color_1D0202)!!)
        unselectedImage.visibility = View.INVISIBLE
    }

    /**
     * Only the two key headers, the four direction texts and confirm are clickable through
     * onClick; the images and the option rows are not bound.
     */
    fun bindClickListeners() {
        llPublishTime?.setOnClickListener(this)
        llViewNumber?.setOnClickListener(this)
        tvPublishTimeAscending?.setOnClickListener(this)
        tvPublishTimeDescending?.setOnClickListener(this)
        tvViewNumAscending?.setOnClickListener(this)
        tvViewNumDescending?.setOnClickListener(this)
        tvConfirm?.setOnClickListener(this)
    }

    /**
     * Shows only the publish-time option row, with both images hidden; callers then use
     * applySortColors to mark one direction. Hiding with INVISIBLE rather than GONE keeps the
     * layout positions stable.
     */
    fun showPublishTimeSort() {
        rlPublishTime?.visibility = View.VISIBLE
        tvPublishTimeAscending?.visibility = View.VISIBLE
        tvPublishTimeDescending?.visibility = View.VISIBLE
        ivPublishTimeAscending?.visibility = View.INVISIBLE
        ivPublishTimeDescending?.visibility = View.INVISIBLE

        rlViewNumber?.visibility = View.INVISIBLE
        tvViewNumAscending?.visibility = View.INVISIBLE
        tvViewNumDescending?.visibility = View.INVISIBLE
        ivViewNumAscending?.visibility = View.INVISIBLE
        ivViewNumDescending?.visibility = View.INVISIBLE
    }

    fun showViewNumSort() {
        rlPublishTime?.visibility = View.INVISIBLE
        tvPublishTimeAscending?.visibility = View.INVISIBLE
        tvPublishTimeDescending?.visibility = View.INVISIBLE
        ivPublishTimeAscending?.visibility = View.INVISIBLE
        ivPublishTimeDescending?.visibility = View.INVISIBLE

        rlViewNumber?.visibility = View.VISIBLE
        tvViewNumAscending?.visibility = View.VISIBLE
        tvViewNumDescending?.visibility = View.VISIBLE
        ivViewNumAscending?.visibility = View.INVISIBLE
        ivViewNumDescending?.visibility = View.INVISIBLE
    }


    /**
     * Header clicks switch the key and reset the direction to descending, while direction clicks
     * change only isAscending. For example, tapping llViewNumber, then tv_view_num_ascending, then
     * tv_confirm reports itemOrderByStatus, "viewNum" and true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_confirm -> {
                listener?.onSortSelected(itemOrderByStatus, orderByKey, isAscending)
                dismiss()
            }

            // Any direction picked earlier is dropped: choosing a header always starts at
            // descending.
            R.id.llPublishTime -> {
                orderByKey = "publishTime"
                isAscending = false
                showPublishTimeSort()
                applySortColors(tvPublishTimeDescending!!, tvPublishTimeAscending!!,
                    ivPublishTimeDescending!!, ivPublishTimeAscending!!)
            }

            R.id.llViewNumber -> {
                orderByKey = "viewNum"
                isAscending = false
                showViewNumSort()
                applySortColors(tvViewNumDescending!!, tvViewNumAscending!!,
                    ivViewNumDescending!!, ivViewNumAscending!!)
            }

            // orderByKey is left unchanged, so this direction applies to whichever key was last
            // set.
            R.id.tv_publish_time_ascending -> {
                isAscending = true
                applySortColors(tvPublishTimeAscending!!, tvPublishTimeDescending!!,
                    ivPublishTimeAscending!!, ivPublishTimeDescending!!)
            }

            R.id.tv_publish_time_descending -> {
                isAscending = false
                applySortColors(tvPublishTimeDescending!!, tvPublishTimeAscending!!,
                    ivPublishTimeDescending!!, ivPublishTimeAscending!!)
            }

            R.id.tv_view_num_ascending -> {
                isAscending = true
                applySortColors(tvViewNumAscending!!, tvViewNumDescending!!,
                    ivViewNumAscending!!, ivViewNumDescending!!)
            }

            R.id.tv_view_num_descending -> {
                isAscending = false
                applySortColors(tvViewNumDescending!!, tvViewNumAscending!!,
                    ivViewNumDescending!!, ivViewNumAscending!!)
            }
        }
    }

    /**
     * From Android N on, the height is recomputed from the anchor's position; on older versions
     * the MATCH_PARENT height set in initViews is used.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val mRect = Rect()
            anchor.getGlobalVisibleRect(mRect)

            val mRectWindow = Rect()
            anchor.getWindowVisibleDisplayFrame(mRectWindow)
            // Fill the space between the anchor's bottom and the bottom of the visible window
            val height = mRectWindow.bottom - mRect.bottom
            // This replaces the MATCH_PARENT height from initViews, and the value stays in place
            // for later shows until it is recomputed.
            setHeight(height)
            // This calls the three-argument overload, not this override, so there is no recursion.
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }
}
