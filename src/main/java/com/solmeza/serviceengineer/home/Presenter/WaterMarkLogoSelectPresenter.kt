/*
 * Manages watermark logos: fetching the user's logo list, uploading a picture file, and saving the
 * uploaded URL with its size as the logo setting. The calls chain as uploadLogo, then saveLogo,
 * then loadLogos, so a successful upload ends by refreshing logoList and the view. Each request's
 * Disposable is handed to WaterMarkLogoSelectModel, and every method needs getModel() to return a
 * model before it sends anything.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.UserSession
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.UploadImageBean
import com.solmeza.serviceengineer.home.bean.WaterMarkLogoItemBaseBean
import com.solmeza.serviceengineer.home.bean.WaterMarkPicBean
import com.solmeza.serviceengineer.home.model.WaterMarkLogoSelectModel
import app.util.Logger
import briderix.WaterMarkView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class WaterMarkLogoSelectPresenter :
        BasePresenter<WaterMarkLogoSelectModel, WaterMarkView>() {

    /**
     * Latest logo list; set through value, so updates are expected on the main thread.
     */
    val logoList = MutableLiveData<List<WaterMarkPicBean>>()

    override fun createModel(): WaterMarkLogoSelectModel = WaterMarkLogoSelectModel()

    fun loadLogos() {
        val model = getModel() ?: return
        model.fetchLogoItem("5" ,"1", UserSession.getInstance().userId)
                .subscribe(object : ResponseObserver<WaterMarkLogoItemBaseBean>(){

                    override fun onSuccess(t: WaterMarkLogoItemBaseBean) {
                        // The LiveData keeps the server list, while the view gets a mutable copy
                        // made by toMutableList.
                        logoList.value = t.data
                        getView()?.showWaterMarkPics(t.data.toMutableList())
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }
                })
    }

    fun saveLogo(advertPictureUrl: String, advertPictureHeight: String, advertPictureWidth: String) {
        // Backticks are needed because object is a Kotlin keyword; the JSON carries the client id,
        // position "1", and the picture URL, height and width as strings.
        val `object` = JsonObject()
        `object`.addProperty("clientId", UserSession.getInstance().userId)
        `object`.addProperty("positionNo", "1")
        `object`.addProperty("advertPictureUrl", advertPictureUrl)
        `object`.addProperty("advertPictureHeight", advertPictureHeight)
        `object`.addProperty("advertPictureWidth", advertPictureWidth)

        // The JSON text becomes the request body with media type application/json.
        val body = RequestBody.create(MediaType.parse("application/json"), `object`.toString())

        // If there is no model, the prepared body is dropped and nothing is submitted.
        val model = getModel() ?: return
        model.submitWaterMarkConfig(body).subscribe(object : ResponseObserver<BaseResponse>(){

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }

            override fun onSuccess(t: BaseResponse) {
                // The list is reloaded after a save so it includes the new logo; the response
                // contents are not read.
                loadLogos()
            }
        })
    }

    /**
     * height and width arrive as Ints and are converted to strings before they are passed to
     * saveLogo.
     */
    fun uploadLogo(file: File,height: Int,width: Int) {
        val model = getModel() ?: return
        model.uploadLogo(file).subscribe(object : ResponseObserver<UploadImageBean>(){
            override fun onSuccess(t: UploadImageBean) {

                Logger.log("uploadFeedbackImage pppp:"+t.data?.url)
                // Only a response with data goes on to saveLogo, and a null url is passed as an
                // empty string.
                if(t.data!=null){
                    saveLogo(t.data.url?:"",height.toString(),width.toString())
                }

            }



            override fun onSubscribe(disposable: Disposable) {
                super.onSubscribe(disposable)
                model.addDisposable(disposable)
            }
        })
    }
}
