/*
 * Captures the full generic type MutableList<PCACodePO> so Gson can deserialize JSON into that
 * list type.
 */
package com.solmeza.serviceengineer.mainwz.ui

import com.google.gson.reflect.TypeToken
import com.solmeza.serviceengineer.quality.bean.PCACodePO

internal class PcaCodeListToken : TypeToken<MutableList<PCACodePO>>()
