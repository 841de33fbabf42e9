/*
 * Declares a class with no members, so its instances carry no data beyond their type.
 */
package com.solmeza.serviceengineer.workorder.bean

class SycSelectAllOrderEvent
