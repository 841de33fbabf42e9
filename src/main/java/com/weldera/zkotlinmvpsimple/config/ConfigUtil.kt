/*
 * Casts two values fetched by key through AppUtil to Boolean and stores them as AppConfig's dev
 * and debug flags.
 */
package com.weldera.zkotlinmvpsimple.config

import android.content.Context

object ConfigUtil {
    fun initCommonConfig(context: Context) {
        val debug = AppUtil.getMetaData(context, "WZ_ENV_DEBUG") as Boolean
        val env = AppUtil.getMetaData(context, "WZ_ENV_DEV") as Boolean
        AppConfig.appDev = env
        AppConfig.appDebug = debug
    }
}
