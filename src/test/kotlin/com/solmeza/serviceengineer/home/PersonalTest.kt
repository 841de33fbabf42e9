/*
 * Tests the personal centre for each role. signInAs mirrors what the login screen stores into
 * UserSession, openPersonal launches PersonalActivity from a plain host and hands back its single
 * PersonalFragment, and the text, shown and tap helpers work on views inside that fragment. Checks
 * read stub-server requests and store records, dialogs through ShadowDialog, and intents the
 * fragment's activity starts. Rows shown and requests sent depend on the role code, so signInAs
 * must run before openPersonal; waitFor covers each view or record that changes only after a
 * request is answered.
 */
package com.solmeza.serviceengineer.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.base.UserSession
import app.dialog.InvoiceInfoDialog
import app.dialog2.ConfirmDialog
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.PersonalActivity
import com.solmeza.serviceengineer.home.ui.PersonalFragment
import com.solmeza.serviceengineer.home.ui.dialog.LogoutCountDialog
import com.solmeza.serviceengineer.home.ui.dialog.SelectAvatarDialog
import com.solmeza.serviceengineer.repairinstruction.ui.MainWebViewActivity
import com.solmeza.serviceengineer.webview.HtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StubServerTest
import java.io.File
import java.io.FileOutputStream

/** The personal centre (profile and its dialogs, avatar, voice, its web pages, log out, deactivate). */
@RunWith(RobolectricTestRunner::class)
class PersonalTest : StubServerTest() {

    /**
     * The store's user row for this login; !! fails the test if none is seeded.
     */
    private fun user(loginName: String) = server.store().findBy("users", "loginName", loginName)!!

    /** Signs in and keeps what LoginActivity keeps (user id, names, phone, role, CRM token). */
    private fun signInAs(loginName: String) {
        signIn(loginName)
        val user = user(loginName)
        UserSession.instance.setUserId(user.get("userId").asString)
        UserSession.instance.setRealName(user.get("realName").asString)
        UserSession.instance.setMobile(user.get("mobile").asString)
        // The role code is taken from the record's identity field.
        UserSession.instance.setRoleCode(user.get("identity").asString)
        // A CRM token issued by the stub server for this login goes into the network session.
        app.network.UserSession.instance.token = server.tokens().issueCrmToken(loginName)
    }

    /** Opens the personal centre as HomeFragment's name tap does and returns its fragment. */
    private fun openPersonal(): PersonalFragment {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PersonalActivity.launch(host)
        // Built from the intent launch started, so it carries whatever launch put in it.
        val activity = Robolectric.buildActivity(PersonalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        assertEquals("个人信息", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // single() fails if the activity holds no PersonalFragment or more than one.
        return activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
    }

    private fun PersonalFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun PersonalFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun PersonalFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun facilitatorSeesProfileLabelScoreAndInvoiceData() {
        signInAs("facilitator01")
        val personal = openPersonal()
        // Name and type both fill in only after loading, so both are awaited.
        waitFor { personal.text(R.id.tv_person_name) == "张伟" && personal.text(R.id.tv_person_type).isNotEmpty() }
        assertEquals("13800000003", personal.text(R.id.tv_person_phone))
        assertEquals("服务商员工", personal.text(R.id.tv_person_type))
        // The facilitator's label is asked by userId.
        assertEquals("userId=100003", server.lastRequest("/facilitator/user/label").query())
        assertTrue(personal.shown(R.id.circle_score_view) && personal.shown(R.id.rl_sound_setting))
        assertFalse(personal.shown(R.id.tv_operate_board))

        personal.tap(R.id.tv_operate_detail)
        // The cast fails if the latest dialog is of another type.
        val invoice = ShadowDialog.getLatestDialog() as InvoiceInfoDialog
        assertTrue(invoice.isShowing)
        assertEquals("91371100MA3C000001", invoice.findViewById<TextView>(R.id.tv_tax_id).text.toString())
        invoice.findViewById<View>(R.id.ll_back).performClick()

        personal.tap(R.id.tv_risk_evaluate)
        // The risk dialog's manager phone fires a dial intent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_manager_phone).performClick()
        val dial = shadowOf(personal.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL + " tel:13910000001", dial.action + " " + dial.data)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wz_center).performClick()
        assertEquals("tel:4000000000", shadowOf(personal.requireActivity()).nextStartedActivity.data.toString())
        // Awaited so the employee list is loaded before the name row is tapped.
        waitFor { server.lastRequest("/employees") != null }
        personal.tap(R.id.ll_user_info)
        assertEquals("二类维修", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_qualification).text.toString())
        val close = ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_back)
        // Runs pending main-looper work so the dialog gets laid out; a non-zero height shows the
        // close button is on screen.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(close.height > 0)
        close.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun eachRoleSeesItsOwnRowsAndRequests() {
        signInAs("solmeza01")
        val solmeza = openPersonal()
        waitFor { solmeza.text(R.id.tv_person_type).isNotEmpty() }
        // The manufacturer employee's profile is asked from the personal-info endpoint instead.
        assertEquals("厂家员工", solmeza.text(R.id.tv_person_type))
        assertEquals("userId=100002", server.lastRequest("/user/personal/info").query())
        assertTrue(solmeza.shown(R.id.tv_operate_board))
        // This role sees the operation board but no score, voice setting or risk row, and the
        // voice setting is never asked.
        assertFalse(solmeza.shown(R.id.circle_score_view) || solmeza.shown(R.id.rl_sound_setting) || solmeza.shown(R.id.tv_risk_evaluate))
        assertNull(server.lastRequest("/voiceConfig"))
        solmeza.tap(R.id.tv_operate_board)
        val board = shadowOf(solmeza.requireActivity()).nextStartedActivity
        assertEquals(MainWebViewActivity::class.java.name, board.component!!.className)
        // The board page carries the session's authorization as its token.
        assertEquals("https://nsp.carservice.example/wzmobile/operationBoard?token=" + UserSession.instance.authorization, board.getStringExtra("url"))

        // Signing in again in the same test switches the role before a new personal centre opens.
        signInAs("engineer01")
        val engineer = openPersonal()
        waitFor { engineer.text(R.id.tv_person_name) == "王建国" }
        assertFalse(engineer.shown(R.id.tv_operate_detail) || engineer.shown(R.id.tv_operate_board))
        assertTrue(engineer.shown(R.id.circle_score_view))
        // Only facilitators get the provider's employee list from the name row.
        engineer.tap(R.id.ll_user_info)
        // The safe call covers the case where no dialog was ever shown.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun voiceRemindersSendEachTapAndDragOfTheUser() {
        signInAs("engineer01")
        // The stored setting starts off before the screen loads it.
        user("engineer01").addProperty("voiceRemind", "false")
        val personal = openPersonal()
        val sound = personal.requireView().findViewById<Switch>(R.id.sound_switch)
        // tapped on while the setting (off) loads: sent, and the late answer does not turn it back off
        sound.performClick()
        // The tap reaches the store as true.
        waitFor { user("engineer01").get("voiceRemind")?.asString == "true" }

        // the thumb dragged to off
        sound.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        sound.layout(0, 0, 400, 100)
        val now = android.os.SystemClock.uptimeMillis()
        // From x = 390 (thumb on the right) to 0, each event 100 ms after the last, so the switch
        // reads a drag and not a tap.
        listOf(MotionEvent.ACTION_DOWN to 390f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)
            .forEachIndexed { i, (action, x) -> sound.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100L, action, x, 50f, 0)) }
        waitFor { user("engineer01").get("voiceRemind")?.asString == "false" }
        assertFalse(sound.isChecked)
        // only the user's changes go out, never the loaded value
        assertEquals(listOf("open=true", "open=false"), server.requests().filter { it.fullPath().endsWith("/configVoiceRemind") }.map { it.query() })
    }

    private fun pickFromGallery(personal: PersonalFragment, file: File) {
        // the user allows the camera and media permissions
        shadowOf(personal.requireActivity().application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        personal.tap(R.id.personal_photo_image)
        val dialog = ShadowDialog.getLatestDialog() as SelectAvatarDialog
        // The album option, not the camera.
        dialog.findViewById<View>(R.id.tv_selecte_album).performClick()
        val activity = personal.requireActivity()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // The picker's result carries the file's URI as its data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun avatarFromTheGalleryIsUploadedAndShown() {
        signInAs("facilitator01")
        val personal = openPersonal()
        val photo = File(personal.requireContext().cacheDir, "me.png")
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pickFromGallery(personal, photo)
        waitFor { lastToast() == "头像更新成功" }
        assertEquals("头像更新成功", lastToast())
        // The upload names the facilitator's user id.
        assertTrue(server.lastRequest("/uploadAvatar").query().contains("id=100003"))
        // The stored avatar now points at the uploaded file.
        assertTrue(user("facilitator01").get("avatar").asString.contains("/files/"))
    }

    @Test
    fun aPickedFileThatIsNoImageIsNotUploaded() {
        signInAs("facilitator01")
        val personal = openPersonal()
        // A text file picked in place of an image.
        val notes = File(personal.requireContext().cacheDir, "notes.txt").apply { writeText("not a picture") }
        pickFromGallery(personal, notes)
        waitFor { lastToast() != null }
        assertEquals("不支持该文件类型", lastToast())
        assertNull(server.lastRequest("/uploadAvatar"))
    }

    @Test
    fun webPagesCarryTheSessionOrPhone() {
        signInAs("facilitator01")
        val personal = openPersonal()
        val activity = shadowOf(personal.requireActivity())
        personal.tap(R.id.tv_service_evaluate)
        // The evaluation page carries the session token and the user id.
        assertEquals("https://nsp.carservice.example/wzmobile/serviceEvaluation?token=${UserSession.instance.authorization}&userId=100003",
            activity.nextStartedActivity.getStringExtra("url"))

        personal.tap(R.id.rl_change_phone)
        val phone = activity.nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, phone.component!!.className)
        val page = Robolectric.buildActivity(HtmlActivity::class.java, phone).setup().get()
        assertEquals("修改手机号", page.findViewById<TextView>(R.id.tv_title).text.toString())
        // The page is loaded with the user's phone and the platform in its query.
        assertEquals("https://discovery.carservice.example/article/#/pages/modifyPhone/notice?phone=13800000003&plantform=android",
            shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)

        personal.tap(R.id.rl_protocol)
        assertEquals("https://app.company.example/#/agreement/yf/privacy", activity.nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun logOutSetsTheDeviceOfflineAndClearsTheSession() {
        signInAs("engineer01")
        val personal = openPersonal()
        personal.tap(R.id.rl_logout)
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        // Read before the confirm, while the session is still filled.
        val udid = UserSession.instance.deviceUdid
        confirm.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { personal.requireActivity().isFinishing }
        // Exactly one offline record, for this user and this device.
        val offline = server.store().records("offlineDevices").single()
        assertEquals("100001", offline.get("userId").asString)
        assertEquals(udid, offline.get("deviceUdid").asString)
        // Authorization and userId are both emptied on logout.
        assertEquals("", UserSession.instance.authorization)
        assertEquals("", UserSession.instance.userId)
    }

    @Test
    fun cancellingTheLogOutKeepsTheSessionAndTheDeviceOnline() {
        signInAs("engineer01")
        val personal = openPersonal()
        personal.tap(R.id.rl_logout)
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.tv_cancel).performClick()
        waitFor { true }
        assertFalse(personal.requireActivity().isFinishing)
        assertEquals("100001", UserSession.instance.userId)
        // A cancel sends no offline request.
        assertNull(server.lastRequest("/device/offline"))
    }

    @Test
    fun deactivatingTheAccountFreezesTheUserThenLeaves() {
        signInAs("facilitator01")
        val personal = openPersonal()
        personal.tap(R.id.rl_logout_account)
        val warning = ShadowDialog.getLatestDialog() as LogoutCountDialog
        warning.findViewById<View>(R.id.dialog_cancle).performClick()
        // Cancelling the warning freezes nothing.
        assertNull(server.lastRequest("/frozenBatch"))

        personal.tap(R.id.rl_logout_account)
        warning.findViewById<View>(R.id.dialog_save).performClick()
        // The freeze answer is followed by a ConfirmDialog.
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        // The user's status becomes "2" in the store.
        assertEquals("2", user("facilitator01").get("status").asString)
        // The user's id is sent as the ids of the batch.
        assertTrue(server.lastRequest("/frozenBatch").body().contains("\"ids\":\"100003\""))
        (ShadowDialog.getLatestDialog() as ConfirmDialog).findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { personal.requireActivity().isFinishing }
        // Confirming leaves with the authorization cleared.
        assertEquals("", UserSession.instance.authorization)
    }
}
