/*
 * Holds an Int icon and a title; it is not a data class, so equality is by identity.
 */
package com.solmeza.serviceengineer.mainwz.bean

class HomeMenuBean(var icon: Int, var title: String)
