package com.solmeza.serviceengineer.announcement;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solmeza.serviceengineer.R;
import com.solmeza.serviceengineer.announcement.bean.AnnounceListBean;
import com.solmeza.serviceengineer.base.MyBaseAdapter;

/**
 * Binds each announcement entry to one announcement_item row.
 */
public final class AnnounceListAdapter extends MyBaseAdapter<AnnounceListBean.Data, BaseViewHolder> {

    public AnnounceListAdapter() {
        super(R.layout.announcement_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnounceListBean.Data item) {
        helper.setText(R.id.text_crater, item.getCreateOrganization()).
                setText(R.id.note_title, item.getTitle()).
                setText(R.id.note_content, item.getDescription()).
                setText(R.id.text_announceStyle, item.getNoticeType()).
                setText(R.id.text_date, item.getPublishedTime());
        TextView textCrater = helper.getView(R.id.text_crater);
        String branch = item.getBranch();
        if (branch != null) {
            if (branch.contains("环保")) {
                // Any branch name containing 环保 is shown as that word alone; other names are shown
                // unchanged.
                helper.setText(R.id.text_branch, "环保");
            } else {
                helper.setText(R.id.text_branch, branch);
            }
        } else {
            helper.setText(R.id.text_branch, "");
        }
        // Unread announcements are marked with an icon next to the publisher
        if ("READ".equals(item.getState())) {
            textCrater.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Any other state, including null, shows the unread icon.
            textCrater.setCompoundDrawablesWithIntrinsicBounds(R.drawable.important_news, 0, 0, 0);
        }
        TextView textDate = helper.getView(R.id.text_date);
        if (item.getAttachment()) {
            textDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.accessory_ic, 0, 0, 0);
        } else {
            // Rows are reused for other items, so the attachment icon must be cleared here or it
            // lingers from the previous entry.
            textDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

}
