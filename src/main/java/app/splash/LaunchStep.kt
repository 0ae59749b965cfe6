/*
 * First splash step SplashViewModel queues, published as soon as the queue is built.
 */
package app.splash

object LaunchStep : SplashStep()
