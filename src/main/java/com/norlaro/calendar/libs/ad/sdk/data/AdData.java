package com.norlaro.calendar.libs.ad.sdk.data;

import com.norlaro.calendar.libs.ad.sdk.AdUnit;

/**
 * A loaded ad of one {@link AdUnit}. The unit's loader reports the ad's show, click, reward, tick and
 * close events here, and each goes on to the unit's listener (its AdSpace) with this data.
 */
public class AdData {
    private final AdUnit adPosition;

    public AdData(AdUnit adPosition) {
        this.adPosition = adPosition;
    }

    public AdUnit getAdPosition() {
        return adPosition;
    }

    public int getStyle() {
        return adPosition.getAdStyle();
    }

    public String getAdId() {
        return adPosition.getAdId();
    }

    private AdUnit.IADUnitListener listener() {
        return adPosition.getListener();
    }

    public void onAdTick(int tick) {
        AdUnit.IADUnitListener l = listener();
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
        return getClass().getSimpleName() + "{adId=" + getAdId() + ", style=" + getStyle() + "}";
    }
}
