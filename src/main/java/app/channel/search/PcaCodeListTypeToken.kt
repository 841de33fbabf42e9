/*
 * Supplies the generic list type Gson needs to decode PCACodePO lists.
 */
package app.channel.search

import com.google.gson.reflect.TypeToken
import com.solmeza.serviceengineer.quality.bean.PCACodePO

class PcaCodeListTypeToken : TypeToken<List<PCACodePO>>() {
}
