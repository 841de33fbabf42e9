/*
 * Models the response for one repair instruction's detail as a BaseResponse whose payload sits in
 * a nested Data record.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * The payload is a single non-null Data object rather than a list, unlike the list bean whose
 * nested types it borrows.
 */
class RepairInstrucDetailBean(val data: Data):
    BaseResponse() {
    /**
     * Guide item, labels and products reuse RepairInstrucListBean's nested types, so changing
     * those types affects both beans.
     */
    data class Data(val branchCompany: String, val branchCompanyName: String, val content: String, val createBy: String, val createTime: String, val endDate: String, val id: String, val publishChannel: String, val publishChannelName: String, val publishTime: String, val publishUser: String, val startDate: String, val title: String, val updateBy: String, val updateTime: String, val viewLevel: String, val viewNum: Int,
                    val knowledgeAttachmentList: List<ReplayAttachments>, val knowledgeGuideitem: RepairInstrucListBean.KnowledgeGuideitem, val guideItemName:String, val knowledgeLabel: List<RepairInstrucListBean.KnowledgeLabel>, val knowledgeProducts: List<RepairInstrucListBean.KnowledgeProduct>,
                    val knowledgeSuggests: List<KnowledgeSuggests>, val knowledgeVideos: List<KnowledgeVideos>,val labelName: String,val carType: String)
}
