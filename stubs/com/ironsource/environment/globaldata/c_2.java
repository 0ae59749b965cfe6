// Stand-in for ironSource's global-data reader (com.ironsource.environment.globaldata, an
// internal class of the ironSource SDK, which no registry here serves): the calls the app makes.
// It knows no device data, so it answers with an empty object.
package com.ironsource.environment.globaldata;

import android.content.Context;
import java.util.List;
import org.json.JSONObject;

public class c_2 {
    public JSONObject a(List<String> keys) {
        return new JSONObject();
    }

    public JSONObject a(Context context, List<String> keys) {
        return new JSONObject();
    }
}
