/*
 * Runs the message centre screen, a list of message types plus counters for vehicle announcements,
 * service bulletins and approvals. It drives a PushMessagePresenter and gets results back through
 * the NoticeView callbacks. Each onResume and each pull-to-refresh asks the presenter for the type
 * list, the creator count and the CRM notice count. The list callback refills the adapter, and the
 * count callback writes into the header labels. The mark-all-read dialog and the approval entry
 * also go through the presenter, and only showNoticeFailure opens the approval web page.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base.UserSession
import app.channel.view.NoticeView
import app.nav.startFragmentActivity as launchActivity
import app.nav.startFragmentActivityWithBundle as launchActivityWithExtras
import app.nav.showToast
import app.util.AesUtils
import app.base.StatusBarUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeNumBeanResponse
import com.solmeza.serviceengineer.announcement.bean.CrmNoticeRequest
import com.solmeza.serviceengineer.announcement.ui.AnnounmentActivity
import com.solmeza.serviceengineer.announcement.ui.VehicleAnnouncementActivity
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.adapter.MessageCenterAdapter
import com.solmeza.serviceengineer.mainwz.bean.MessageTypeBean
import com.solmeza.serviceengineer.mainwz.present.PushMessagePresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.CoopreationConfirmDialog
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity as ApprovalWebActivity

class MessageFragment : BaseMvpFragment<NoticeView, PushMessagePresenter>(), NoticeView,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun create(): MessageFragment = MessageFragment()
    }

    /**
     * Built lazily from requireActivity(), so it must first be touched while the fragment is
     * attached; onInitView is its first use.
     */
    val coopreationDialog: CoopreationConfirmDialog by lazy {
        CoopreationConfirmDialog(requireActivity())
    }
    /**
     * Starts with an empty list; showNoticeMessageTypes swaps in a fresh list each time rather
     * than appending.
     */
    val messageAdapter: MessageCenterAdapter by lazy {
        MessageCenterAdapter(mutableListOf(), R.layout.item_message_center_tab)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_message

    /**
     * After the toast, the type list is requested again, so a notice error also refreshes the
     * list.
     */
    override fun showNoticeError(data: String) {
        showToast(data)
        findpresenter()?.loadMessageTypes()
    }

    override fun showNoticeMessageTypes(data: List<MessageTypeBean>) {
        messageAdapter.setNewInstance(data.toMutableList())
    }

    /**
     * One request object is shared by every notice count call. onInitView fills in facilitatorId
     * and readtype once, and onResume and onRefresh reuse it. Views are created before onResume
     * runs, so these fields are set before the first count request.
     */
    val crmNoticeRequest: CrmNoticeRequest by lazy {
        CrmNoticeRequest()
    }

    override fun buildPresenter(): PushMessagePresenter? = PushMessagePresenter()
    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        super.onInitView(view, savedInstanceState)
        val statusHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        requireView().findViewById<ConstraintLayout>(R.id.cl_tool_bar)
            .setPadding(0, statusHeight, 0, 0)
        requireView().findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.clear_rl).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.service_bulletin)
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.vehicle_announcement)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_title).text = "消息中心"
        //修改标记为已读
        coopreationDialog.setMessage("确认将所有“未读消息”标记为已读？")
        crmNoticeRequest.facilitatorId = UserSession.getInstance().username
        crmNoticeRequest.readtype = 1
        // Registers the presenter's clearMessages call with the dialog; the dialog itself is shown
        // from the clear_rl branch of onClick.
        coopreationDialog.bindEditName { findpresenter()?.clearMessages() }
        requireView().findViewById<RelativeLayout>(R.id.rl_approval).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.message_recyclerview)
            .apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = messageAdapter
            }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        // Each tapped type opens PushMessageListActivity with "type", its numeric type turned into
        // a string, and "name". A type of 3 arrives as "3".
        messageAdapter.setClickCallback { messageType ->
            val bundle = Bundle()
            bundle.putString("type",messageType.type.toString())
            bundle.putString("name",messageType.name)
            requireActivity().launchActivityWithExtras(bundle, PushMessageListActivity()::class.java)
        }
    }



    /**
     * Issues the same three loads as onResume, then clears the spinner right away, so the
     * indicator does not wait for any view callback.
     */
    override fun onRefresh() {
        findpresenter()?.loadMessageTypes()
        findpresenter()?.loadCreatorCount(UserSession.getInstance().userFlowId)
        findpresenter()?.loadCrmNoticeCount(crmNoticeRequest)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun loadData() {

    }

    override fun onResume() {
        super.onResume()
        findpresenter()?.loadMessageTypes()
        findpresenter()?.loadCrmNoticeCount(crmNoticeRequest)
        findpresenter()?.loadCreatorCount(UserSession.getInstance().userFlowId)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.clear_rl -> coopreationDialog.show()
            R.id.iv_setting -> {
                requireActivity().launchActivity(MessageUpdateActivity()::class.java)
            }

            R.id.rl_approval -> {
                // This branch starts no activity itself; getting to the approval page is left to
                // the presenter's loadNotice.
                findpresenter()?.loadNotice()
            }

            R.id.vehicle_announcement -> {
                startActivity(
                    Intent(
                        activity,
                        VehicleAnnouncementActivity::class.java
                    ).apply {
                        if ((this@MessageFragment as Any) !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    })
            }
            R.id.service_bulletin -> {
                startActivity(
                    Intent(
                        activity,
                        AnnounmentActivity::class.java
                    ).apply {
                        if ((this@MessageFragment as Any) !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    })
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The message goes into the approval count label instead of a toast, so that counter shows the
     * text in place of a number.
     */
    override fun showReadError(data: String) {
        requireView().findViewById<TextView>(R.id.tv_approval_num).text = data

    }

    /**
     * Both counters come from one response: crmNoticeCount fills the vehicle announcement badge
     * and nspNoticeCount fills the service bulletin badge.
     */
    override fun showNoticeCount(data: CrmNoticeNumBeanResponse.CrmNoticeNumBean) {
        requireView().findViewById<TextView>(R.id.tv_vehicle_announcement_num).text =
            data.crmNoticeCount.toString()
        requireView().findViewById<TextView>(R.id.tv_service_bulletin_num).text =
            data.nspNoticeCount.toString()
    }

    /**
     * The data is the approval centre's address, encrypted by the server; it is decrypted with
     * AesUtils and passed as "web_url".
     */
    override fun showNoticeFailure(data: String) {
        val bundle = Bundle()
        bundle.putString(
            "web_url", AesUtils.aesDecrypt(
                data,
                "crm_login_key"
            )
        )
        // The bundle holding the decrypted value is handed to the launch helper with the web
        // activity's class as the target.
        requireActivity()
            .launchActivityWithExtras(bundle, ApprovalWebActivity()::class.java)
    }

}
