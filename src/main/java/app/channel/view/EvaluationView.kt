/*
 * Declares callbacks that deliver either an evaluation result or an evaluation error message.
 */
package app.channel.view

import app.mvp.View2
import com.solmeza.serviceengineer.mainwz.bean.EvaluationBean

interface EvaluationView: View2{
    fun showEvaluation(evaluationBean: EvaluationBean)

    fun showEvaluationError(message: String)
}
