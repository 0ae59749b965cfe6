// Stand-in for Unity Ads' SCAR ad interface (IScarAd; imported as ads.ScarAd by the app's copy of the
// SCAR adapter, com/unity3d; Unity Ads is not served here): a loaded ad that shows itself.
package ads;

import android.app.Activity;

public interface ScarAd {
    void show(Activity activity);
}
