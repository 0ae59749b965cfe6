/*
 * Splash step queued after LocationStep and before MainStep by SplashViewModel.
 */
package app.splash

object AdStep : SplashStep()
