/*
 * Shows a bottom sheet with a title, a message and one button that closes it, with the three texts
 * passed in through the fragment's arguments. create() puts them in a Bundle under the keys title,
 * content and btn. onCreateView inflates the binding, reads those keys into the lateinit fields
 * and only then writes them to the views. onStart sizes the sheet, opens it fully expanded and
 * dismisses the fragment once the sheet is dragged to hidden.
 */
package com.tormeria.commonui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogPermissionsBinding
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.R as MaterialR

class PermissionsDialog : BottomSheetDialogFragment() {
    private val TAG = "PermissionsDialog"
    private lateinit var binding: DialogPermissionsBinding
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var btn: String

    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogBg)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DialogPermissionsBinding.inflate(inflater)
        // initData must run before initView, because initView reads the lateinit fields that
        // initData sets.
        initData()
        initView()
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        val bottomSheet = dialog?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
        // Throws a NullPointerException if the dialog or its design_bottom_sheet view is absent.
        // The sheet's width is set to the window width minus 24dp converted to pixels.
        bottomSheet!!.layoutParams.width = UIHelper.getWindowWidth(context) - UIHelper.dp2px(24f)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO. Together with skipCollapsed, a downward drag
        // hides the sheet instead of stopping at a collapsed state.
        behavior.setPeekHeight(-1)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> dismiss()
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun initData() {
        // With no arguments the fields stay unset, and initView then throws
        // UninitializedPropertyAccessException, so the fragment needs to be built with create(). A
        // missing key becomes an empty string.
        arguments?.let {
            title = requireArguments().getString("title") ?: ""
            content = requireArguments().getString("content") ?: ""
            btn = requireArguments().getString("btn") ?: ""
        }
    }

    private fun initView() {
        binding.run {
            tvTitle.text = title
            tvContent.text = content
            tvBtn.text = btn

            tvBtn.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        fun create(title: String, content: String, btn: String): PermissionsDialog {
            val fragment = PermissionsDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            args.putString("btn", btn)
            fragment.arguments = args
            return fragment
        }
    }

}
