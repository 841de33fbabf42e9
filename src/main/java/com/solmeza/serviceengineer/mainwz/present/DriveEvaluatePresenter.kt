/*
 * Fetches and submits a test-drive evaluation for EvaluationView. Both calls subscribe to the
 * model's Observable, register the Disposable with the model, and report the response's data to
 * the view on success. The fetched evaluation goes to showEvaluation and the submit answer goes to
 * showEvaluationError. The two calls differ in how they treat null data.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.EvaluationBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.EvaluationRequest
import com.solmeza.serviceengineer.mainwz.model.DriveEvaluateModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import app.channel.view.EvaluationView

/**
 * 试驾评价
 */
class DriveEvaluatePresenter : BasePresenter<DriveEvaluateModel, EvaluationView>() {

    /**
     * 获取评价内容
     */
    fun loadEvaluation(scheduleId: String) {

        modelOf()?.let { model ->
            model.getEvaluation(scheduleId).subscribe(
                object : ResponseObserver<EvaluationBeanResponse>() {
                    override fun onSuccess(it: EvaluationBeanResponse) {
                        // let is called without ?., so the block always runs and showEvaluation
                        // gets it.data exactly as received, including null if its type allows it.
                        it.data.let { _ ->
                            viewOf()?.showEvaluation(it.data)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                }
            )
        }
    }

    /***
     * 提交评价内容
     */
    fun submitEvaluation(evaluationRequest: EvaluationRequest) {
        modelOf()?.let { model ->
            model.submitEvaluation(evaluationRequest).subscribe(
                object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // The outer let always runs, and only the inner ?.let filters, so
                        // showEvaluationError sees non-null data only.
                        it.data.let { _ ->
                            it.data?.let { data ->
                                viewOf()?.showEvaluationError(data)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        model.addDisposable(d)
                    }

                }
            )
        }
    }

    override fun createModel(): DriveEvaluateModel {
        return DriveEvaluateModel()
    }
}
