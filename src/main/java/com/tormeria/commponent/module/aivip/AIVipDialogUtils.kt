/*
 * Builds and shows the AI membership dialogs, each assembled from CustomCommonDialog.Builder with
 * a layout, click handlers and a transparent background, then given side margins of the dp_16
 * dimension and shown at once. Buttons route through Navigator to app pages, and most of them also
 * dismiss the dialog. The privilege guide also reports one exposure event and one click event per
 * button through reportData. Each call creates a new dialog, and the object keeps no state between
 * calls.
 */
package com.tormeria.commponent.module.aivip

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CustomCommonDialog
import com.tormeria.commonui.dialog.adjustMargin
import com.tormeria.commponent.Navigator
import com.hjq.gson.factory.GsonFactory as GsonProvider

object AIVipDialogUtils {


    /**
     * Sends one event to BuryPointManager, stamped with the current source page id and the current
     * time in milliseconds; the map is serialized with Gson, so mapOf("aiPopButton" to 3) is sent
     * as {"aiPopButton":3}.
     */
    private fun reportData(type: String, click: String, pageId: String, map: Map<String, Any>) {
        BuryPointManager.postEvent(
            type, click, pageId,
            BuryPointManager.getSourcePageId(),
            System.currentTimeMillis(),
            GsonProvider.getGson().toJson(map)
        )
    }

    /**
     * 显示赠送会员弹窗
     *
     * @param title 会员标题
     */
    fun showAIMemberDialog(context: Context, title: String) {
        // Declared before building so the click lambdas can capture it; they only run after show,
        // by which time the built dialog has been assigned.
        var dialog: CustomCommonDialog? = null
        dialog = CustomCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_ai_vip_gift_membership)
            .addViewOnclick(R.id.tv_feedback) { v -> Navigator.start(context, "/appPage/help") }
            .addViewOnclick(R.id.tv_experience) { v ->
                Navigator.start(context, "/appPage/aiFunction")
                // The feedback button above does not dismiss, so the dialog stays open behind the
                // help page; only this button and close remove it.
                dialog?.dismiss()
            }
            .addViewOnclick(R.id.iv_close) { v -> dialog?.dismiss() }
            .setDialogBackground(R.color.transp)
            .setTextContentTitle(R.id.tv_membership_title,title)
            .builder()
            ?.adjustMargin(0, context.resources.getDimensionPixelSize(R.dimen.dp_16))
        // With !!, a null result from builder() ends here in a NullPointerException instead of
        // skipping show.
        dialog!!.show()
    }
    /**
     * 开通成功 显示弹窗
     */
    fun showAIVIPOpenDialog(context: Context) {
        var dialog: CustomCommonDialog? = null
        dialog = CustomCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_ai_vip_open_success)
            .addViewOnclick(R.id.tv_feedback) { v -> Navigator.start(context, "/appPage/help") }
            .addViewOnclick(R.id.tv_experience) { v ->
                Navigator.start(context, "/appPage/aiFunction")
                dialog?.dismiss()
            }
            .addViewOnclick(R.id.iv_close) { v -> dialog?.dismiss() }
            .addViewOnclick(R.id.tv_back_main) { v ->
                Bundle().also {
                    // The main route receives index 0 in its Bundle; this handler does not dismiss
                    // the dialog.
                    it.putInt("index", 0)
                    Navigator.start(context, "/appPage/main", it)
                }
            }
            .setDialogBackground(R.color.transp)
            .builder()
            ?.adjustMargin(0, context.resources.getDimensionPixelSize(R.dimen.dp_16))
        dialog!!.show()
    }

    /**
     * AI会员能力开通引导
     */
    fun showAIPrivilegeDialog(context: Context, aiPopPosition: Int, aiPopFunction: Int, dismissListener: DialogInterface.OnDismissListener) {
        val title = context.getString(R.string.dialog_ai_vip_unlock_ai)
        val content = context.getString(R.string.dialog_ai_vip_upgrade_ai)
        val confirm = context.getString(R.string.energy_recharge)
        // The labels cross the view names: tv_confirm shows the recharge text and leads to energy,
        // while tv_cancel shows the upgrade text and leads to the membership page.
        val cancel = context.getString(R.string.dialog_ai_vip_upgrade_now)
        var dialog: CustomCommonDialog? = null
        dialog = CustomCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_auto_renew)
            .addViewOnclick(R.id.iv_close) { v ->
                dialog?.dismiss()
                // aiPopPosition：弹框出现的位置，2 为 AI 功能页
                // aiPopButton：点击的按钮，1 开通，2 充值，3 关闭
                reportData(
                    "click",
                    "subAiPop_click",
                    if (aiPopPosition == 2) "aiFunction" else "deviceModule",
                    mapOf(
                        "aiPopButton" to 3
                    )
                )
            }
            .addViewOnclick(R.id.tv_confirm) { v ->
                dialog?.dismiss()
                // The dialog is dismissed before navigating, so the dismiss listener fires before
                // the energy page opens.
                Navigator.start(context, "/aipay/energy")

                reportData(
                    "click",
                    "subAiPop_click",
                    if (aiPopPosition == 2) "aiFunction" else "deviceModule",
                    mapOf(
                        "aiPopButton" to 2
                    )
                )
            }
            .addViewOnclick(R.id.tv_cancel) { v ->
                Navigator.start(context, "/appPage/aiVip")
                // The order differs from the confirm handler: navigation starts first, then the
                // dialog is dismissed and the listener runs.
                dialog?.dismiss()
                reportData(
                    "click",
                    "subAiPop_click",
                    if (aiPopPosition == 2) "aiFunction" else "deviceModule",
                    mapOf(
                        "aiPopButton" to 1
                    )
                )
            }
            .setTextContentTitle(
                R.id.tv_confirm,
                confirm
            )
            .setTextContentTitle(
                R.id.tv_cancel,
                cancel
            )
            .setTextContentTitle(R.id.tv_title, title)
            .setTextContentTitle(R.id.tv_text, content)
            .setDialogBackground(R.color.transp)
            .builder()?.also {
                it.adjustMargin(0, context.resources.getDimensionPixelSize(R.dimen.dp_16))
                // The caller's listener runs on every dismissal, whether from any of the three
                // buttons or from other ways of closing the dialog.
                it.setOnDismissListener(dismissListener)
            }
        dialog!!.show()


        // Reported after show, once per call. The page id follows the position: aiPopPosition 2
        // gives "aiFunction", and any other value, for example 1, gives "deviceModule".
        reportData(
            "exposure",
            "subAiPop_exposure",
            if (aiPopPosition == 2) "aiFunction" else "deviceModule",
            mapOf(
                "aiPopPosition" to aiPopPosition,
                "aiPopFunction" to aiPopFunction
            )
        )
    }

    /**
     * 打开会员续费提醒对话框
     *
     * @param confirmListener 点击确认按钮的回调
     */
    fun showRenewDialog(context: Context, confirmListener: View.OnClickListener) {
        var dialog: CustomCommonDialog? = null
        dialog = CustomCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.dialog_auto_renew)
            .addViewOnclick(R.id.iv_close) { v -> dialog?.dismiss() }
            .addViewOnclick(R.id.tv_confirm) { v ->
                confirmListener.onClick(v)
                // The caller's callback runs while the dialog is still showing; if it throws, the
                // dismiss is skipped.
                dialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_cancel) { v -> dialog?.dismiss() }
            .setDialogBackground(R.color.transp)
            .builder()
            ?.adjustMargin(0, context.resources.getDimensionPixelSize(R.dimen.dp_16))
        dialog!!.show()
    }

}
