/*
 * Dialog that back press and outside taps cannot close and that sets no click handlers of its own,
 * so closing it is left to code that holds the instance.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesFilmCheckoutBinding

class GlassesFilmCheckoutDialog(context: Context) :
    BaseDialog<DialogGlassesFilmCheckoutBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        setCancelable(false)
    }
}
