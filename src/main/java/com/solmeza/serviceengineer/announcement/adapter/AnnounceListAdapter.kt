/*
 * Binds one announcement item into an item_announce row. Five text fields are copied across as
 * they are. The branch label, the unread dot, the attachment icon and the pinned image are then
 * chosen from the item's fields. Paging support comes from LoadMoreModule.
 */
package com.solmeza.serviceengineer.announcement.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean
import com.solmeza.serviceengineer.base.MyBaseAdapter

class AnnounceListAdapter : MyBaseAdapter<AnnounceListBean.Data , BaseViewHolder>(R.layout.item_announce), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: AnnounceListBean.Data) {
        holder.setText(R.id.id_station, item.createOrganization)
            .setText(R.id.id_title, item.title)
            .setText(R.id.id_content, item.description)
            .setText(R.id.id_type, item.noticeType)
            .setText(R.id.id_time, item.publishedTime)
        val id_status = holder.getView<TextView>(R.id.id_station)
        // A branch containing the environment-protection string is cut down to just that string.
        // Any other branch shows unchanged, and a null branch clears the label.
        holder.setText(R.id.id_status, item.branch?.let { if (it.contains( context.getString(R.string.environment_protection))) context.getString(R.string.environment_protection)else it } ?: "")

        // Only the exact state READ removes the dot from the station text. Any other state, null
        // included, shows it.
        if ("READ" == item.state) {
            id_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            id_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dot_marker, 0, 0, 0)
        }

        val id_time = holder.getView<TextView>(com.solmeza.serviceengineer.R.id.id_time)
        if (item.attachment) {
            id_time.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dot_fujian, 0, 0, 0)
        } else {
            id_time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        val id_top = holder.getView<ImageView>(R.id.id_top)
        if (item.top) {
            id_top.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the image's space, so pinned and unpinned rows line up.
            id_top.visibility = View.INVISIBLE
        }

    }
}
