package com.solmeza.serviceengineer.truckhome.bean

import java.io.Serializable

 /**
 * 商机日志表
 *
 */
data class CrmSaleClueLog(
        /**
         * 线索编号
         */
        var clueNumber:String? = "",//线索编号

        /**
         * 车辆会话id
         */
        var unifiedCode:String? = "",//车辆会话id

        /**
         * 创建时间
         */
        var createTime:String? = "",//创建时间

        /**
         * 创建人
         */
        var creater:String? = "",//创建人

        /**
         * 最终无意向原因
         */
        var failId:String? = "",//最终无意向原因

        /**
         * 最终无意向原因说明
         */
        var failIdName:String? = "",//最终无意向原因说明

        /**
         * 流失备注
         */
        var failInfo:String? = "",//流失备注

        /**
         * 跟进频率
         */
        var followFreq:Int? = 0,//跟进频率

        /**
         * 截止跟进时间
         */
        var followTime:String? = "",//截止跟进时间

        /**
         * 首次分配跟进时间
         */
        var fristFollowTime:String? = "",//首次分配跟进时间

        /**
         * 最终反馈无意向原因
         */
        var failReason:String? = "",//最终反馈无意向原因

        /**
         * 跟进ID
         */
        var id:String? = "",//跟进ID

        /**
         * 是否删除，0：否，1：是
         */
        var isDeleted:Int? = 0,//是否删除，0：否，1：是

        /**
         * 1:客户接受预约去维修服务站，2:未接受预约去维修服务站
         */
        var isDispatch:Int? = 0,//1:客户接受预约去维修服务站，2:未接受预约去维修服务站

        /**
         * 修改人
         */
        var modifier:String? = "",//修改人

        /**
         * 最新跟进时间
         */
        var newFollowTime:String? = "",//最新跟进时间

        /**
         * 终端有效时间
         */
        var resultTime:String? = "",//终端有效时间

        /**
         * 更新时间
         */
        var updateTime:String? = "",//更新时间

        /**
         * 跟进车辆VIN码
         */
        var vinCode:String? = "",//跟进车辆VIN码

        /**
         * 是否竞品
         */
        var isCompetitive:Int? = null,

        /**
         * 竞品品牌
         */
        var competitiveBrand:String? = null,

) : Serializable
