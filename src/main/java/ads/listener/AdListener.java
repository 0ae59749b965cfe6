package ads.listener;

/**
 * The common base of the ad listeners here (banner, interstitial, legacy): it marks a listener as
 * one that receives ad events; each sub-interface declares its own callbacks.
 */
public interface AdListener {
}
