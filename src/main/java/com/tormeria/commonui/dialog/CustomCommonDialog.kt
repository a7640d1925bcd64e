/*
 * Subtracts twice each margin from the dialog window's width and height, and returns the dialog
 * for chaining.
 */
package com.tormeria.commonui.dialog

/**
 * Set margin of dialog
 */
fun CustomCommonDialog.adjustMargin(
    marginVertical: Int = 0, marginHorizontal: Int = 0
): CustomCommonDialog {
    window?.apply {
        val wlp = attributes
        wlp.width = wlp.width - marginHorizontal * 2
        wlp.height = wlp.height - marginVertical * 2
    }
    return this
}
