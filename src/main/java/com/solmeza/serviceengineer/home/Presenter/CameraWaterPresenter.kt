/*
 * Drives the watermark camera screen: it uploads a photo file, posts the photo's details, fetches
 * two banner lists and pushes a ticking clock to the view. Each request runs through
 * CameraWaterModel only when getModel() is non-null; otherwise the call does nothing. Each
 * subscription's Disposable goes to model.addDisposable. Responses reach the view through
 * getView() at the moment they arrive, so a detached view misses them. The clock runs on the
 * java.util.Timer kept in clockTimer and is gated by isPaused.
 */
package com.solmeza.serviceengineer.home.Presenter

import androidx.lifecycle.MutableLiveData
import app.base.UserSession
import com.google.gson.JsonObject
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.BannerBaseBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.bean.UploadPhotoBaseBean
import com.solmeza.serviceengineer.home.model.CameraWaterModel
import com.solmeza.serviceengineer.home.contract.CameraWaterView
import io.reactivex.disposables.Disposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import net.bravelin.ResponseObserver
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CameraWaterPresenter : BasePresenter<CameraWaterModel, CameraWaterView>() {
    /**
     * Holds the top banner list; only loadTopBanner writes it, and getLogoAdvertList exposes the
     * same instance for observing.
     */
    private var bannerLiveData = MutableLiveData<List<HomeBannerNewBean>>()

    /**
     * The spaces after the colons are part of the output, so 9:05:07 formats as "09: 05: 07".
     */
    val timeFormat = SimpleDateFormat("HH: mm: ss")
    val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Read by the clock task on the Timer thread; only pause and resume change it.
     */
    var isPaused: Boolean = false
        private set

    /**
     * Kept so that startClock can cancel the Timer it started before.
     */
    private var clockTimer: Timer? = null

    override fun createModel(): CameraWaterModel {
        return CameraWaterModel()
    }

    /** The logo adverts that loadTopBanner last brought. */
    fun getLogoAdvertList(): MutableLiveData<List<HomeBannerNewBean>> = bannerLiveData

    /**
     * Sends the file as one multipart part under the form name "file", with the file's own name.
     * On success, data.imageUrl is handed to the view's uploadWaterMark.
     */
    fun uploadPhoto(file: File) {
        val mModel = getModel()
        if (mModel != null) {
            val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            mModel.uploadPhoto(body).subscribe(object : ResponseObserver<UploadPhotoBaseBean>() {
                override fun onSuccess(it: UploadPhotoBaseBean) {
                    val view1 = getView()
                    view1?.uploadWaterMark(
                        it.data.imageUrl
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering with the model lets the model dispose of the request.
                    mModel.addDisposable(d)
                }
            })
        }

    }

    /**
     * Builds a JSON body from the session's userId and mobile, the six arguments as string
     * properties and a fixed photoFrom of "2". On success, the view's remark is cleared.
     */
    fun uploadPhotoInfo(
        photoNote: String,
        photoAddress: String,
        vehicleLicense: String,
        photoUrl: String,
        lng: String,
        lat: String
    ) {
        val mModel = getModel()
        if (mModel != null) {
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "clientId",
                app.base.UserSession.getInstance().userId
            )
            jsonObject.addProperty(
                "clientPhone",
                app.base.UserSession.getInstance().mobile
            )
            jsonObject.addProperty("photoNote", photoNote)
            jsonObject.addProperty("photoAddress", photoAddress)
            jsonObject.addProperty("vehicleLicense", vehicleLicense)
            jsonObject.addProperty("photoUrl", photoUrl)
            jsonObject.addProperty("lng", lng)
            jsonObject.addProperty("lat", lat)
            jsonObject.addProperty("photoFrom", "2")
            // The JSON object is serialised to a string and sent as application/json.
            val body =
                RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())
            mModel.savePhoto(body).subscribe(object : ResponseObserver<Any>() {
                override fun onSuccess(it: Any) {
                    val view1 = getView()
                    view1?.clearRemark()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mModel.addDisposable(d)
                }
            })
        }
    }


    /**
     * Requests banners with the arguments "5", "2" and the session userId. The result is both
     * cached in bannerLiveData and pushed to onAdvertLoaded.
     */
    fun loadTopBanner() {
        val mModel = getModel()
        if (mModel != null) {
            mModel.getBanner(
                "5",
                "2", UserSession.getInstance().userId).subscribe(object : ResponseObserver<BannerBaseBean>() {
                override fun onSuccess(t: BannerBaseBean) {
                    // Stored before the view callback, so LiveData observers and the view get the
                    // same list.
                    bannerLiveData.value = t.data
                    val view1 = getView()
                    view1?.onAdvertLoaded(t.data)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mModel.addDisposable(d)
                }
            })
        }
    }
    /**
     * Same request as loadTopBanner except for the second argument "3". The result is not cached;
     * the view gets a mutable copy of the list.
     */
    fun loadBottomBanner() {
        val mModel = getModel()
        if (mModel != null) {
            mModel.getBanner(
                "5",
                "3", UserSession.getInstance().userId).subscribe(object : ResponseObserver<BannerBaseBean>() {
                override fun onSuccess(t: BannerBaseBean) {
                    val view1 = getView()
                    view1?.showBottomBanner(t.data.toMutableList())
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    mModel.addDisposable(d)
                }
            })
        }
    }
    /**
     * Only stops view updates; the Timer keeps running and keeps formatting the time.
     */
    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    /**
     * Each call replaces the previous Timer; first tick after one second, then every second.
     */
    fun startClock() {
        clockTimer?.cancel()
        val timer = Timer()
        clockTimer = timer
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // This check runs on the Timer's background thread. Once the view is gone, this
                // timer is cancelled for good, and the clock needs another startClock call to run
                // again. The captured timer is used, not clockTimer, so a task always stops its
                // own Timer even after clockTimer has been replaced.
                if (getView() == null) {
                    timer.cancel()
                    return
                }
                val newValue = timeFormat.format(Date(System.currentTimeMillis()))
                val newDate = dateFormat.format(Date(System.currentTimeMillis()))
                // The time is formatted even while paused; only the updateTimeAndDate call is
                // skipped. That call is made from the Timer thread.
                if (!isPaused) {
                    val view1 = getView()
                    view1?.updateTimeAndDate(newValue, newDate)
                }
            }
        }, 1000, 1000)
    }

    companion object
}
