/*
 * Shows a test-drive evaluation screen for the TestDriveListBean passed in the intent, with the
 * client and vehicle details at the top. When the evaluation is still open, three star bars and an
 * advice field are editable, and each bar's listener keeps its text label in step with the stars.
 * Submit checks the input, builds an EvaluationRequest and hands it to the presenter's
 * submitEvaluation. Otherwise the widgets are locked and the presenter's loadEvaluation is asked
 * for the stored record, which showEvaluation writes back into the same widgets.
 * showEvaluationError shows a toast, posts an event and closes the screen.
 */
package com.solmeza.serviceengineer.mainwz.ui

import event.bus.EventBus2
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import app.channel.view.EvaluationView
import app.event.bus.IntPair
import app.nav.AppUtils
import app.base.StatusBarUtils as StatusBarStyle
import app.base.UserSession
import app.base.StatusBarUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.bean.EvaluationBean
import com.solmeza.serviceengineer.mainwz.bean.EvaluationRequest
import com.solmeza.serviceengineer.mainwz.bean.TestDriveListBean
import com.solmeza.serviceengineer.mainwz.present.DriveEvaluatePresenter

class DriveEvaluateActivity : BaseMvpActivity<EvaluationView, DriveEvaluatePresenter>(), EvaluationView,
    View.OnClickListener {
    /**
     * Null until initViews reads it from the intent extra; initData, onClick and the read-only
     * branch all read it through safe calls.
     */
    private var testDriveListBean: TestDriveListBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_drive_evaluate
    }

    /**
     * The status bar is made translucent here, which is why initViews pads the toolbar down by the
     * status bar height.
     */
    override fun setupStatusBar() {
        StatusBarStyle.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): DriveEvaluatePresenter {
        return DriveEvaluatePresenter()
    }

    override fun initViews(params: Bundle?) {
        super.initViews(params)
        // Without this top padding the toolbar content would sit under the translucent status bar.
        val height: Int = StatusBarUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "试驾评价"
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_submit).setOnClickListener(this)
        // The extra must be stored under the key "testDriveListBean" by whichever screen opens
        // this one.
        testDriveListBean = intent.getSerializableExtra("testDriveListBean") as TestDriveListBean
        // Status 0: not evaluated yet, the ratings are editable; otherwise the saved evaluation is shown read-only
        if (testDriveListBean!!.evaluateStatus == 0) {
            // The three listeners below use this reference to find their label views.
            val that = this
            // Only whole ratings from 1 to 5 match a branch; a rating of 0 or a fractional value
            // such as 2.5 leaves the label as it was.
            findViewById<RatingBar>(R.id.evaluate_attitude).setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (rating == 1f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_attitude).text = "很差"
                } else if (rating == 2f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_attitude).text = "差"
                } else if (rating == 3f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_attitude).text = "一般"
                } else if (rating == 4f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_attitude).text = "满意"
                } else if (rating == 5f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_attitude).text = "非常满意"
                }
            }
            // The experience bar gets the same five labels as the attitude bar.
            findViewById<RatingBar>(R.id.evaluate_experience).setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (rating == 1f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_experience).text = "很差"
                } else if (rating == 2f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_experience).text = "差"
                } else if (rating == 3f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_experience).text = "一般"
                } else if (rating == 4f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_experience).text = "满意"
                } else if (rating == 5f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_experience).text = "非常满意"
                }
            }
            // The intention bar uses the same mapping again, so all three labels read alike.
            findViewById<RatingBar>(R.id.evaluate_intention).setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (rating == 1f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_intention).text = "很差"
                } else if (rating == 2f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_intention).text = "差"
                } else if (rating == 3f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_intention).text = "一般"
                } else if (rating == 4f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_intention).text = "满意"
                } else if (rating == 5f) {
                    that.findViewById<TextView>(R.id.tv_evaluate_intention).text = "非常满意"
                }
            }
        } else {
            // No load is requested when scheduleId is null, so the locked form keeps its layout
            // defaults.
            testDriveListBean?.let {
                it.scheduleId?.let {
                    getPresenter()?.loadEvaluation(
                        it
                    )
                }
            }
            // Hiding submit means onClick can never reach the submit branch in this mode.
            findViewById<View>(R.id.tv_submit).visibility = View.GONE
            findViewById<View>(R.id.tv_tips).visibility = View.GONE
            // As indicators, the bars still show stars but ignore touches, so their listeners and
            // labels stay untouched by the user.
            findViewById<RatingBar>(R.id.evaluate_attitude).setIsIndicator(true)
            findViewById<RatingBar>(R.id.evaluate_experience).setIsIndicator(true)
            findViewById<RatingBar>(R.id.evaluate_intention).setIsIndicator(true)
            // Both flags are cleared so the advice text can be read but not focused or edited.
            findViewById<EditText>(R.id.suggest_evaluate).isFocusable = false
            findViewById<EditText>(R.id.suggest_evaluate).isEnabled = false
        }
    }

    override fun initData(args: Bundle?) {
        super.initData(args)
        // Each field is set through safe calls, so a missing bean or field gives an empty TextView
        // rather than an exception.
        findViewById<TextView>(R.id.test_drive_name).text = testDriveListBean?.clientName
        findViewById<TextView>(R.id.test_drive_phone).text = testDriveListBean?.clientPhone
        findViewById<TextView>(R.id.test_drive_crate_data).text = testDriveListBean?.createTime
        // The brand and category are joined with one space, for example brand "A" and category "B"
        // give "A B".
        findViewById<TextView>(R.id.test_drive_cartype).text =
            testDriveListBean?.vehicleBrand.toString() + " " + testDriveListBean?.vehicleCategory
        findViewById<TextView>(R.id.test_drive_order_data).text = testDriveListBean?.scheduleDate
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_submit -> {
                // Any bar with progress below 1 counts as unrated, so all three must have at least
                // one star before the advice text is checked.
                if (findViewById<RatingBar>(R.id.evaluate_attitude).progress < 1 || findViewById<RatingBar>(R.id.evaluate_experience).progress < 1 || findViewById<RatingBar>(
                        R.id.evaluate_intention
                    ).progress < 1
                ) {
                    AppUtils.showToast(this, "请完成评价")
                } else if (TextUtils.isEmpty(findViewById<EditText>(R.id.suggest_evaluate).text)) {
                    AppUtils.showToast(this, "请签写评价内容")
                } else {
                    // The request holds the schedule, the signed-in user's id as clientId, the
                    // three levels and the advice text.
                    val bean =
                        EvaluationRequest()
                    bean.scheduleId = testDriveListBean?.scheduleId
                    // The session singleton supplies the user id that goes into clientId.
                    val userSession: UserSession = UserSession.Companion.getInstanceHolder()
                    bean.clientId = userSession.userId
                    // Levels are sent as strings of the bar progress, so a progress of 4 becomes
                    // "4".
                    bean.salesAttitudeLevel = findViewById<RatingBar>(R.id.evaluate_attitude).progress.toString() + ""
                    bean.driveFeelLevel = findViewById<RatingBar>(R.id.evaluate_experience).progress.toString() + ""
                    bean.buyIntentionLevel = findViewById<RatingBar>(R.id.evaluate_intention).progress.toString() + ""
                    bean.driveAdvice = findViewById<EditText>(R.id.suggest_evaluate).text.toString() + ""
                    getPresenter()?.submitEvaluation(
                        bean
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the message, posts IntPair(3, 3) on the default EventBus2, then closes the screen.
     */
    override fun showEvaluationError(data: String) {
        AppUtils.showToast(this, data)
        EventBus2.getDefault().post(IntPair(3, 3))
        finish()
    }

    override fun showEvaluation(data: EvaluationBean) {
        // The stored levels are Ints written straight into the bars' progress, the same measure
        // onClick reads when submitting.
        findViewById<RatingBar>(R.id.evaluate_attitude).progress =
            data.salesAttitudeLevel!!
        findViewById<RatingBar>(R.id.evaluate_experience).progress =
            data.driveFeelLevel!!
        findViewById<RatingBar>(R.id.evaluate_intention).progress =
            data.buyIntentionLevel!!
        // The advice field is disabled in this mode, so the text is for display only.
        findViewById<EditText>(R.id.suggest_evaluate).setText(
            data.driveAdvice
        )
        // These branches repeat the wording of the edit-mode listeners, so both modes label a
        // level the same way; a level outside 1 to 5 keeps the layout's default label.
        when (data.salesAttitudeLevel) {
            1 -> {
                findViewById<TextView>(R.id.tv_evaluate_attitude).text = "很差"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_evaluate_attitude).text = "差"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_evaluate_attitude).text = "一般"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_evaluate_attitude).text = "满意"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_evaluate_attitude).text = "非常满意"
            }
            else -> {
            }
        }
        // Same mapping for the drive-feel level and its experience label.
        when (data.driveFeelLevel) {
            1 -> {
                findViewById<TextView>(R.id.tv_evaluate_experience).text = "很差"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_evaluate_experience).text = "差"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_evaluate_experience).text = "一般"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_evaluate_experience).text = "满意"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_evaluate_experience).text = "非常满意"
            }
            else -> {
            }
        }
        // Same mapping for the purchase-intention level and its label.
        when (data.buyIntentionLevel) {
            1 -> {
                findViewById<TextView>(R.id.tv_evaluate_intention).text = "很差"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_evaluate_intention).text = "差"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_evaluate_intention).text = "一般"
            }
            4 -> {
                findViewById<TextView>(R.id.tv_evaluate_intention).text = "满意"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_evaluate_intention).text = "非常满意"
            }
            else -> {
            }
        }
    }
}
