package com.norlaro.calendar.libs.ad.sdk.data;

import com.norlaro.calendar.libs.ad.sdk.AdUnit;

/**
 * A loaded ad of one {@link AdUnit}. The unit's loader reports the ad's show, click, reward, tick and
 * close events here, and each goes on to the unit's listener (its AdSpace) with this data.
 */
public class AdData {
    /**
     * Style, id and listener are read from the unit on each call, not captured when the ad loads.
     */
    private final AdUnit adUnit;

    public AdData(AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    public AdUnit getAdUnit() {
        return adUnit;
    }

    public int getStyle() {
        return adUnit.getAdStyle();
    }

    public String getAdId() {
        return adUnit.getAdId();
    }

    /**
     * Read at every event, so whatever listener the unit holds at that moment hears it.
     */
    private AdUnit.IADUnitListener listener() {
        return adUnit.getListener();
    }

    public void onAdTick(int tick) {
        AdUnit.IADUnitListener l = listener();
        // With no listener the event is dropped. onTick gets only the count, not this data.
        if (l != null) l.onTick(tick);
    }

    public void onVideoPlayFinish() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onVideoPlayFinish(this);
    }

    public void onAdShowed() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onShow(this);
    }

    public void onAdClicked() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onClick(this);
    }

    public void onAdClosed() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onClose(this);
    }

    public void onAdShowFail() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onShowFail(this);
    }

    public void onEarnedReward() {
        AdUnit.IADUnitListener l = listener();
        if (l != null) l.onEarnedReward(this);
    }

    @Override
    public String toString() {
        // The id and style come from the unit at the time of the call.
        return getClass().getSimpleName() + "{adId=" + getAdId() + ", style=" + getStyle() + "}";
    }
}
