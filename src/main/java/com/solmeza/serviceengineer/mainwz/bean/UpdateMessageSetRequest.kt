/*
 * Request carrying empNo, checkType and checkStatus, each nullable and null by default.
 */
package com.solmeza.serviceengineer.mainwz.bean

class UpdateMessageSetRequest(var empNo:String?=null,
                              var checkType:String?=null,
                              var checkStatus:String?=null)
