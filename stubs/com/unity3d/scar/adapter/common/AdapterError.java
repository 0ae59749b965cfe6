// Stand-in for Unity Ads' SCAR adapter error base (Unity Ads is not served here): the event type, the
// message and the arguments an error reports, and the domain each subclass names (GmaError: "GMA").
package com.unity3d.scar.adapter.common;

public abstract class AdapterError {
    public final GMAEvent type;
    public final String message;
    public final Object[] args;

    public AdapterError(GMAEvent type, String message, Object... args) {
        this.type = type;
        this.message = message;
        this.args = args;
    }

    public abstract String getDomain();
}
