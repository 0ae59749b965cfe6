/*
 * Builds, but does not start, an ObjectAnimator that turns a view's rotation from startValue to
 * endValue in degrees, jumping back to startValue on each repeat.
 */
package app.ui3

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator

object RotationAnimatorHelper {
    fun createRotationAnimator(
        view: View,
        startValue: Float,
        endValue: Float,
        duration: Long,
        repeatCount: Int,
        interpolator: Interpolator?
    ): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "rotation", startValue, endValue)
        animator.setDuration(duration)
        animator.setRepeatMode(ObjectAnimator.RESTART)
        animator.setRepeatCount(repeatCount)
        // A null interpolator makes the animator use linear timing.
        animator.setInterpolator(interpolator)
        return animator
    }
}
