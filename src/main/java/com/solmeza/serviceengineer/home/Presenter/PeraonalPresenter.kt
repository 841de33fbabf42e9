/*
 * Presents the personal and facilitator screens, and also implements VoiceView. Each overridden
 * VoiceView method starts one PersonalModel request and passes the response to a FacilitatorView
 * method. Two patterns are used. Some methods check getModel() and register their Disposable with
 * model.addDisposable. Others chain on getModel()?, build ResponseObserver with the view captured
 * at call time and call the presenter's own addDisposable. In both patterns, results go to
 * getView() when they arrive, and nothing is sent if the view is gone.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.PersonalLabelBean
import com.solmeza.serviceengineer.home.bean.UpLoadAvatart
import com.solmeza.serviceengineer.home.bean.VoiceBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.home.model.PersonalModel
import app.util.Logger
import briderix.FacilitatorView
import briderix.VoiceView
import io.reactivex.disposables.Disposable
import java.io.File
import net.bravelin.ResponseObserver
import stack.ActivityStack

class PeraonalPresenter : BasePresenter<PersonalModel, FacilitatorView>(), VoiceView {


    override fun createModel(): PersonalModel {
        return PersonalModel()
    }

    /**
     * Fetches getVoice and hands the VoiceBean to showVoice.
     */
    override fun hideProgress() {
        val model = getModel()
        if (model != null) {
            model.getVoice().subscribe(object : ResponseObserver<VoiceBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: VoiceBean) {
                    getView()?.showVoice(t)
                }
            })
        }

    }

    /**
     * Sets the device offline on log out; the app exits once the call has answered, either way.
     */
    override fun showVoiceText(deviceUdid: String) {
        val model = getModel()
        // When the model is null, no request is made and exitApp is not reached.
        if (model != null) {
            // doFinally runs after success, error or disposal. onSuccess is empty, so the response
            // itself is ignored.
            model.bindDeviceUdid(deviceUdid).doFinally { ActivityStack.getInstance().exitApp() }.subscribe(object : ResponseObserver<VoiceSetBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: VoiceSetBean) {

                }
            })
        }
    }

    /**
     * Forwards ids and final unchanged to batchUpdateStatus.
     */
    override fun showVoiceProgress(ids: String, final: Int) {
        val model = getModel()
        if (model != null) {
            model.batchUpdateStatus(ids, final).subscribe(object : ResponseObserver<com.solmeza.serviceengineer.basepackage.bean.BaseResponse>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: com.solmeza.serviceengineer.basepackage.bean.BaseResponse) {
                    // Only a successful response hides the facilitator loading indicator;
                    // errorMessage is then just logged.
                    getView()?.hideFacilitatorLoading()
                    Logger.debug(t.errorMessage.toString())
                }

            })
        }
    }


    /**
     * Loads the personal label for userId and passes it to showPersonalLabel.
     */
    override fun showVoiceError(userId: String) {
        val model = getModel()
        if (model != null) {
            model.getPersonalLabel(userId).subscribe(object : ResponseObserver<PersonalLabelBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: PersonalLabelBean) {
                    getView()?.showPersonalLabel(t)
                }
            })
        }
    }


    /**
     * Fetches facilitator info and passes it to showFacilitatorEdit.
     */
    override fun startRecording() {
        val view = getView()
        getModel()?.getFacilitatorInfo()?.subscribe(object :ResponseObserver<FacilitatorDetailBean>(view) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
            override fun onSuccess(t: FacilitatorDetailBean) {

                getView()?.showFacilitatorEdit(t)
            }
        })
    }

    /**
     * An empty id is rejected with a message before any request is made.
     */
    override fun uploadVoiceFile(voiceId: String, file: File) {
        // voiceId is non-nullable here, so only an empty string takes this branch.
        if(voiceId.isNullOrEmpty()){
            getView()?.showMessage("id为空")
            return
        }
        val view = getView()
        // Passes voiceId, an empty string and the file to uploadAvatar. The response's data goes
        // to showFacilitatorMessage.
        getModel()?.uploadAvatar(voiceId,"",file)?.subscribe(object :ResponseObserver<UpLoadAvatart>(view) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
            override fun onSuccess(t: UpLoadAvatart) {

                getView()?.showFacilitatorMessage(t.data)
            }
        })
    }

    /**
     * Sends the switch value to setVoiceSettings and shows the returned VoiceSetBean through
     * showVoiceSet.
     */
    override fun setRecordingState(setSwitch: Boolean) {
        val model = getModel()
        if (model != null) {
            model.setVoiceSettings(setSwitch).subscribe(object : ResponseObserver<VoiceSetBean>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: VoiceSetBean) {

                    getView()?.showVoiceSet(t)
                }
            })
        }
    }

    /**
     * Fetches the facilitator summary; the view shows it through showFacilitatorDetail.
     */
    override fun stopRecording() {
        val view = getView()
        getModel()?.getFacilitatorSummary()?.subscribe(object :ResponseObserver<FacilitatorDetailBean>(view) {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }
            override fun onSuccess(t: FacilitatorDetailBean) {

                getView()?.showFacilitatorDetail(t)
            }
        })
    }

    /**
     * Loads the facilitator detail for userId and passes it to showFacilitatorSaved.
     */
    override fun showVoiceName(userId: String) {
        val model = getModel()
        if (model != null) {
            model.getFacilitatorDetail(userId).subscribe(object :ResponseObserver<FacilitatorDetailBean>(){
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    model.addDisposable(d)
                }

                override fun onSuccess(t: FacilitatorDetailBean) {
                    getView()?.showFacilitatorSaved(t)
                }
            })
        }
    }

}
