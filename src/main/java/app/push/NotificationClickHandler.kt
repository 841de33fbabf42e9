/*
 * Turns a tapped push notification into a deep-link launch. The extras map of the message picks
 * the target screen and fills in the IDs the link carries. A custom action only shows the
 * message's custom text as a toast.
 */
package app.push

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

class NotificationClickHandler : UmengNotificationClickHandler() {

    override fun dealWithCustomAction(context: Context, umsg: UMessage) {
        Toast.makeText(context, umsg.custom, Toast.LENGTH_LONG).show()
        val map = umsg.extra
        if (map == null) {
            return
        }
        for ((key, value) in map) {
        }
    }

    override fun launchApp(context: Context?, msg: UMessage) {

        //意图启动方式
        var path = "service_engineer_home"
        var clueId = ""
        var clueNum = ""
        // Missing keys leave these empty, so the link and the extra still get built, just with
        // blank values.
        var actUrl = ""
        val map = msg.extra
        if (map != null) {
            // Map keys are unique, so at most one notificationFlag entry sets path, and the order
            // of entries doesn't matter.
            for ((key, value) in map) {
                //车辆预警
                if (key.equals("notificationFlag") && value.equals("carWarningMsg")) {
                    path = "car_waining_list"
                }
                //线索详情
                if (key.equals("notificationFlag") && value.equals("clueDetailInfo")) {
                    path = "clue_detail_info"
                }
                if (key.equals("notificationFlag") && value.equals("actDetailInfo")) {
                    path = "act_detail_info"
                }
                if (key.equals("clueId")) {
                    clueId = value
                }
                if (key.equals("clueNum")) {
                    clueNum = value
                }
                if (key.equals("actUrl")) {
                    actUrl = value
                }
            }
        }
        val uri = Uri.parse("wzserviceengineer://$path:8000/showtitle?clueId=$clueId&clueNumber=$clueNum")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("actUrl", actUrl)
        // Needed because the context here need not be an Activity, and starting an activity from
        // outside one requires a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With a null context nothing is launched.
        context?.startActivity(intent)
    }

    override fun openActivity(context: Context?, msg: UMessage?) {
        super.openActivity(context, msg)
    }

}
