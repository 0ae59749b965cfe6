/*
 * Sealed base for the splash stage objects SplashViewModel queues and publishes.
 */
package app.splash

sealed class SplashStep
