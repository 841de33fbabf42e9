/*
 * One item pairing display text with its value; both are required.
 */
package com.solmeza.serviceengineer.inventory.bean

data class ReginDataBean(var itemText: String, var itemValue: String)
