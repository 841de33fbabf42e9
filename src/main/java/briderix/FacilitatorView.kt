/*
 * Callbacks for a facilitator screen: a text message and hiding the loading state, voice settings
 * and voice data, personal labels, and facilitator details.
 */
package briderix

import app.mvp.View2
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.PersonalLabelBean
import com.solmeza.serviceengineer.home.bean.VoiceBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean

interface FacilitatorView : View2 {

    fun showFacilitatorMessage(msg: String)

    fun hideFacilitatorLoading()

    fun showVoiceSet(vBean: VoiceSetBean)
    fun showFacilitatorDetail(bean: FacilitatorDetailBean)
    fun showPersonalLabel(bean: PersonalLabelBean)

    /**
     * The edit and saved callbacks take the same bean type as showFacilitatorDetail, so one detail
     * model is passed at all three stages.
     */
    fun showFacilitatorEdit(facilitatorDetailBean: FacilitatorDetailBean)
    fun showFacilitatorSaved(facilitatorDetailBean: FacilitatorDetailBean)

    fun showVoice(voiceBean: VoiceBean)

}
