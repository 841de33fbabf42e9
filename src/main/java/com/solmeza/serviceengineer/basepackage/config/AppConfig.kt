package com.solmeza.serviceengineer.basepackage.config

import app.base.UserSession

object AppConfig {
    /**
     * The signed-in user's role code as stored at sign-in; callers compare it with
     * RoleIdentity names (SOLMEZA, FACILITATOR, ENGINEER, …).
     */
    fun currentIdentity(): String = UserSession.instance.getRoleCode()
}
