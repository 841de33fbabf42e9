/*
 * Handles a tapped push notification: it lets a registered message listener inspect the message,
 * opens an in-app deep link and then closes itself. onCreate and onNewIntent pass the launching
 * intent to a UmengNotifyClick. Its onMessage callback builds the link from the message extras on
 * the UI thread. Exceptions thrown while handling the message are printed and not rethrown.
 */
package com.solmeza.serviceengineer.push.mfr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.push.PushManager
import app.push.PushMessage
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

open class PushHoldActivity: Activity() {

    private val notifyHandler=object:UmengNotifyClick(){
        override fun onMessage(message: UMessage) {
            try {
                PushManager.instance.messageListener?.apply {
                    shouldIntercept(this@PushHoldActivity, PushMessage(message))
                }
                this@PushHoldActivity.runOnUiThread {
                    //根据推送附加字段拼接跳转链接
                    var target=""
                    var addres=""
                    var actUrl=""
                    // Defaults to the home link. A notificationFlag of carWarningMsg,
                    // clueDetailInfo or actDetailInfo selects a different link type.
                    var linkType="service_engineer_home"
                    message.extra?.forEach {
                        val key=it.key
                        val value=it.value
                        if(key.equals("notificationFlag") && value.equals("carWarningMsg")){
                            linkType="car_waining_list"
                        }
                        if(key.equals("notificationFlag") && value.equals("clueDetailInfo")){
                            linkType="clue_detail_info"
                        }
                        if(key.equals("notificationFlag") && value.equals("actDetailInfo")){
                            linkType="act_detail_info"
                        }
                        if(key.equals("clueId")) target=value
                        if(key.equals("clueNum")) addres=value
                        if(key.equals("actUrl")) actUrl=value
                    }
                    val intent= Intent(Intent.ACTION_VIEW, Uri.parse("wzserviceengineer://$linkType:8000/showtitle?clueId=${target}&clueNumber=${addres}"))
                    intent.putExtra("actUrl",actUrl)
                    // NEW_TASK starts the target in its own task, and the finish() call that
                    // follows removes this pass-through screen.
                    intent.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                    this@PushHoldActivity.startActivity(intent)
                    this@PushHoldActivity.finish()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notifyHandler.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        notifyHandler.onNewIntent(intent)
    }
}
