/*
 * Starts the ways the app lets a user pick a file: the platform document picker, or the
 * PictureSelector image gallery. The gallery returns its result either to the activity's result
 * handler or to a listener. Each gallery call builds new compress and image engines and sets
 * single-selection mode.
 */
package app.base

import android.app.Activity
import android.content.Intent
import app.util.CompressEngine as ImageCompressEngine
import app.util.ImageEngineFactory
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 文件选择器工具类
 *
 * 封装系统文件选择器和 PictureSelector 图库选择功能。
 */
object FilePicker {

    /**
     * 打开系统文档选择器
     *
     * 允许选择任意类型的文件
     */
    fun openDocumentPicker(activity: Activity) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The chosen document arrives in the activity's onActivityResult under request code 11, so
        // that handler must check the same number. CATEGORY_OPENABLE limits the results to items
        // that can be opened as a stream.
        activity.startActivityForResult(intent, 11)
    }

    /**
     * 打开图库选取器
     *
     * 使用 PictureSelector 打开图片选择器，支持单选模式和图像压缩
     */
    fun openGalleryPicker(activity: Activity, maxSelectNum: Int) {
        // Results come back to the activity under request code 188, not to a listener as in the
        // variant below.
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(maxSelectNum)
            .setCompressEngine(ImageCompressEngine())
            .setImageEngine(ImageEngineFactory.create())
            .forResult(188)
    }

    /**
     * 打开图库选取器（带回调）
     *
     * 使用自定义回调获取选择结果，支持单选模式和图像压缩
     */
    fun openGalleryPickerWithCallback(
        activity: Activity,
        callback: OnResultCallbackListener<LocalMedia>
    ) {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setCompressEngine(ImageCompressEngine())
            .setImageEngine(ImageEngineFactory.create())
            .forResult(callback)
    }

}
