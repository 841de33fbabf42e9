/*
 * Shows each address book entry as a list row, copying its name, job comment, phone and job into
 * the item_address_book layout.
 */
package com.solmeza.serviceengineer.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.AddressBookBean

class AddressBookAdapter :
        BaseQuickAdapter<
                AddressBookBean.AddressBookBeanBaseResponse,
                BaseViewHolder>(R.layout.item_address_book) {
    override fun convert(
        holder: BaseViewHolder,
        item: AddressBookBean.AddressBookBeanBaseResponse
    ) {
        // Every field is written on each bind, so a recycled row keeps no text from its previous
        // item.
        holder
            .setText(R.id.tv_name, item.name)
            .setText(R.id.tv_siteDepartment, item.jobComment)
            .setText(R.id.tv_telenNumber, item.phone)
            .setText(R.id.tv_job, item.job)
    }
}
