// Stand-in for Umeng push 6.x com.umeng.message.api.UPushRegisterCallback (push 6.0.1, the served version, names it IUmengRegisterCallback; this extends it so PushAgent.register takes it).
package com.umeng.message.api

import com.umeng.message.IUmengRegisterCallback

interface UPushRegisterCallback : IUmengRegisterCallback
