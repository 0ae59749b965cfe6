/*
 * Splash step always queued, following PrivacyStep whenever that step is queued.
 */
package app.splash

object LocationStep : SplashStep()
