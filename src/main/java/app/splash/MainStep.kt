/*
 * Last splash step queued; popping it leaves the step queue empty.
 */
package app.splash

object MainStep : SplashStep()
