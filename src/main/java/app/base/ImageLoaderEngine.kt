package app.base

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.iielse.imageviewer.core.ImageLoader
import com.github.iielse.imageviewer.core.Photo
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.home.bean.WaterItemBean
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.repairinstruction.bean.UpLoadOutImgBean
import com.solmeza.serviceengineer.transportation.bean.DeliveryAttachmentGroup
import com.solmeza.serviceengineer.workorder.bean.Attachment

/**
 * Loads each viewer page's picture with Glide, from the address field of the item's kind.
 */
class ImageLoaderEngine : ImageLoader {
    override fun load(view: ImageView, data: Photo, viewHolder: RecyclerView.ViewHolder) {
        val url = when (data) {
            is FeedBackPhoneBean -> data.photoUrl
            is WaterItemBean -> data.photoUrl
            is UploadPhoneBean -> data.url
            is InventoryBean -> data.galary_url
            is Attachment -> data.attachmentUrl
            is DeliveryAttachmentGroup -> data.attachmentUrl
            is ReplayAttachments -> data.attachmentUrl
            is UpLoadOutImgBean -> data.imgUrl
            else -> null
        }
        Glide.with(view).load(url).into(view)
    }
}
