/*
 * Lets a preview report an error message or a close tap.
 */
package com.tormeria.module.glasses.view

interface PreviewCallback {
    fun onError(error: String)
    fun onCloseClick()
}
