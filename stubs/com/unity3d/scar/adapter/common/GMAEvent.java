// Stand-in for Unity Ads' com.unity3d.scar.adapter.common.GMAEvent (Unity Ads is not served here):
// the GMA error events GmaError reports.
package com.unity3d.scar.adapter.common;

public enum GMAEvent {
    NO_AD_ERROR,
    AD_NOT_LOADED_ERROR,
    QUERY_NOT_FOUND_ERROR,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SIGNALS_ERROR,
    INTERNAL_SHOW_ERROR,
    SCAR_UNSUPPORTED
}
