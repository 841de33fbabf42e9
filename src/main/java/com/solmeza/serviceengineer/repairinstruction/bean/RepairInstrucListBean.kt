/*
 * Models a response carrying a list of knowledge entries by adding a typed data list to
 * BaseResponse. Each Data entry nests one guide item, one label and a list of products, and those
 * nested types hold only val fields.
 */
package com.solmeza.serviceengineer.repairinstruction.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class RepairInstrucListBean(
    val `data`: List<Data>
) : BaseResponse(){
    /**
     * Only viewLevel may be null. greenText and isHaveSet are var, so they can change after
     * construction, and isHaveSet starts false when omitted.
     */
    data class Data(
        val branchCompany: String,
        val content: String,
        val endDate: String,
        val id: String,
        val knowledgeAttachmentList: List<Any>,
        val knowledgeGuideitem: KnowledgeGuideitem,
        val knowledgeLabel: KnowledgeLabel,
        val knowledgeProductList: List<KnowledgeProduct>,
        val orgCode: String,
        val publishChannel: String,
        val publishStatus: String,
        val publishTime: String,
        val publishUser: String,
        val startDate: String,
        val title: String,
        val viewLevel: String?,
        val viewNum: Int,

        var greenText:String,
        var isHaveSet:Boolean = false
    )

    data class KnowledgeGuideitem(
        val guideItemId: String,
        val guideItemName: String
    )

    data class KnowledgeLabel(
        val labelId: String,
        val labelName: String
    )

    /**
     * One element of knowledgeProductList.
     */
    data class KnowledgeProduct(
        val name: String,
        val productId: String,
        val remark: String
    )
}
