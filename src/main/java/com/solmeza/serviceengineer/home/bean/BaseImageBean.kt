/*
 * Lets image beans act as viewer Photos, with bigImageId serving as their id.
 */
package com.solmeza.serviceengineer.home.bean

import com.github.iielse.imageviewer.core.Photo as e_2

abstract class BaseImageBean : e_2 {
    var bigImageId = 0L
    override fun id() = bigImageId

}
