/*
 * Declares a class with no fields, so an instance carries only its type.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

class AddRepairSuggestEvent
