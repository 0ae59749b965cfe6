/*
 * A base for ad adapters that passes initialization and per-format loading to a ScarInitializer.
 * That field is not set by this constructor and must be assigned before initialize or
 * loadAdForFormat runs. show looks ads up by placement id in a concurrent map. A missing placement
 * is reported as a GMA no-ad error; a found ad becomes currentAd and is shown on the UI thread.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import ads.ScarAd;
import initializer.InitListener;
import initializer.ScarInitializer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseScarAdapter implements ScarAdapter {
	protected ScarInitializer initializer;
	protected ErrorHandler<AdapterError> errorHandler;
	protected ScarAd currentAd;
	/**
	 * ConcurrentHashMap allows gets and puts from different threads without extra locking; it
	 * rejects null keys, so a null placementId makes get throw.
	 */
	protected Map<String, ScarAd> adsByPlacement = new ConcurrentHashMap<>();

	public BaseScarAdapter(ErrorHandler<AdapterError> errorHandler) {
		this.errorHandler = errorHandler;
	}

    @Override
    public void initialize(Context context, boolean testMode, InitListener listener) {
        initializer.initialize(context, testMode, listener);
    }

    @Override
    public void loadAdForFormat(Context context, String gameId, UnityAdFormat adFormat, InitListener listener) {
    	initializer.loadAdForFormat(context, gameId, adFormat, listener);
	}

    @Override
    public void show(final Activity activity, String adString, String placementId) {
    	ScarAd ad = adsByPlacement.get (placementId);
    	if (ad == null) {
    		// The error carries the placement id and the ad string, and nothing is shown.
    		errorHandler.handleError(GmaError.noAdError(placementId, adString, "Could not find ad for placement '" + placementId + "'."));
    		return;
		}

    	// The runnable shows this call's ad, even if a later show has replaced the field.
    	currentAd = ad;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.show(activity);
            }
        });
    }
}
