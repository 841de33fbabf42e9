/*
 * Holds the parsed payload of a response made of nine lists of option items, each item having the
 * same four string fields. Five item types return only itemText from toString, so converting them
 * to text gives just their label. The other four keep the generated data-class text.
 */
package com.solmeza.serviceengineer.quality.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * Generated equals, hashCode and copy cover only data, so fields inherited from BaseResponse never
 * affect equality.
 */
data class QualityInitBean(
    val data: QualityInitDataBean
) : BaseResponse() {
    /**
     * Every list is non-null with no default, so each must be supplied when an instance is built.
     */
    data class QualityInitDataBean(
        val belongSystemList: List<BelongSystem>,
        val branchList: List<Branch>,
        val occurredTimesList: List<OccurredTimes>,
        val problemCategoryList: List<ProblemCategory>,
        val problemList: List<Problem>,
        val qualityLevelList: List<QualityLevel>,
        val qualityStatusList: List<QualityStatus>,
        val transferStatusList: List<TransferStatus>,
        val whetherList: List<Whether>
    )

    /**
     * With no override, toString prints all four fields, for example BelongSystem(description=...,
     * id=..., itemText=..., itemValue=...).
     */
    data class BelongSystem(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    )

    data class Branch(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    ){
        /**
         * Only the display text changes; equality still compares all four fields, so two items
         * with the same itemText but different ids stay unequal.
         */
        override fun toString(): String {
            return itemText
        }
    }

    data class OccurredTimes(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    ){
        override fun toString(): String {
            return itemText
        }
    }

    data class ProblemCategory(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    )

    data class Problem(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    ){
        override fun toString(): String {
            return itemText
        }
    }

    data class QualityLevel(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    )

    data class QualityStatus(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    ){
        override fun toString(): String {
            return itemText
        }
    }

    data class TransferStatus(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    )

    data class Whether(
        val description: String,
        val id: String,
        val itemText: String,
        val itemValue: String
    ){
        /**
         * Whether follows the same pattern: itemText is shown while itemValue stays available for
         * lookup.
         */
        override fun toString(): String {
            return itemText
        }
    }
}
