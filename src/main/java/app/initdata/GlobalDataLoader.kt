/*
 * Copies the InitKeys keys into a list once per instance and passes that list to the reader on
 * every load.
 */
package app.initdata

import com.ironsource.environment.globaldata.c_2
import org.json.JSONObject

class GlobalDataLoader {

    private val initKeys: ArrayList<String> = ArrayList(InitKeys().keys())
    private val reader = c_2()

    fun load(): JSONObject = reader.a(initKeys)
}
