/*
 * Gson type token that TestDriveDetailActivity uses to decode the drivingPhotoEndList JSON into a
 * list of strings.
 */
package com.solmeza.serviceengineer.mainwz.ui

import com.google.gson.reflect.TypeToken

class DrivingPhotoEndListToken internal constructor() : TypeToken<List<String?>?>()
