/*
 * Shows a drop-down PopupWindow where the user picks a sort column (create time or priority level)
 * and a direction, then reports that choice and a caller-supplied status string to an
 * OnConfirmListener. Construction inflates the layout, looks up every view and registers this
 * object as their click handler. onClick is then the only place that changes sortColumn and
 * isAscending, and it drives the panel-visibility and highlight helpers. toggle and the
 * showAsDropDown override decide when the popup appears below its anchor and how tall it is.
 */
package app.apply

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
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

class FilterPopup(context: Context) : PopupWindow(context), View.OnClickListener {

    /**
     * Receives the chosen values when confirm is tapped; sortBy is either "createTime" or
     * "priorityLevel", the only two values sortColumn ever holds.
     */
    interface OnConfirmListener {
        fun onConfirm(status: String, sortBy: String, isAscending: Boolean)
    }

    // Views
    private var rootView: View? = null
    /**
     * Each tab selects a column and has a panel with an ascending and a descending option; only
     * the option texts take taps, and each icon marks whether its option is the current choice.
     */
    private var createTimeTab: LinearLayout? = null
    private var priorityTab: LinearLayout? = null
    private var createTimePanel: RelativeLayout? = null
    private var priorityPanel: RelativeLayout? = null
    private var createTimeAscText: TextView? = null
    private var createTimeAscIcon: ImageView? = null
    private var createTimeDescText: TextView? = null
    private var createTimeDescIcon: ImageView? = null
    private var priorityAscText: TextView? = null
    private var priorityAscIcon: ImageView? = null
    private var priorityDescText: TextView? = null
    private var priorityDescIcon: ImageView? = null
    private var confirmButton: TextView? = null
    /**
     * Public, so callers may also assign it directly; while it is null, confirm only dismisses.
     */
    var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    /**
     * Wraps a Kotlin lambda in an OnConfirmListener so callers need not implement the interface;
     * it replaces any listener set earlier.
     */
    fun setOnConfirmListener(onConfirm: (status: String, sortBy: String, isAscending: Boolean) -> Unit) {
        this.listener = object : OnConfirmListener {
            override fun onConfirm(status: String, sortBy: String, isAscending: Boolean) = onConfirm(status, sortBy, isAscending)
        }
    }

    // State variables
    private var sortColumn: String = "createTime" // Default sort column
    /**
     * Every tab tap resets this to true, so false holds only before the first tab tap or after a
     * descending option is tapped.
     */
    private var isAscending: Boolean = false // Default sort order
    /**
     * Passed unchanged as the status argument of onConfirm; only setColumnType replaces it.
     */
    private var status: String = "待接单"
    private var context: Context? = null

    // Initialize PopupWindow
    init {
        // initViews is given the constructor parameter because the context field is still null
        // here and is set only on the next line; updateSortState reads the field, but it runs only
        // from clicks, after construction.
        initViews(context)
        this.context = context
    }

    private fun initViews(context: Context) {
        // Inflate layout
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_filter, null)
        // The lookups below search contentView, not rootView, so it must be assigned before them.
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.popwin_shadow)))

        // Initialize views
        createTimeTab = contentView.findViewById(R.id.create_time_tab)
        priorityTab = contentView.findViewById(R.id.priority_tab)
        createTimePanel = contentView.findViewById(R.id.create_time_panel)
        priorityPanel = contentView.findViewById(R.id.priority_panel)

        createTimeAscText = contentView.findViewById(R.id.create_time_asc_text)
        createTimeAscIcon = contentView.findViewById(R.id.create_time_asc_icon)
        createTimeDescText = contentView.findViewById(R.id.create_time_desc_text)
        createTimeDescIcon = contentView.findViewById(R.id.create_time_desc_icon)

        priorityAscText = contentView.findViewById(R.id.priority_asc_text)
        priorityAscIcon = contentView.findViewById(R.id.priority_asc_icon)
        priorityDescText = contentView.findViewById(R.id.priority_desc_text)
        priorityDescIcon = contentView.findViewById(R.id.priority_desc_icon)

        confirmButton = contentView.findViewById(R.id.confirm_button)
        // The back icon only closes the popup; no listener call is made, so nothing chosen is
        // reported.
        contentView.findViewById<View>(R.id.iv_back).setOnClickListener {
            dismiss()
        }

        // Must run after the lookups above, because ?. silently skips the registration for any
        // view still null.
        setClickListeners()
    }

    // Set click listeners
    fun setClickListeners() {
        // Tab click events
        createTimeTab?.setOnClickListener(this)
        priorityTab?.setOnClickListener(this)

        // Sort option click events
        createTimeAscText?.setOnClickListener(this)
        createTimeDescText?.setOnClickListener(this)
        priorityAscText?.setOnClickListener(this)
        priorityDescText?.setOnClickListener(this)

        // Confirm button click event
        confirmButton?.setOnClickListener(this)
    }

    // Show create time panel and hide priority panel
    fun showCreateTimePanel() {
        // Both icons start hidden; callers then use updateSortState to reveal the one that matches
        // the direction.
        createTimePanel?.visibility = View.VISIBLE
        createTimeAscText?.visibility = View.VISIBLE
        createTimeDescText?.visibility = View.VISIBLE
        createTimeAscIcon?.visibility = View.INVISIBLE
        createTimeDescIcon?.visibility = View.INVISIBLE

        // Hide priority panel
        priorityPanel?.visibility = View.INVISIBLE
        priorityAscText?.visibility = View.INVISIBLE
        priorityDescText?.visibility = View.INVISIBLE
        priorityAscIcon?.visibility = View.INVISIBLE
        priorityDescIcon?.visibility = View.INVISIBLE
    }

    // Show priority panel and hide create time panel
    fun showPriorityPanel() {
        // The create-time option texts become INVISIBLE here, so they stop receiving taps while
        // priority is the active column.
        createTimePanel?.visibility = View.INVISIBLE
        createTimeAscText?.visibility = View.INVISIBLE
        createTimeDescText?.visibility = View.INVISIBLE
        createTimeAscIcon?.visibility = View.INVISIBLE
        createTimeDescIcon?.visibility = View.INVISIBLE

        // Show priority panel
        priorityPanel?.visibility = View.VISIBLE
        priorityAscText?.visibility = View.VISIBLE
        priorityDescText?.visibility = View.VISIBLE
        priorityAscIcon?.visibility = View.INVISIBLE
        priorityDescIcon?.visibility = View.INVISIBLE
    }

    // Update sort state
    fun updateSortState(selectedText: TextView, otherText: TextView, selectedIcon: ImageView,otherIcon: ImageView) {
        // Highlights one option and dims its partner; callers pass each pair selected-first, e.g.
        // a tap on descending passes the desc views first, so the desc icon shows and the asc icon
        // hides.
        selectedText.setTextColor(context?.resources?.getColor(R.color.workorder_sort)!!)
        selectedIcon.visibility = View.VISIBLE
        otherText.setTextColor(context?.resources?.getColor(R.color.workorder_sort_default)!!)
        otherIcon.visibility = View.INVISIBLE
    }

    // Collapse tab visibility
    fun collapseTabs() {
        // Hides the priority tab and panel and centers the create-time tab, leaving create time as
        // the only column offered; sortColumn itself is not touched.
        priorityTab?.visibility = View.INVISIBLE
        createTimeTab?.gravity = Gravity.CENTER
        priorityPanel?.visibility = View.INVISIBLE
        createTimePanel?.gravity = Gravity.CENTER
    }

    override fun onClick(v: View?) {
        // Dispatch is by view id, so this one handler serves all seven registered views; a null
        // view or any other id has no effect.
        when (v?.id) {
            // State is not reset on dismiss, so the next opening starts from the last choice.
            R.id.confirm_button -> {
                listener?.onConfirm(status, sortColumn, isAscending)
                dismiss()
            }

            R.id.create_time_tab -> {
                // Switching tabs always restarts at ascending on the new column, e.g. after
                // create-time descending, a priority tab tap yields priorityLevel with isAscending
                // true.
                sortColumn = "createTime"
                isAscending = true
                showCreateTimePanel()
                updateSortState(
                    createTimeAscText!!, createTimeDescText!!, createTimeAscIcon!!,createTimeDescIcon!!
                )
            }

            R.id.priority_tab -> {
                sortColumn = "priorityLevel"
                isAscending = true
                showPriorityPanel()
                updateSortState(
                    priorityAscText!!, priorityDescText!!, priorityAscIcon!!,priorityDescIcon!!
                )
            }

            R.id.create_time_asc_text -> {
                // Direction options change only isAscending; the column remains whatever the last
                // tab tap set, or createTime by default.
                isAscending = true
                updateSortState(
                    createTimeAscText!!, createTimeDescText!!, createTimeAscIcon!!,createTimeDescIcon!!
                )
            }

            R.id.create_time_desc_text -> {
                isAscending = false
                updateSortState(
                    createTimeDescText!!, createTimeAscText!!, createTimeDescIcon!!,createTimeAscIcon!!
                )
            }

            R.id.priority_asc_text -> {
                isAscending = true
                updateSortState( priorityAscText!!, priorityDescText!!, priorityAscIcon!!,priorityDescIcon!!
                )
            }

            R.id.priority_desc_text -> {
                isAscending = false
                updateSortState(
                    priorityDescText!!, priorityAscText!!, priorityDescIcon!!,priorityAscIcon!!
                )
            }
        }
    }

    // On API 24+ limit the height to the space below the anchor
    override fun showAsDropDown(anchor: View) {
        // The visible display frame bottom minus the anchor's visible bottom is the room below the
        // anchor, e.g. a frame bottom of 1920 and an anchor bottom of 300 give a height of 1620
        // pixels.
        if (Build.VERSION.SDK_INT >= 24) {
            val location = Rect()
            anchor.getGlobalVisibleRect(location)

            val visibleFrame = Rect()
            anchor.getWindowVisibleDisplayFrame(visibleFrame)

            val availableHeight = visibleFrame.bottom - location.bottom
            height = availableHeight
            // Calls the three-argument overload, not this override, so there is no recursion;
            // below API 24 the height is left as it was.
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }

    fun toggle(anchor: View) {
        Logger.log("TAG","showPopupWindow")
        // Decides by isShowing, so repeated taps on the same anchor alternate between opening and
        // closing.
        if (!isShowing){
            showAsDropDown(anchor)
        }else{
            dismiss()
        }

    }

    fun setColumnType(columnType: String) {
        // Stored without checks and read only when confirm is tapped, so a call made while the
        // popup is showing still takes effect.
        status = columnType
    }
}
