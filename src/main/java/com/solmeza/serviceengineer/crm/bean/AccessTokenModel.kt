/*
 * Carries the access and refresh tokens, token type and expiry value as a ResponseBean.
 */
package com.solmeza.serviceengineer.crm.bean

import app.network.ResponseBean

class AccessTokenModel(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val token_type: String
):ResponseBean()
