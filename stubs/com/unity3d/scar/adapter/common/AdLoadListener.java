// Stand-in for Unity Ads' SCAR adapter listener type AdLoadListener (Unity Ads is not served here); the app's
// ScarAdapter names it as a parameter type only, so it declares no methods.
package com.unity3d.scar.adapter.common;

public interface AdLoadListener {
}
