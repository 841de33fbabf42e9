/*
 * A Presenter over a FacilitatorView that declares recording start and stop, upload of a voice
 * file by type, and progress, error, text and name display.
 */
package briderix

import app.mvp.Presenter
import java.io.File

interface VoiceView : Presenter<FacilitatorView> {

    fun showVoiceProgress(msg: String, count: Int)

    fun showVoiceError(msg: String)

    fun showVoiceText(msg: String)

    fun showVoiceName(msg: String)

    fun setRecordingState(isRecording: Boolean)

    fun startRecording()

    fun stopRecording()

    fun uploadVoiceFile(type: String, file: File)

    fun hideProgress()

}
