/*
 * Implements each Animator.AnimatorListener callback as an empty body, so a subclass overrides
 * only what it needs. The isReverse overloads are emptied as well, so they no longer forward to
 * the one-argument forms.
 */
package com.tormeria.commonui.temp

import android.animation.Animator

/**
 * A simplified AnimatorListener with empty implementations.
 */
abstract class SimpleAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
    }

}
