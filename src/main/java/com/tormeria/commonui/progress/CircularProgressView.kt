/*
 * Adapts two optional lambdas, each a no-op by default, into a CircularProgressViewActionCallback,
 * sets it on the view and returns it so callers can keep a reference.
 */
package com.tormeria.commonui.progress

fun CircularProgressView.addActionListener(
    onProgressChanged: (progress: Float) -> Unit = {},
    onAnimationFinished: (progress: Float) -> Unit = {},
): CircularProgressView.CircularProgressViewActionCallback {
    val callback = object : CircularProgressView.CircularProgressViewActionCallback {
        override fun onAnimationFinished(progress: Float) {
            onAnimationFinished(progress)
        }

        override fun onProgressChanged(progress: Float) {
            onProgressChanged(progress)
        }
    }
    setActionCallback(callback)
    return callback
}
