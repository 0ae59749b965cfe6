// Stand-in for ironSource's global-data "md" transform (com.ironsource.environment.globaldata, an
// internal class of the ironSource SDK, which no registry here serves): returns "md" unchanged.
package com.ironsource.environment.globaldata;

import org.json.JSONObject;

public final class d_2 {
    private d_2() {}

    public static JSONObject b(JSONObject md) {
        return md;
    }
}
