/*
 * Runs the network calls behind a part inquiry form. It loads an inquiry's detail, branch
 * companies, a suggested number and VIN data, submits the form, and uploads or deletes
 * attachments. Each method gets the model, subscribes a ResponseObserver, registers the Disposable
 * in onSubscribe and passes a successful result to a matching AddPartSearchView callback. Views
 * are read through getView() when a callback runs, so if it returns null then, nothing is
 * delivered.
 */
package com.solmeza.serviceengineer.partsearch.presenter

import app.mvp.View2
import contract.AddPartSearchView
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.partsearch.bean.PartSearchDetailBean
import com.solmeza.serviceengineer.partsearch.bean.PartSearchParams
import com.solmeza.serviceengineer.partsearch.model.AddPartSearchModel
import com.solmeza.serviceengineer.repairinstruction.bean.GeneratorSuggestNum
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import app.util.Logger
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class AddPartSearchPresenter : BasePresenter<AddPartSearchModel, AddPartSearchView>() {

    fun loadPartSearchDetail(id: String) {
        // The ?. chain skips the request when getModel() is null. Unlike most methods here, the
        // Disposable goes to the presenter's addDisposable rather than the model's.
        getModel()?.getPartDetail(id)?.subscribe(object : ResponseObserver<PartSearchDetailBean>(getView()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onSuccess(t: PartSearchDetailBean) {
                getView()?.onDetailLoaded(t)
            }
        })
    }

    fun loadBranchCompany(sysDictCode:String) {
        // With no model this returns without a request or callback. submitPartSearch, uploadImage,
        // deleteAttachment and loadVinInfo start with the same guard.
        val model = getModel() ?: return
        model.getBranchCompany(sysDictCode).subscribe(BranchCompanyObserver(model,this,getView()))
    }
    /**
     * It is nested rather than inner, so it takes the presenter as context to call getView() at
     * success time. The view argument is the one read when the call was made.
     */
    class BranchCompanyObserver(
        private val model: AddPartSearchModel,
        private val context: AddPartSearchPresenter,
        view: View2?
    ) : ResponseObserver<BranchCompany>(view) {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
        override fun onSuccess(t: BranchCompany) {
            context.getView()?.onBranchCompanyLoaded(t)
        }
    }
    fun submitPartSearch(parms: PartSearchParams) {
        val model = getModel() ?: return
        model.submitPartSearch(parms).subscribe(SubmitPartSearchObserver(model,this,getView()))
    }
    class SubmitPartSearchObserver(
        private val model: AddPartSearchModel,
        private val context: AddPartSearchPresenter,
        view: View2?
    ) : ResponseObserver<BaseResponse>(view) {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
        override fun onSuccess(t: BaseResponse) {
            context.getView()?.onSubmitSuccess(t)
        }
    }


    fun uploadImage( supportId: String, file: File) {
        val model = getModel() ?: return
        Logger.log("upRepairSuggestImg$file")
        // The whole file becomes one form part named "file" carrying the file's own name. For
        // example, photo.jpg is sent as file=photo.jpg.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        val observable = model.uploadAttachment("UPLOAD",supportId,body)
        observable.subscribe(UploadImageObserver(model,this,getView()))
    }

    class UploadImageObserver(
            private val model: AddPartSearchModel,
            private val context: AddPartSearchPresenter,
            view: View2?
    ) : ResponseObserver<UpTechImag>(view) {
        override fun onSuccess(t: UpTechImag) {
            // A response whose data is null is dropped, so the view receives neither
            // onImageUploaded nor addEmptyAttachment.
            if (t.data != null) {
                context.getView()?.onImageUploaded(t)
            }
        }

        /**
         * After the base error handling, the view is told to add an empty attachment, so a failed
         * upload still produces a view callback.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            context.getView()?.addEmptyAttachment()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            model.addDisposable(d)
        }
    }

    fun deleteAttachment(attachmentId:String){
        val model = getModel() ?: return
        model.deleteAttachment(attachmentId)
                .doOnSubscribe {
                    getView()?.showLoading()
                }.doFinally {
                    getView()?.onRefreshComplete()
                }
                .subscribe(object : ResponseObserver<BaseResponse>(null){
                    override fun onSubscribe(d: Disposable) {
                        model.addDisposable(d)
                        super.onSubscribe(d)
                    }
                    override fun onSuccess(t: BaseResponse) {
                        getView()?.onDeleteSuccess(t, attachmentId)
                    }
                })
    }
    fun loadSuggestNum() {
        // This also hands ResponseObserver null instead of the view, and it stops quietly when
        // there is no model.
        getModel()?.getGeneratorSuggestNum ()?.subscribe(object : ResponseObserver<GeneratorSuggestNum>(null) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
            override fun onSuccess(t: GeneratorSuggestNum) {
                getView()?.onSuggestNumLoaded(t)
            }
        })    }

    fun loadVinInfo(vin: String) {
        val model = getModel() ?: return
        model.getVinInfo(vin).subscribe(object : ResponseObserver<VinBean>(getView()) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
            override fun onSuccess(t: VinBean) {
                getView()?.onVinLoaded(t)
            }
        })
    }

    override fun createModel(): AddPartSearchModel {
        return AddPartSearchModel()
    }
}
