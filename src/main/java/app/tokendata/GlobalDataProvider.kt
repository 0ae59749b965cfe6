/*
 * Returns JSON token data that c_2 produces from the keys supplied by TokenKeyProvider, either
 * without a Context or with one. Both paths pass the result through normalizeMdField before
 * returning it.
 */
package app.tokendata

import android.content.Context
import com.ironsource.environment.globaldata.c_2
import com.ironsource.environment.globaldata.d_2
import org.json.JSONObject

class GlobalDataProvider {

    private val tokenKeys = TokenKeyProvider.getTokenKeyList()
    private val globalDataReader = c_2()

    /**
     * The "md" entry is replaced only when d_2.b returns non-null. The same object passed in is
     * returned, changed in place or left as it was.
     */
    private fun normalizeMdField(globalData: JSONObject): JSONObject {
        d_2.b(globalData.optJSONObject("md"))?.let { mdPayload ->
            globalData.put("md", mdPayload)
        }
        return globalData
    }

    fun getTokenData(): JSONObject {
        return normalizeMdField(
            globalDataReader.a(tokenKeys)
        )
    }

    fun getTokenDataForContext(context: Context): JSONObject {
        return normalizeMdField(
            globalDataReader.a(context, tokenKeys)
        )
    }
}
