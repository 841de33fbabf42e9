/*
 * Mutable feedback record on a part inquiry; every field starts out null.
 */
package com.solmeza.serviceengineer.partsearch.bean

class SearchPartFeedBack {
    var evaluate:String?=null
    var additionalEvaluation:String?=null//补充意见
    var  id:String?=null//配件询价id
    var evaluateName:String?=null//提交人
    var satisfied:String?=null//是否满意
}
