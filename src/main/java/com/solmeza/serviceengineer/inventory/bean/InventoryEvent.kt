/*
 * Read-only holder of a parts id, company and parts name; as a plain class, it compares by
 * identity.
 */
package com.solmeza.serviceengineer.inventory.bean

class InventoryEvent(val partsId: String,val company:String,val partsName:String)
