/*
 * Binds employee cards. Each shows a circle-cropped photo with a placeholder chosen by role code,
 * or a text avatar built from the name when there is no photo, and the full name and role name are
 * set on every bind.
 */
package com.solmeza.serviceengineer.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.IdValidator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.FacilitatorEmployees.FacilitatorEmployeesBaseResponse

class PersonalWorkAdapter(
	layoutResId: Int,
	data: MutableList<FacilitatorEmployeesBaseResponse>,
) :
	BaseQuickAdapter<FacilitatorEmployeesBaseResponse, BaseViewHolder>(layoutResId, data) {

	override fun convert(holder: BaseViewHolder, item: FacilitatorEmployeesBaseResponse) {

		val requestOptions = RequestOptions().circleCrop()
		// Roles other than these three codes keep the circle crop but get no placeholder.
		when (item.role) {
			"X01" ->{
				requestOptions.placeholder(R.drawable.emps_driver_avator)
			}
			"X02" ->{
				requestOptions.placeholder(R.drawable.emps_engineer_avator)
			}
			"X03" ->{
				requestOptions.placeholder(R.drawable.emps_worker_avator)
			}
		}

		Glide.with(context).load(item.photoUrl).apply(requestOptions)
			.into(holder.getView<ImageView>(R.id.iv_employee_avatar))
		// An empty or null photoUrl shows the text avatar instead, formatted by
		// IdValidator.formatName.
		if (TextUtils.isEmpty(item.photoUrl)){
			holder.getView<TextView>(R.id.tv_employee_no_head)?.run {
				visibility = View.VISIBLE
				item.name?.apply {
					// A name of up to three characters is passed whole; a longer one uses its last
					// two, so "ABCDE" gives "DE".
					if (this.length<=3){
						text = IdValidator.formatName(this)
					}else{
						val substring = this.substring(this.length - 2, this.length)
						text = IdValidator.formatName(substring)
					}

				}

			}
		}else{
			holder.getView<TextView>(R.id.tv_employee_no_head)?.visibility = View.GONE
		}
		holder.getView<TextView>(R.id.tv_employees)?.text = item.name
		holder.getView<TextView>(R.id.tv_employee_job)?.text = item.roleName
	}
}
