/*
 * Splash step queued only when the privacy-agreed preference reads false.
 */
package app.splash

object PrivacyStep : SplashStep()
