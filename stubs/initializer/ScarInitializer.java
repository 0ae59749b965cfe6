// Stand-in for the Unity Ads SCAR component the app's copied adapter (com/unity3d) imports as
// initializer.ScarInitializer (Unity Ads is not served here): the two calls BaseScarAdapter makes.
package initializer;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public interface ScarInitializer {
    void initialize(Context context, boolean testMode, InitListener listener);

    void loadAdForFormat(Context context, String gameId, UnityAdFormat adFormat, InitListener listener);
}
