// Stand-in for ironSource (com.ironsource.sdk:mediationsdk), which no registry here serves: the banner view type (an
// internal, renamed class) that the app's copied ironSource listeners (ads/listener) name; nothing
// in the app builds or reads one.
package com.ironsource.sdk;

public class b_2 {
}
