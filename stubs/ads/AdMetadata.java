// Stand-in for Unity Ads' ScarAdMetadata (imported as ads.AdMetadata by the app's copy of the SCAR
// adapter, com/unity3d; Unity Ads is not served here): the placement and the ad unit it is for.
package ads;

public class AdMetadata {
    private final String placementId;
    private final String adUnitId;

    public AdMetadata(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
