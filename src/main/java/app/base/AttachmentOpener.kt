/*
 * Builds image-viewer builders for several kinds of photo and attachment lists, one factory per
 * bean type. Each factory takes the clicked item and the whole list. It passes the clicked item's
 * id (or bigImageId) as the builder's last argument, and wraps the whole list in a data source
 * that returns it in one piece with no paging. It also creates a new loader and a new interaction
 * handler for each viewer. It then attaches MyViewerCustomizer with the list size as the page
 * count, and returns the builder to the caller.
 */
package app.base

import androidx.fragment.app.FragmentActivity

import com.github.iielse.imageviewer.core.DataProvider as ImageDataSource
import com.github.iielse.imageviewer.core.Photo as ImageItem
import com.github.iielse.imageviewer.ImageViewerBuilder as ImageViewer

import com.solmeza.serviceengineer.basepackage.utils.MyViewerCustomizer
import com.solmeza.serviceengineer.home.bean.BaseImageBean
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import com.solmeza.serviceengineer.inventory.ui.InventoryDetaileActivity
import com.solmeza.serviceengineer.inventory.ui.OpenInventoryDetaileActivity
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.repairinstruction.bean.UpLoadOutImgBean
import com.solmeza.serviceengineer.workorder.bean.Attachment

object AttachmentOpener {
    /**
     * The starting value is the clicked photo's bigImageId, not its position in allData. The page
     * count given to the customizer is allData.size, so the count and the data source both come
     * from the same list.
     */
    fun createFeedBackViewer(context:FragmentActivity,clickedData: FeedBackPhoneBean, allData: List<FeedBackPhoneBean>):ImageViewer{
        val clickedIndex= clickedData.bigImageId
        val dataSource=createFeedBackDataSource(clickedData, allData)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        // ImageViewer is the aliased ImageViewerBuilder. Each call creates its own loader and
        // handler, so no viewer shares them with another.
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=allData.size
        )
        return viewer
    }





    fun createUploadViewer(context:FragmentActivity,clickedData: UploadPhoneBean, allData: List<UploadPhoneBean>):ImageViewer{
        // Unlike the feedback and inventory factories, this one starts from the bean's id rather
        // than bigImageId.
        val clickedIndex= clickedData.id
        val dataSource=createUploadDataSource(clickedData, allData)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=allData.size
        )
        return viewer
    }


    fun createReplayViewer(context:FragmentActivity,clickedData: ReplayAttachments, allData: List<ReplayAttachments>):ImageViewer{
        val clickedIndex= clickedData.id
        val dataSource=createReplayDataSource(clickedData, allData)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=allData.size
        )
        return viewer
    }

    //创建外出的viewer
    fun createOutImgViewer(context:FragmentActivity,clickedData: UpLoadOutImgBean, allData: List<UpLoadOutImgBean>):ImageViewer{
        // Like the upload and replay factories, this one uses id as the starting value.
        val clickedIndex= clickedData.id
        val dataSource=createOutImgDataSource(clickedData, allData)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=allData.size
        )
        return viewer
    }

    //库存详情
    fun createInventoryViewer(context:InventoryDetaileActivity, data: InventoryBean, list: List<InventoryBean>):ImageViewer{
        val clickedIndex= data.bigImageId
        val dataSource=createInventoryDataSource(data, list)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=list.size
        )
        return viewer
    }



    //开仓--查看详情
    fun createOpenInventoryViewer(context:OpenInventoryDetaileActivity, data: Attachment, attachmentList: List<Attachment>):ImageViewer{
        val clickedIndex= data.bigImageId
        // Attachment lists reuse the inventory data source, which accepts any BaseImageBean list.
        val dataSource=createInventoryDataSource(data, attachmentList)
        val loader=ImageLoaderEngine()
        val handler=ImageInteractionHandler()
        val viewer=ImageViewer(context,loader,dataSource,handler,clickedIndex)
        //绑定MyViewerCustomizer进行定制化处理
        MyViewerCustomizer().attach(
            activity=context,
            builder=viewer,
            pageCount=attachmentList.size
        )
        return viewer
    }


    private fun createInventoryDataSource(clickedData: BaseImageBean, allData: List<BaseImageBean>):ImageDataSource{
        // The lambda captures allData itself, not a copy, and hands back that same list each time
        // the provider asks for its items.
        return createDataSourceWithDefaults(
            loadInitial = { allData}
        )
    }
    private fun createFeedBackDataSource(clickedData: FeedBackPhoneBean, allData: List<BaseImageBean>):ImageDataSource{
        // A List<FeedBackPhoneBean> is accepted here as List<BaseImageBean> because Kotlin's List
        // is covariant.
        return createDataSourceWithDefaults(
            loadInitial = { allData}
        )
    }
    private fun createUploadDataSource(clickedData: UploadPhoneBean, allData: List<UploadPhoneBean>):ImageDataSource{
        return createDataSourceWithDefaults(
            loadInitial = { allData}
        )
    }
    private fun createReplayDataSource(clickedData:  ReplayAttachments, allData: List<ReplayAttachments>):ImageDataSource{
        return createDataSourceWithDefaults(
            loadInitial = { allData}
        )
    }

    private fun createOutImgDataSource(clickedData:  UpLoadOutImgBean, allData: List<UpLoadOutImgBean>):ImageDataSource{
        return createDataSourceWithDefaults(
            loadInitial = { allData}
        )
    }
    //创建ImageDataSource，前后分页加载默认不处理
    fun createDataSourceWithDefaults(
        prevLoader: ((Long, (List<ImageItem>) -> Unit) -> Unit)? = null,
        nextLoader: ((Long, (List<ImageItem>) -> Unit) -> Unit)? = null,
        loadInitial: () -> List<ImageItem>
    ): ImageDataSource {
        // Both paging hooks default to null. With the defaults, c and a return at once and never
        // call their callback, so only b ever supplies items.
        return object : ImageDataSource {
            override fun c(
                loadId: Long,
                callback: (List<ImageItem>) -> Unit
            ) {
                // c only forwards to prevLoader when one is given; a below does the same with
                // nextLoader.
                prevLoader?.invoke(loadId, callback)
            }

            override fun a(
                loadId: Long,
                callback: (List<ImageItem>) -> Unit
            ) {
                nextLoader?.invoke(loadId, callback)
            }

            override fun b(): List<ImageItem> {
                // b runs loadInitial again on every call. For every data source built in this
                // object, that yields the same captured list.
                return loadInitial.invoke()
            }
        }
    }


}
