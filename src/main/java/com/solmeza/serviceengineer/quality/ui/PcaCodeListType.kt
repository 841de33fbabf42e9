/*
 * Holds List<PCACodePO?>? as a Gson type token for deserializing generic lists.
 */
package com.solmeza.serviceengineer.quality.ui

import com.google.gson.reflect.TypeToken
import com.solmeza.serviceengineer.quality.bean.PCACodePO

class PcaCodeListType internal constructor() : TypeToken<List<PCACodePO?>?>()
