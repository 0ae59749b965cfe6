/*
 * Contract for an ad adapter: set up the SDK, load ads per format or per AdMetadata, show a loaded
 * ad by placement id, and load banners and show them in a given layout at a given width and
 * height.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import ads.AdMetadata;
import initializer.InitListener;

public interface ScarAdapter {
    void initialize(Context context, boolean testMode, InitListener listener);
    void loadAdForFormat(Context context, String gameId, UnityAdFormat adFormat, InitListener listener);
    void loadAd(Context context, AdMetadata adMetadata, AdLoadListener listener);
    void show(Activity activity, String adString, String placementId);
    void loadBanner(Context context, AdMetadata serverInfo, BannerLoadListener listener);
    void showBanner(Context context, RelativeLayout bannerLayout, AdMetadata adMetadata, int width, int height, BannerShowListener listener);
}
