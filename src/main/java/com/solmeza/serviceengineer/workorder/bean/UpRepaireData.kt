/*
 * Wraps a nullable FaultImageBean list in a class marked Serializable.
 */
package com.solmeza.serviceengineer.workorder.bean

import java.io.Serializable

class UpRepaireData(
    var imgData:List<FaultImageBean>?
):Serializable
