package app.apply

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R

/** The lists' load-more footer: a loading line, a "tap to retry" line and an end-of-list line. */
class LoadMoreFooterView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View = parent.getItemView(R.layout.view_load_more_footer)
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading)
    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_complete)
    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_end)
    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_fail)
}
