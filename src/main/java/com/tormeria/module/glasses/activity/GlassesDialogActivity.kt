/*
 * Shows one tip dialog over an otherwise empty screen, with the text and buttons picked by the
 * integer "type" intent extra, and closes the screen once the user acts on it. initViews keeps the
 * screen on and registers a device listener; if the device reports any state other than connected,
 * the user is sent to the main route and the screen closes. initData reads the type and mac
 * extras, exits at once when type is missing, and passes tipsDialog a confirm action for that
 * type: open Wi-Fi settings, check location permission and then open the Wi-Fi route, or just
 * finish. onDestroy dismisses the dialog and removes the listeners.
 */
package com.tormeria.module.glasses.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.ActivityEmptyBinding
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.DeviceManagerService
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.h5.H5Config

@Route(path = "/glasses/dialog")
class GlassesDialogActivity : BaseActivity<BaseViewModel, ActivityEmptyBinding>() {

    private val service: DeviceManagerService = ServiceManager.getDeviceService()
    /**
     * Holds the dialog currently on screen; it is replaced on each tipsDialog call and dismissed
     * in onDestroy so it does not outlive the activity.
     */
    private var tipsDialog: BaseCommonDialog? = null

    /**
     * Chosen once by environment; it is used only by the extra help link that type 6 reveals.
     */
    private val h5Url = if (EvnMgr.isTest()) {
        "https://test.help.example/h5/faqLive1"
    } else {
        "https://help.example/h5/faqLive1"
    }

    /**
     * Registered for both state and thumb events, but only state events are handled; every other
     * type falls to the empty branch.
     */
    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_DEVICE_STATE -> {
                    // Any state except connected, such as a disconnect while the tip is open,
                    // leaves this screen for the main route.
                    if (code != DeviceState.STATE_CONNECTED) {
                        Navigator.start(context, "/appPage/main")
                        finish()
                    }
                }

                else -> {}
            }
        }
    }

    override fun initViews() {
        super.initViews()
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        service.registerListener(
            mCallback,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_THUMB
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        tipsDialog?.dismiss()
        service.unregisterListener(mCallback)
        EventMgr.aigcStateEvent.unsubscribe(this)
    }


    override fun initData() {
        super.initData()
        // -1 marks a missing extra; any other value continues, including one outside 1–6, which
        // gets empty text and no confirm action.
        val type = intent.getIntExtra("type", -1)
        val mac = intent.getStringExtra("mac")
        if (type == -1) {
            finish()
            return
        }
        // The lambda runs only on the confirm button; the close and cancel buttons finish the
        // screen without it.
        tipsDialog(type) {
            when (type) {
                1, 3, 4 -> {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

                    finish()
                }

                2 -> {
                    // On denial the screen stays open with the permission tip over it; only a
                    // grant moves on to the Wi-Fi route.
                    PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                        override fun onDenied() {
                            // 申请未通过
                            CommonTipDialog.showPermissionsTip(context, null)
                        }

                        override fun onGranted() {
                            // The mac extra is forwarded unchanged, even when it is null.
                            Navigator.start(context, "/glasses/wifi", bundleOf("mac" to mac))
                            finish()
                        }

                    }, *PermissionGroup.LOCATION_PERMISSIONS)
                }

                // Types 5 and 6 are informational, so confirm just closes the screen.
                5, 6 -> {
                    finish()
                }
            }
        }


    }

    /**
     * Builds the dialog with body text picked by type, then adjusts its views before showing it:
     * type 4 hides cancel and relabels confirm, type 5 sets a title, pushes the text in from the
     * right and hides cancel, and type 6 reveals a help link.
     */
    @SuppressLint("SetTextI18n")
    private fun tipsDialog(type: Int, onClick: () -> Unit) {
        val builder = BaseCommonDialog.Builder(context)

        var tips = ""
        tips = when (type) {
            1 -> {
                getString(R.string.glasses_common_tip10)
            }

            2 -> {
                getString(R.string.glasses_common_tip11)
            }

            3 -> {
                getString(R.string.glasses_common_tip16)
            }

            4 -> {
                getString(R.string.glasses2_tip_title1)
            }

            // Each of the four strings is followed by a newline, so the text ends with a trailing
            // line break.
            5 -> {
                getString(R.string.glasses2_tip_title7) + "\n" +
                        getString(R.string.glasses2_tip_title4) + "\n" +
                        getString(R.string.glasses2_tip_title5) + "\n" +
                        getString(R.string.glasses2_tip_title6) + "\n"
            }

            6 -> {
                getString(R.string.glasses2_tip_title3)
            }

            else -> {
                ""
            }
        }
        // Any earlier dialog is closed first, so only one is ever on screen.
        tipsDialog?.dismiss()
        tipsDialog = null
        builder.addContentViewRoot(R.layout.dialog_common_tip2).setGravity(Gravity.CENTER)
            .setCancelTouchOut(false).setBottomLayoutVisible(View.GONE)
            .setTextContentTitle(R.id.tv_tips, tips)
            .addViewOnclick(R.id.iv_close) {
                tipsDialog?.dismiss()
                finish()
            }
            .addViewOnclick(R.id.tv_dialog_cancel) {
                tipsDialog?.dismiss()
                finish()
            }
            .addViewOnclick(R.id.tv_dialog_confirm) {
                // The action runs before the dialog is dismissed; for type 2 the screen stays open
                // until the permission result arrives.
                onClick()
                tipsDialog?.dismiss()
            }.also {
                // builder() creates the dialog here; the view lookups below need it to exist and
                // run before it is shown.
                tipsDialog = it.builder()
            }
        when (type) {
            4 -> {
                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_cancel)?.visibility =
                    View.GONE
                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_confirm)?.text =
                    getString(R.string.glasses2_tip_btn1)
            }

            5 -> {
                tipsDialog?.findViewById<TextView>(R.id.tv_title)?.text =
                    getString(R.string.glasses2_tip_btn2)

                if (tipsDialog != null) {
                    val textView = tipsDialog?.findViewById<TextView>(R.id.tv_tips)

                    // The tips view is read as non-null and its params are cast to
                    // ConstraintLayout ones, so the layout must hold tv_tips directly in a
                    // ConstraintLayout.
                    val tvTips1LayoutParams =
                        textView!!.layoutParams as ConstraintLayout.LayoutParams
                    // The right margin is a quarter of the window width minus 48dp; for example, a
                    // 1080px window at density 3 gives (1080 - 144) / 4 = 234px.
                    tvTips1LayoutParams.setMargins(
                        0,
                        0,
                        (UIHelper.getWindowWidth(context) - UIHelper.dp2px(48f)) / 4,
                        0
                    )
                    textView.layoutParams = tvTips1LayoutParams
                }


                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_cancel)?.visibility =
                    View.GONE
                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_confirm)?.text =
                    getString(R.string.know)
            }

            6 -> {
                tipsDialog?.apply {
                    findViewById<TextView>(R.id.tv_tips_2)?.visibility = View.VISIBLE
                }
                // The help link opens the page through the H5 service and closes the screen,
                // skipping the confirm action.
                tipsDialog?.findViewById<TextView>(R.id.tv_tips_2)?.setOnClickListener {
                    ServiceManager.getH5Service()
                        .open(context, H5Config.Builder().setUrl(h5Url).build())
                    finish()
                }
                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_cancel)?.visibility =
                    View.GONE
                tipsDialog?.findViewById<TextView>(R.id.tv_dialog_confirm)?.text =
                    getString(R.string.know)
            }
        }
        // Shown last, after every per-type view change has been applied.
        tipsDialog?.show()
    }

}
