/*
 * Groups five lists of dictionary entries into one initialization payload: contact labels,
 * new-customer labels, customer-type labels, industries and vehicle usages. Every entry type has
 * the same seven fields and overrides toString, so turning any entry into a string yields its
 * dictValue alone.
 */
package com.solmeza.serviceengineer.ble.bean

data class BleInitDataBean(
    var yf_bluetooth_customers_contact_label: List<YfBluetoothCustomersContactLabel>,
    var yf_bluetooth_customers_new_label: List<YfBluetoothCustomersNewLabel>,
    var yf_bluetooth_customers_type_label: List<YfBluetoothCustomersTypeLabel>,
    var newIndustryList: List<NewIndustryList>,
    var vehicleUsageList: List<VehicleUsageList>
) {
    data class YfBluetoothCustomersContactLabel(
        var dictId: Int,
        var dictKey: String,
        var dictOrder: Int,
        var dictValue: String,
        var dictype: String,
        var dictypeId: Int,
        var isDeleted: Int
    ) {
        /**
         * Replaces the data-class toString with dictValue only, while equals and hashCode still
         * compare all seven fields, so two entries can print the same text yet not be equal.
         */
        override fun toString(): String {
            return dictValue
        }
    }

    data class YfBluetoothCustomersNewLabel(
        var dictId: Int,
        var dictKey: String,
        var dictOrder: Int,
        var dictValue: String = "新客户",
        var dictype: String,
        var dictypeId: Int,
        var isDeleted: Int
    ) {
        override fun toString(): String {
            return dictValue
        }
    }

    data class YfBluetoothCustomersTypeLabel(
        var dictId: Int,
        var dictKey: String,
        var dictOrder: Int,
        var dictValue: String = "个人客户",
        var dictype: String,
        var dictypeId: Int,
        var isDeleted: Int
    ) {
        override fun toString(): String {
            return dictValue
        }
    }

    data class NewIndustryList(
        var dictId: Int,
        var dictKey: String,
        var dictOrder: Int,
        var dictValue: String,
        var dictype: String,
        var dictypeId: Int,
        var isDeleted: Int
    ) {
        /**
         * Like the label types, industry entries print as their dictValue only.
         */
        override fun toString(): String {
            return dictValue
        }
    }

    data class VehicleUsageList(
        var dictId: Int,
        var dictKey: String,
        var dictOrder: Int,
        var dictValue: String,
        var dictype: String,
        var dictypeId: Int,
        var isDeleted: Int
    ) {
        /**
         * Vehicle-usage entries also print as dictValue, ignoring dictId, dictKey and the other
         * fields.
         */
        override fun toString(): String {
            return dictValue
        }
    }
}
