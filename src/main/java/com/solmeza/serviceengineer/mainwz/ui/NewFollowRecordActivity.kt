/*
 * Shows the details of a test-drive schedule passed in the intent, collects a follow-up record for
 * it and saves it through NewFollowRecordPresenter. initView reads the TestDriveDetail, sets the
 * status badge and which time rows show, then builds the two time pickers, the follow-way dialog
 * and the car dialogs. initData fills the client fields from that same detail. Picking times and
 * tapping the add-car icon ask the presenter for car lists, which come back through the
 * NoAssignView callbacks into the car dialog. Submitting checks the inputs, fills followRequest
 * and either saves at once or first shows a confirmation when no car was chosen.
 */
package com.solmeza.serviceengineer.mainwz.ui

import event.bus.EventBus2
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.nav.AppUtils
import app.base.StatusBarUtils
import app.base.UserSession
import app.util.DisplayUtils as ScreenUtils
import app.util.TimePickerFactory
import app.util.TimeUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean
import com.solmeza.serviceengineer.mainwz.bean.FollowRecordRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.NewFollowRecordPresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.SelectTestDriveCarDialog
import app.channel.view.NoAssignView
import event.RefreshEvent
import dialog.ActionSheetDialog
import com.bigkoo.pickerview.listener.OnTimeSelectListener as TimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView as TimePicker
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener for every tappable view and as the view the presenter reports car
 * lists and errors to.
 */
class NewFollowRecordActivity : BaseMvpActivity<NoAssignView, NewFollowRecordPresenter>(), NoAssignView, View.OnClickListener {
  /**
   * Built once by showFollowTypeDialog and reused on every tap of the follow-way field.
   */
  private var followTypeDialog: OptionSelectDialog? = null
  var startTimePicker: TimePicker? = null
  var endTimePicker: TimePicker? = null
  var testDriveDetail: TestDriveDetail? = null
  var selectCarDialog: SelectTestDriveCarDialog? = null
  private var confirmDialog: ActionSheetDialog? = null
  /**
   * Set only by the car dialog's select listener; it stays null until a car is picked and is
   * copied into the request only at submit or confirm time.
   */
  var vehicleCode: String? = null
  /**
   * Kept as a field so the confirm dialog's listener can send the same request that submit built;
   * that listener dereferences it with !!, so it must have been built by a submit first.
   */
  var followRequest: FollowRecordRequest? = null

  /**
   * Maps view ids to views already found, so repeated lookups skip findViewById; only non-null
   * results are stored.
   */
  private val viewCache = mutableMapOf<Int, View>()

  /**
   * Empty until a String item is confirmed in the follow-way dialog; submit refuses to continue
   * while it is empty.
   */
  var followType: String = ""
  private var followTypes: ArrayList<String>? = arrayListOf(
      "电话沟通", "客户到店", "微信沟通"
  )

  /**
   * Both times hold "yyyy-MM-dd HH:mm:ss" text, e.g. "2024-05-01 09:30:00", while the on-screen
   * fields show the shorter minute form; empty means not yet picked.
   */
  var startTime = ""
  var endTime = ""

  /**
   * Builds a new SimpleDateFormat on each call using the default locale, so the caller's pattern
   * alone decides the output.
   */
  private fun formatDate(date: Date, pattern: String): String {
    return SimpleDateFormat(pattern).format(date)
  }

  /**
   * Same as formatDate but defaults to minute precision, the form the time fields display.
   */
  fun formatDateOf(date: Date, pattern: String = "yyyy-MM-dd HH:mm"): String = formatDate(date, pattern)

  override fun getLayoutId(): Int {
    return R.layout.activity_new_follow_record
  }

  override fun setStatusBar() {
    StatusBarUtils.setTranslucentViewDim(this, null)
  }

  override fun initData(savedInstanceState: Bundle?) {
    // testDriveDetail is assigned only in initView; if it is still null here each TextView gets
    // null and the car-type line reads "null null", because string templates print null values.
    super.initData(savedInstanceState)
    (findCachedView(R.id.test_drive_name) as TextView).text = testDriveDetail?.clientName
    (findCachedView(R.id.test_drive_phone) as TextView).text = testDriveDetail?.clientPhone
    (findCachedView(R.id.test_drive_address) as TextView).text = testDriveDetail?.clientAddress
    (findCachedView(R.id.test_drive_crate_data) as TextView).text = testDriveDetail?.createTime
    (findCachedView(R.id.test_drive_cartype) as TextView).text = "${testDriveDetail?.vehicleBrand} ${testDriveDetail?.vehicleCategory}"
    (findCachedView(R.id.test_drive_order_data) as TextView).text = testDriveDetail?.scheduleDate
  }

  /**
   * Order matters: testDriveDetail must be read before the status switch, and the pickers,
   * follow-way dialog and car dialogs must exist before any tap reaches onClick.
   */
  override fun initView(savedInstanceState: Bundle?) {
    super.initView(savedInstanceState)
    val statusBarHeight: Int = ScreenUtils.getStatusBarHeight(this)
    (findCachedView(R.id.cl_tool_bar) as ConstraintLayout).setPadding(0, statusBarHeight, 0, 0)
    (findCachedView(R.id.tv_title) as TextView).text = "添加跟进记录"
    (findCachedView(R.id.iv_back) as QMUIAlphaImageButton).setOnClickListener(this)
    // The launching intent must carry a TestDriveDetail under "testDriveDetail"; the non-null cast
    // throws otherwise.
    testDriveDetail = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail
    // Hides the deep-experience marker only when depthExperience is exactly 0; null or any other
    // value shows it.
    if (testDriveDetail?.depthExperience != null && testDriveDetail?.depthExperience == 0) {
      (findCachedView(R.id.iv_is_deep) as ImageView).visibility = View.GONE
    } else {
      (findCachedView(R.id.iv_is_deep) as ImageView).visibility = View.VISIBLE
    }
    // Statuses 2, 3 and 4 also hide the add-car icon and both drive-time rows; 0 and 1 keep them.
    // Any other value, including null, leaves the badge as the layout sets it.
    when (testDriveDetail?.scheduleStatus) {
      0 -> {
        (findCachedView(R.id.test_drive_type) as TextView?)?.setText("待付款")
        (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FF125BCF"))
      }

      1 -> {
        (findCachedView(R.id.test_drive_type) as TextView?)?.setText("待试驾")
        (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FFFF9900"))
      }

      2 -> {
        (findCachedView(R.id.test_drive_type) as TextView?)?.setText("试驾中")
        (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FF00A963"))
        (findCachedView(R.id.add_test_car) as ImageView).visibility = View.GONE
        (findCachedView(R.id.dirve_time) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.dirve_time_head) as LinearLayout).visibility = View.GONE
      }

      3 -> {
        // Only evaluateStatus 0 shows the pending-evaluation badge; null or any other value shows
        // the evaluated one.
        if (testDriveDetail != null && testDriveDetail?.evaluateStatus == 0) {
          (findCachedView(R.id.test_drive_type) as TextView?)?.setText("待评价")
          (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FFFF4859"))
        } else {
          (findCachedView(R.id.test_drive_type) as TextView?)?.setText("已评价")
          (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FF6CCBFF"))
        }
        (findCachedView(R.id.add_test_car) as ImageView).visibility = View.GONE
        (findCachedView(R.id.dirve_time) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.dirve_time_head) as LinearLayout).visibility = View.GONE
      }

      4 -> {
        (findCachedView(R.id.test_drive_type) as TextView?)?.setText("已关闭")
        (findCachedView(R.id.test_drive_type) as TextView?)?.setBackgroundColor(Color.parseColor("#FFC5C8CE"))
        (findCachedView(R.id.add_test_car) as ImageView).visibility = View.GONE
        (findCachedView(R.id.dirve_time) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.dirve_time_head) as LinearLayout).visibility = View.GONE
      }
    }
    (findCachedView(R.id.dirve_time_start) as TextView).setOnClickListener(this)
    (findCachedView(R.id.dirve_time_end) as TextView).setOnClickListener(this)
    (findCachedView(R.id.test_drive_follow_type) as TextView).setOnClickListener(this)
    (findCachedView(R.id.add_test_car) as ImageView).setOnClickListener(this)
    (findCachedView(R.id.tv_submit) as TextView).setOnClickListener(this)

    // 初始化日期选择器
    initTimePickers()

    // 初始化跟进方式选择器
    showFollowTypeDialog()

    // 初始化车辆选择器
    initCarDialogs()
  }

  private fun initCarDialogs() {
    selectCarDialog = SelectTestDriveCarDialog(this)
    // Picking a car only records its code and closes the dialog; nothing is sent until submit or
    // the confirm dialog runs.
    selectCarDialog?.setSelectCarListener { car ->
      vehicleCode = car.vehicleCode

      selectCarDialog?.hide()
    }

    confirmDialog = ActionSheetDialog(this)
    confirmDialog?.setOnConfirmClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        followRequest?.vehicleCode = vehicleCode
        // vehicleCode may still be null here, since this dialog opens exactly when no car was
        // chosen.
        getPresenter()?.saveFollowRecord(followRequest!!)
      }
    })
  }

  /**
   * Each picker's first callback replaces the other picker, so the rebuilt picker's range follows
   * the time just picked. The replacement callbacks only store the time; they neither reload cars
   * nor rebuild again.
   */
  private fun initTimePickers() {
    // 开始时间选择器
    startTimePicker = TimePickerFactory.create(this, object : TimeSelectListener {
      override fun onTimeSelect(date: Date, v: View?) {
        (findCachedView(R.id.dirve_time_start) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
        // Stored at seconds precision because this text goes to the presenter and into the
        // request.
        startTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        // Unassigned cars are reloaded only once both ends are set, e.g. when the end was already
        // picked before the start.
        if (!TextUtils.isEmpty(endTime)) {
          getPresenter()?.loadNoAssignCars(
              UserSession.Companion.getInstance().getUsername(),
              testDriveDetail?.vehicleBrand!!,
              startTime,
              endTime,
              (testDriveDetail?.scheduleId ?: null).toString()
          )
        }
        // With depthExperience 0 the new end picker gets the chosen start time as both string
        // bounds; otherwise it is rebuilt with empty bounds like the original.
        if (testDriveDetail?.depthExperience != null && testDriveDetail?.depthExperience == 0) {
          endTimePicker = TimePickerFactory.create(
              this@NewFollowRecordActivity,
              object : TimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                  (findCachedView(R.id.dirve_time_end) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
                  endTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
                }
              },
              5,
              0,
              startTime,
              startTime
          )
        } else {
          endTimePicker = TimePickerFactory.create(
              this@NewFollowRecordActivity,
              object : TimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                  (findCachedView(R.id.dirve_time_end) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
                  endTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
                }
              }, 5, 30, "", ""
          )
        }
      }
    }, 5, 30, "", "")

    // 结束时间选择器
    endTimePicker = TimePickerFactory.create(this, object : TimeSelectListener {
      // Mirrors the start picker: stores the end, reloads unassigned cars when a start exists,
      // then rebuilds the start picker bounded by the schedule start and this end.
      override fun onTimeSelect(date: Date, v: View?) {
        (findCachedView(R.id.dirve_time_end) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
        endTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        if (!TextUtils.isEmpty(startTime)) {
          getPresenter()?.loadNoAssignCars(
              UserSession.Companion.getInstance().getUsername(),
              testDriveDetail?.vehicleBrand!!,
              startTime,
              endTime,
              (testDriveDetail?.scheduleId ?: null).toString()
          )
        }
        // If scheduleStartTime is null, the "?: null" leaves it null and toString() passes the
        // text "null" as the lower bound.
        if (testDriveDetail?.depthExperience != null && testDriveDetail?.depthExperience == 0) {
          startTimePicker = TimePickerFactory.create(
              this@NewFollowRecordActivity,
              object : TimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                  (findCachedView(R.id.dirve_time_start) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
                  startTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
                }
              }, 5, 0,
              (testDriveDetail?.scheduleStartTime ?: null).toString(),
              endTime
          )
        } else {
          startTimePicker = TimePickerFactory.create(
              this@NewFollowRecordActivity,
              object : TimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                  (findCachedView(R.id.dirve_time_start) as TextView?)?.setText(formatDate(date, "yyyy-MM-dd HH:mm"))
                  startTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
                }
              }, 5, 30,
              (testDriveDetail?.scheduleStartTime ?: null).toString(),
              endTime
          )
        }
      }
    }, 5, 30, "", "")
  }

  /**
   * Public, but creates the dialog only when followTypes is non-null and no dialog exists yet, so
   * repeat calls keep the first dialog.
   */
  fun showFollowTypeDialog() {
    val types = followTypes
    if (types != null && followTypeDialog == null) {
      followTypeDialog = OptionSelectDialog(this, "跟进方式", types, null)
          .apply {
            setConfirmListener(
                object : OptionSelectDialog.ConfirmListener {
                  override fun onConfirm(item: Any?, pos: Any?) {

                    // Non-String items are ignored, leaving both the field text and followType as
                    // they were.
                    if (item is String) {
                      findCachedView(R.id.test_drive_follow_type).apply {

                        this?.let { (this as TextView).text = item }
                        followType = item
                      }
                    }
                  }
                },

                )
          }
    }
  }

  /**
   * Dispatches on the tapped view's id; a null view or an unknown id does nothing.
   */
  override fun onClick(view: View?) {
    val viewId = view?.id
    if (viewId == R.id.test_drive_follow_type) {
      if (followTypeDialog != null) {
        followTypeDialog?.show()
      }

    } else if (viewId == R.id.dirve_time_start) {
      if (startTimePicker != null) {
        startTimePicker?.show()
      }
    } else if (viewId == R.id.dirve_time_end) {
      if (endTimePicker != null) {
        endTimePicker?.show()
      }
    } else if (viewId == R.id.add_test_car) {
      // Empty times are asked for first; compareTime must return 3 for end after start.
      if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
        AppUtils.showToast(this, "请输入时间")
      } else if (TimeUtil.compareDateTimes(startTime, endTime) != 3) {
        AppUtils.showToast(
            this,
            "结束时间必须大于开始时间"
        )
      } else {
        // Both lists are requested before the dialog opens; it shows at once, and the lists arrive
        // later through showAssignedCars and showNoAssign.
        getPresenter()?.apply {
          loadAssignedCars(
              UserSession.Companion.getInstance().getUsername(),
              testDriveDetail?.vehicleBrand!!,
              (testDriveDetail?.scheduleId ?: null).toString()
          )
        }
        getPresenter()?.apply {
          loadNoAssignCars(
              UserSession.Companion.getInstance().getUsername(),
              testDriveDetail?.vehicleBrand!!,
              startTime,
              endTime,
              (testDriveDetail?.scheduleId ?: null).toString()
          )
        }
        if (selectCarDialog != null) {
          selectCarDialog?.show()
        }
      }
    } else if (viewId == R.id.tv_submit) {
      // Checks run in a fixed order (follower, follow way, notes, then times for statuses 0 and 1)
      // and the first failure shows its toast and stops.
      if (TextUtils.isEmpty(
              (findCachedView(
                  R.id.test_drive_follow_peron
              ) as EditText).text.toString()
          )
      ) {
        AppUtils.showToast(this, "请填写跟进人")
      } else if (TextUtils.isEmpty(followType)) {
        AppUtils.showToast(this, "请填写跟进方式")
      } else if (TextUtils.isEmpty(
              (findCachedView(
                  R.id.test_drive_follow_content
              ) as EditText).text.toString()
          )
      ) {
        AppUtils.showToast(this, "请填写跟进备注")
      } else {
        // Pending-payment (0) and pending-drive (1) schedules require both times, in order.
        if (testDriveDetail?.scheduleStatus == 0 || testDriveDetail?.scheduleStatus == 1) {
          // The return leaves onClick, so no request is built and any earlier followRequest is
          // kept.
          if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            AppUtils.showToast(this, "请填写约定试驾时间")
            return
          } else if (TimeUtil.compareDateTimes(startTime, endTime) != 3) {
            AppUtils.showToast(this, "结束时间必须大于开始时间")
            return
          }
        }

        // A fresh request is built on each valid submit, so values from an earlier attempt never
        // carry over.
        followRequest = FollowRecordRequest()
        followRequest?.run {
          // clientId takes the session user's id, and clientName below takes the text typed in the
          // follower field.
          clientId = UserSession.Companion.getInstance().getUserId();
        };
        followRequest?.apply {
          scheduleId = testDriveDetail?.scheduleId
        }
        followRequest?.apply {
          clientName =
            (findCachedView(
                R.id.test_drive_follow_peron
            ) as EditText).text.toString()
        }
        followRequest?.apply {
          followUpWay = followType
        }
        followRequest?.apply {
          followUpNotes =
            (findCachedView(
                R.id.test_drive_follow_content
            ) as EditText).text.toString()
        }
        followRequest?.apply {
          scheduleStartTime = startTime
        }
        followRequest?.apply {
          scheduleEndTime = endTime
        }
        // For statuses 0 and 1 a car is expected: with none picked, the confirm dialog opens and
        // its listener sends the request with the null code. Other statuses always send an empty
        // code.
        if (testDriveDetail?.scheduleStatus == 0 || testDriveDetail?.scheduleStatus == 1) {
          if (TextUtils.isEmpty(vehicleCode)) {
            if (confirmDialog != null) {
              confirmDialog?.show()
            }
            return
          } else {
            followRequest?.apply {
              vehicleCode = this@NewFollowRecordActivity.vehicleCode
            }
          }
        } else {
          followRequest?.apply {
            vehicleCode = ""
          }
        }

        // Reached only for statuses 0 and 1 with a picked car, or for any other status with an
        // empty code.
        getPresenter()?.saveFollowRecord(followRequest!!)


      }
    } else if (viewId == R.id.iv_back) {
      finish()
    }

  }

  /**
   * Returns null when the id is not in the current layout; callers that cast with "as TextView"
   * instead of "as TextView?" throw in that case.
   */
  fun findCachedView(viewId: Int): View? {
    var view = viewCache[viewId]
    if (view == null) {
      view = findViewById<View?>(viewId)
      if (view != null) {
        viewCache[viewId] = view
      }
    }
    return view
  }

  /**
   * Any error the presenter reports here shows its message, posts a RefreshEvent on EventBus2 and
   * closes the screen, dropping unsaved input.
   */
  override fun showNoAssignError(data: String) {
    AppUtils.showToast(this, data)
    EventBus2.getDefault().post(RefreshEvent())
    finish()
  }

  /**
   * Fills the unassigned list, then asks the dialog to preselect by the schedule's vehicleLicense;
   * a null licence is passed as the text "null".
   */
  override fun showNoAssign(data: List<NoAssignBean>) {
    if (selectCarDialog != null) {
      selectCarDialog?.setNoAssignCars(data.toMutableList())
    }

    if (selectCarDialog != null) {
      selectCarDialog?.selectByVehicleCode(
          testDriveDetail?.vehicleLicense.toString()
      )
    }
  }

  /**
   * Replaces the dialog's assigned-car list with a mutable copy of the presenter's data.
   */
  override fun showAssignedCars(data: List<AssignedCarBean>) {
    if (selectCarDialog != null) {
      selectCarDialog?.setAssignedCars(data.toMutableList())
    }
  }

  /**
   * Called by BaseMvpActivity to get a new presenter for this screen.
   */
  override fun createPresenter(): NewFollowRecordPresenter {
    return NewFollowRecordPresenter()
  }
}
