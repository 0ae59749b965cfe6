/*
 * Builds AdapterError values in the "GMA" domain, with one static factory per GMAEvent kind. Most
 * factories pass a message, then the placement id, the ad unit id (or ad string) and the message
 * again as arguments. internalSignalsError passes only the message, and scarUnsupportedError
 * passes no arguments.
 */
package com.unity3d.scar.adapter.common;

import ads.AdMetadata;

public class GmaError extends AdapterError {

    /**
     * No message; only the event type and the arguments reach AdapterError.
     */
    public GmaError(GMAEvent type, Object... args) {
        super(type, null, args);
    }

    public GmaError(GMAEvent type, String message, Object... args) {
        super(type, message, args);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public static GmaError noAdError(String placementId, String adString, String message) {
        return new GmaError(
            GMAEvent.NO_AD_ERROR,
            message,
            placementId,
            adString,
			message);
    }

    public static GmaError adNotLoadedError(AdMetadata adMetadata) {
        // The message names the placement. It is passed as the message and again as the last
        // argument, after the placement id and ad unit id.
        String message = String.format ("Cannot show ad that is not loaded for placement %s", adMetadata.getPlacementId());
        return new GmaError(
            GMAEvent.AD_NOT_LOADED_ERROR,
            message,
            adMetadata.getPlacementId(),
            adMetadata.getAdUnitId(),
            message);
    }

    public static GmaError queryNotFoundError(AdMetadata adMetadata) {
        // Same argument layout as adNotLoadedError, under QUERY_NOT_FOUND_ERROR.
        String message = String.format("Missing queryInfoMetadata for ad %s", adMetadata.getPlacementId());
        return new GmaError(
            GMAEvent.QUERY_NOT_FOUND_ERROR,
            message,
            adMetadata.getPlacementId(),
            adMetadata.getAdUnitId(),
            message);
    }

    public static GmaError internalLoadError(AdMetadata adMetadata, String message) {
        return new GmaError(
            GMAEvent.INTERNAL_LOAD_ERROR,
            message,
            adMetadata.getPlacementId(),
            adMetadata.getAdUnitId(),
            message);
    }

    public static GmaError internalSignalsError(String message) {
        // No ad metadata is involved here, so the only argument is the message.
        return new GmaError(
            GMAEvent.INTERNAL_SIGNALS_ERROR,
            message,
            message);
    }

    public static GmaError internalShowError(AdMetadata adMetadata, String message) {
        return new GmaError(
            GMAEvent.INTERNAL_SHOW_ERROR,
            message,
            adMetadata.getPlacementId(),
            adMetadata.getAdUnitId(),
            message);
    }

    public static GmaError scarUnsupportedError (String message) {
        // The explicit empty array selects the constructor that takes a message and attaches no
        // arguments.
        return new GmaError (
            GMAEvent.SCAR_UNSUPPORTED,
            message,
            new Object[0]
        );
    }
}
