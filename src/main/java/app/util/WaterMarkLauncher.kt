/*
 * Builds an image viewer over a list of image beans that opens at the clicked bean's bigImageId.
 * CallbackImageDataSource wraps the list as the viewer's data source: it returns the initial list
 * and forwards paging requests to optional callbacks. This path passes no callbacks, so the
 * initial list is the only data the viewer gets. Each call creates a new loader, interaction
 * handler and customizer.
 */
package app.util

import androidx.fragment.app.FragmentActivity
import app.base.ImageInteractionHandler
import app.base.ImageLoaderEngine
import com.github.iielse.imageviewer.ImageViewerBuilder as ImageViewer
import com.github.iielse.imageviewer.core.DataProvider as ImageDataSource
import com.github.iielse.imageviewer.core.Photo as ImageItem
import com.solmeza.serviceengineer.basepackage.utils.MyViewerCustomizer
import com.solmeza.serviceengineer.home.bean.BaseImageBean

object WaterMarkLauncher {

    fun createImageViewer(
        context: FragmentActivity,
        clickedData: BaseImageBean,
        allData: List<BaseImageBean>,
    ): ImageViewer {
        //这里传递正在点击的数据，得到它的id，是为了作为imageViewer进入的默认位置displayPosition
        val id: Long = clickedData.bigImageId
        val dataSource: ImageDataSource = createImageDataSource(clickedData, allData)

        val imageLoader: ImageLoaderEngine = ImageLoaderEngine()

        val imageInteractionsHandler = ImageInteractionHandler()

        val imageViewer: ImageViewer =
            ImageViewer(context, imageLoader, dataSource, imageInteractionsHandler, id)

        // 绑定查看器自定义配置，最后一个参数为图片总数
        MyViewerCustomizer().attach(context, imageViewer, allData.size,)


        return imageViewer
    }


    private fun createImageDataSource(
        bean: BaseImageBean,
        allData: List<BaseImageBean>,
    ): ImageDataSource {
        // Returns allData as given each time it runs. The list is returned as List<ImageItem>, so
        // every BaseImageBean serves as an ImageItem.
        val loadInitial: () -> List<ImageItem> = {
            allData
        }
        return createDataSource(loadInitial = loadInitial)
    }

    /**
     * Both paging callbacks default to null. A caller that passes only loadInitial gets a source
     * whose a and c do nothing.
     */
    fun createDataSource(
        loadBefore: ((Long, (List<ImageItem>) -> Unit) -> Unit)? = null,
        loadAfter: ((Long, (List<ImageItem>) -> Unit) -> Unit)? = null,
        loadInitial: () -> List<ImageItem>,
    ): ImageDataSource {
        return CallbackImageDataSource(loadInitial, loadBefore, loadAfter)
    }

    class CallbackImageDataSource(
        private val loadInitial: () -> List<ImageItem>,
        private val loadBefore: ((Long, (List<ImageItem>) -> Unit) -> Unit)?,
        private val loadAfter: ((Long, (List<ImageItem>) -> Unit) -> Unit)?,
    ) : ImageDataSource {

        override fun a(id: Long, onResult: (List<ImageItem>) -> Unit) {
            // With no loadAfter, onResult is never called and the request gets no reply.
            loadAfter?.invoke(id, onResult)
        }

        override fun b(): List<ImageItem> {

            // Runs loadInitial on every call, so the list is read from the lambda each time.
            return loadInitial.invoke()
        }

        override fun c(id: Long, onResult: (List<ImageItem>) -> Unit) {
            // With no loadBefore, onResult is never called.
            loadBefore?.invoke(id, onResult)
        }
    }
}
