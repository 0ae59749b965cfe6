// Stand-in for ironSource (com.ironsource.sdk:mediationsdk), which no registry here serves: the ad-info type (an
// internal, renamed class) that the app's copied ironSource listeners (ads/listener) name; nothing
// in the app builds or reads one.
package com.ironsource.sdk.data;

public class a_2 {
}
