/*
 * Drives the technical-support form. Each action subscribes to one AddTechSuppModel request,
 * registers the Disposable with addDisposable, and passes the result to a TechSupportView
 * callback. Attachments are filed under whatever id the view's getGeneralCode returns when the
 * upload starts. Before an image is uploaded, it is downsampled by a power of two and re-encoded
 * as JPEG in the activity cache. An image that fails to decode goes up as the original file.
 */
package com.solmeza.serviceengineer.techsupport.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.techsupport.bean.CommitTechSupp
import com.solmeza.serviceengineer.techsupport.bean.CreatePhotoId
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.UpTechParms
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.techsupport.model.AddTechSuppModel
import contract.TechSupportView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * Raises a technical-support request: the request id, the vehicle by VIN, the support labels,
 * attachments (images scaled down first) and the commit.
 */
class AddTechSuppPresenter : BasePresenter<AddTechSuppModel, TechSupportView>() {

    override fun createModel(): AddTechSuppModel = AddTechSuppModel()

    /** The id the request and its attachments are filed under. */
    fun createPhotoId() {
        mModel?.createPhotoId()?.subscribe(object : ResponseObserver<CreatePhotoId>(mView) {
            override fun onSuccess(t: CreatePhotoId) {
                // Only t.data reaches the view, as its general code.
                mView?.onGeneralCodeLoaded(t.data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    fun queryVin(vin: String) {
        mModel?.queryVin(vin)?.subscribe(object : ResponseObserver<VinBean>(mView) {
            override fun onSuccess(t: VinBean) {
                mView?.onVinLoaded(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    /** The support labels the user picks one of. */
    fun loadTechSuppTypes() {
        mModel?.getTechSuppTypes()?.subscribe(object : ResponseObserver<TechSuppTypeBean>(mView) {
            override fun onSuccess(t: TechSuppTypeBean) {
                // Only the multiTechLabel list inside the response data is passed on.
                mView?.onSupportTypesLoaded(t.data.multiTechLabel)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    fun deleteAttachment(attachmentId: String) {
        mModel?.deleteAttachment(attachmentId)?.subscribe(object : ResponseObserver<BaseResponse>(mView) {
            override fun onSuccess(t: BaseResponse) {
                // attachmentId is handed back with the response, so the view can match it to the
                // deleted attachment.
                mView?.onDeleteSuccess(t, attachmentId)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    fun commitTechSupp(params: UpTechParms) {
        mModel?.commitTechSupport(params)?.subscribe(object : ResponseObserver<CommitTechSupp>(mView) {
            override fun onSuccess(t: CommitTechSupp) {
                mView?.onCommitSuccess(t)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    /** Scales the image down to at most MAX_SIDE pixels on its longer side, then uploads it. */
    fun compressImage(path: String) {
        // Without a view there is no id and no cache dir, so nothing is uploaded.
        val view = mView ?: return
        // This first pass fills only outWidth and outHeight; no pixels are decoded.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        // Doubles sampleSize until the longer side divided by it is at most MAX_SIDE. For example,
        // 4000x3000 tries 4000, then 2000, then 1000, so sampleSize ends at 4 and the decode is
        // about 1000x750. If the bounds decode failed, both sides are -1 and the loop stops at 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        // A file BitmapFactory cannot decode is uploaded unchanged.
        if (bitmap == null) {
            uploadFile(view.getGeneralCode(), File(path))
            return
        }
        // Compressed copies go to a compress folder under the activity's cache dir, which is
        // created if missing.
        val dir = File(view.getActivity().cacheDir, "compress").apply { mkdirs() }
        // The copy keeps the source's base name with a .jpg extension. A later image with the same
        // base name replaces the earlier copy.
        val out = File(dir, File(path).nameWithoutExtension + ".jpg")
        // Writes JPEG at quality 80. use closes the stream even if compress throws.
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // Once the file is written the bitmap is no longer needed, since only the file is
        // uploaded.
        bitmap.recycle()
        uploadFile(view.getGeneralCode(), out)
    }

    /** Videos go up as they are. */
    fun processVideo(path: String) {
        val view = mView ?: return
        uploadFile(view.getGeneralCode(), File(path))
    }

    fun uploadFile(supportId: String, file: File) {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // Every attachment goes up under the type DOC, videos included.
        mModel?.uploadAttachment("DOC", supportId, part)?.subscribe(object : ResponseObserver<UpTechImag>(mView) {
            override fun onSuccess(t: UpTechImag) {
                mView?.onUploadImageSuccess(t)
            }

            // Errors reach the view only through onUploadFailed.
            override fun onError(e: Throwable) {
                mView?.onUploadFailed()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
        })
    }

    private companion object {
        /**
         * Target for the longer side, in pixels. Sample sizes are powers of two, so the result can
         * land well under it: 1300 gives sampleSize 2 and 650.
         */
        const val MAX_SIDE = 1280
    }
}
