/*
 * Runs a full-screen, multi-step guide overlay in which each tap on vwGuide advances a one-based
 * step counter. setGuideStep shows only the starting step's views, and nextGuideStep then swaps
 * views or ends the guide by dismissing and reporting through OnGuideCallBack, storing the new
 * step via GuideUtils. initViews reads an A/B flag deciding whether steps 4 and 5 lead to the
 * seventh view, and shifts the search container by the stored device count.
 */
package com.tormeria.commonui.newui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tormeria.common.ab.NorthStarABManager;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogGuideBinding;
import com.tormeria.commonui.dialog.BaseDialog;
import com.tormeria.commonui.newui.utils.GuideUtils;
import com.tormeria.commonui.utils.UIHelper;

import java.util.List;

public class GuideDialog extends BaseDialog<DialogGuideBinding> {

    private final Context mContext;
    /**
     * Not null-checked, so a null callback throws when steps 2 to 6 are left.
     */
    private OnGuideCallBack callBack;
    /**
     * Set in initViews; while false, steps 4 and 5 end the guide instead of showing the seventh
     * view.
     */
    private boolean hotSearchEnable = false;
    private int currentStep = 1;

    public GuideDialog(@NonNull Context context, OnGuideCallBack callBack) {
        super(context, R.style.fullDialog);
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Leaving step 1 shows the second-step views, 2 and 3 call onItemClick then close, 4 and 5
     * show the seventh view or finish, 6 finishes, and any other value calls markAsLaunched and
     * closes without stepFinish.
     */
    private void nextGuideStep() {
        switch (currentStep) {
            case 1:
                mBinding.firstStep.setVisibility(View.GONE);
                mBinding.secondStep.setVisibility(View.VISIBLE);
                mBinding.secondStep1.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                callBack.onItemClick();
                dismiss();
                break;
            case 4:
                if (hotSearchEnable) {
                    mBinding.fourthStep.setVisibility(View.GONE);
                    mBinding.seventhStep.setVisibility(View.VISIBLE);
                }
                else {
                    GuideUtils.INSTANCE.markAsLaunched();
                    dismiss();
                    callBack.stepFinish();
                }
                break;
            case 5:
                if (hotSearchEnable) {
                    mBinding.fifthStep.setVisibility(View.GONE);
                    mBinding.seventhStep.setVisibility(View.VISIBLE);
                } else {
                    GuideUtils.INSTANCE.markAsLaunched();
                    dismiss();
                    callBack.stepFinish();
                }
                break;
            case 6:
                GuideUtils.INSTANCE.markAsLaunched();
                dismiss();
                callBack.stepFinish();
                break;
            default:
                GuideUtils.INSTANCE.markAsLaunched();
                dismiss();
                break;
        }
        // Runs after every branch, including those that dismissed, so a tap on step 3 stores 4.
        currentStep += 1;
        GuideUtils.INSTANCE.setCurrentStep(currentStep);
    }

    @Override
    public void initViews() {
        super.initViews();
        hotSearchEnable = NorthStarABManager.getABTestBoolean("superAppDevicePageConfig/enableSearchTrendAndGuide", false);
        List<DeviceModel> deviceList = DeviceDao.getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            int minWidth = UIHelper.dp2px(210);
            int margin = UIHelper.getWindowWidth(mContext) - minWidth;
            int deviceWidth = UIHelper.dp2px(48) * deviceList.size();
            int max = UIHelper.dp2px(8);
            // In dp, on a 360dp window with 3 devices: room 150 against 144 - 8 = 136, so 136 is
            // used and the end margin becomes 56 + 136 = 192; with 5 devices 232 loses to 150,
            // giving 206.
            int marginEnd = Math.min(margin, deviceWidth - max);
            // The cast requires the container's parent to be a LinearLayout, else
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.homeTitleSearchContainer.getLayoutParams();
            layoutParams.setMargins(UIHelper.dp2px(8), UIHelper.dp2px(18), UIHelper.dp2px(56) + marginEnd, 0);
            mBinding.homeTitleSearchContainer.setLayoutParams(layoutParams);
        }

        mBinding.vwGuide.setOnClickListener(v -> nextGuideStep());
    }

    /**
     * 设置当前步骤
     */
    public void setGuideStep(int step) {
        currentStep = step;
        // Right-to-left layouts mirror the seven guide images with scaleX -1.
        if (mContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mBinding.ivGuideFirst.setScaleX(-1);
            mBinding.ivGuideSecond.setScaleX(-1);
            mBinding.ivGuideThird.setScaleX(-1);
            mBinding.ivGuideFourth.setScaleX(-1);
            mBinding.ivGuideFifth.setScaleX(-1);
            mBinding.ivGuideSixth.setScaleX(-1);
            mBinding.ivGuideSeventh.setScaleX(-1);
        }
        // Hiding everything first leaves only the chosen step's views visible; a step outside 1 to
        // 7 shows none.
        mBinding.firstStep.setVisibility(View.GONE);
        mBinding.secondStep.setVisibility(View.GONE);
        mBinding.secondStep1.setVisibility(View.GONE);
        mBinding.thirdStep.setVisibility(View.GONE);
        mBinding.fourthStep.setVisibility(View.GONE);
        mBinding.fifthStep.setVisibility(View.GONE);
        mBinding.sixthStep.setVisibility(View.GONE);
        mBinding.seventhStep.setVisibility(View.GONE);
        switch (currentStep) {
            case 1:
                mBinding.firstStep.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.secondStep.setVisibility(View.VISIBLE);
                mBinding.secondStep1.setVisibility(View.VISIBLE);
                break;
            case 3:
                mBinding.thirdStep.setVisibility(View.VISIBLE);
                break;
            case 4:
                mBinding.fourthStep.setVisibility(View.VISIBLE);
                break;
            case 5:
                mBinding.fifthStep.setVisibility(View.VISIBLE);
                break;
            case 6:
                mBinding.sixthStep.setVisibility(View.VISIBLE);
                break;
            case 7:
                mBinding.seventhStep.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * onItemClick fires leaving step 2 or 3, stepFinish when finishing from 4, 5 or 6.
     */
    public interface OnGuideCallBack {
        void onItemClick();

        void stepFinish();
    }

}
