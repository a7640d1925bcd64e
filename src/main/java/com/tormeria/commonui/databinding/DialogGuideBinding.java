/*
 * Gives typed access to the views of the dialog_guide layout: the step containers, the guide
 * images, the seventh step's tip icon and text, and the vw_guide view. Both inflate overloads
 * create the layout and pass its root to bind. bind looks up 22 descendants by ID in a fixed order
 * and builds an instance only when every one is found. A binding keeps nothing but these
 * references, so binding the same root twice gives two objects that share the same views.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogGuideBinding implements ViewBinding {
  /**
   * Top-level view of the layout, typed as RelativeLayout because bind casts the root to that
   * type; it is private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor from a view that bind has already
   * checked for null, so it stays non-null for the life of the binding and points at a descendant
   * of rootView.
   */
  @NonNull
  public final LinearLayout fifthStep;

  @NonNull
  public final LinearLayout firstStep;

  @NonNull
  public final LinearLayout fourthStep;

  @NonNull
  public final LinearLayout homeTitleSearchContainer;

  @NonNull
  public final ImageView iconGuideSeventhTextTipOversize;

  @NonNull
  public final ImageView ivGuideFifth;

  @NonNull
  public final ImageView ivGuideFirst;

  @NonNull
  public final ImageView ivGuideFourth;

  @NonNull
  public final ImageView ivGuideImage;

  @NonNull
  public final ImageView ivGuideImageText;

  @NonNull
  public final ImageView ivGuideSecond;

  @NonNull
  public final ImageView ivGuideSeventh;

  @NonNull
  public final ImageView ivGuideSeventhTextInterestContent;

  @NonNull
  public final ImageView ivGuideSixth;

  @NonNull
  public final ImageView ivGuideThird;

  @NonNull
  public final LinearLayout secondStep;

  /**
   * Bound to the ID second_step_1; it is a separate container from secondStep, not another name
   * for it.
   */
  @NonNull
  public final LinearLayout secondStep1;

  @NonNull
  public final LinearLayout seventhStep;

  @NonNull
  public final LinearLayout sixthStep;

  @NonNull
  public final LinearLayout thirdStep;

  @NonNull
  public final TextView tvGuideSeventhTextTipContent;

  /**
   * Declared as plain View, so widget-specific calls need a cast; bind accepts whatever view type
   * carries the vw_guide ID.
   */
  @NonNull
  public final View vwGuide;

  /**
   * Private, so bind is the only way to create a binding; it copies each argument into its field
   * without checks and relies on bind to pass only views it has found.
   */
  private DialogGuideBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout fifthStep,
      @NonNull LinearLayout firstStep, @NonNull LinearLayout fourthStep,
      @NonNull LinearLayout homeTitleSearchContainer,
      @NonNull ImageView iconGuideSeventhTextTipOversize, @NonNull ImageView ivGuideFifth,
      @NonNull ImageView ivGuideFirst, @NonNull ImageView ivGuideFourth,
      @NonNull ImageView ivGuideImage, @NonNull ImageView ivGuideImageText,
      @NonNull ImageView ivGuideSecond, @NonNull ImageView ivGuideSeventh,
      @NonNull ImageView ivGuideSeventhTextInterestContent, @NonNull ImageView ivGuideSixth,
      @NonNull ImageView ivGuideThird, @NonNull LinearLayout secondStep,
      @NonNull LinearLayout secondStep1, @NonNull LinearLayout seventhStep,
      @NonNull LinearLayout sixthStep, @NonNull LinearLayout thirdStep,
      @NonNull TextView tvGuideSeventhTextTipContent, @NonNull View vwGuide) {
    this.rootView = rootView;
    this.fifthStep = fifthStep;
    this.firstStep = firstStep;
    this.fourthStep = fourthStep;
    this.homeTitleSearchContainer = homeTitleSearchContainer;
    this.iconGuideSeventhTextTipOversize = iconGuideSeventhTextTipOversize;
    this.ivGuideFifth = ivGuideFifth;
    this.ivGuideFirst = ivGuideFirst;
    this.ivGuideFourth = ivGuideFourth;
    this.ivGuideImage = ivGuideImage;
    this.ivGuideImageText = ivGuideImageText;
    this.ivGuideSecond = ivGuideSecond;
    this.ivGuideSeventh = ivGuideSeventh;
    this.ivGuideSeventhTextInterestContent = ivGuideSeventhTextInterestContent;
    this.ivGuideSixth = ivGuideSixth;
    this.ivGuideThird = ivGuideThird;
    this.secondStep = secondStep;
    this.secondStep1 = secondStep1;
    this.seventhStep = seventhStep;
    this.sixthStep = sixthStep;
    this.thirdStep = thirdStep;
    this.tvGuideSeventhTextTipContent = tvGuideSeventhTextTipContent;
    this.vwGuide = vwGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * parameters from and take effect only once a caller adds the root to a parent.
   */
  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // parent is still used to build layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_guide, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideBinding bind(@NonNull View rootView) {
    // Declared outside the block so the last ID tried is still known after a break and can be
    // named in the error.
    int id;
    // Each lookup that finds nothing breaks out of this block, and the return at its end is
    // reached only when all 22 views exist, so a partly filled binding is never built.
    missingId: {
      // Lookups follow this fixed order, and only the first missing ID is reported: if fifth_step
      // is found but first_step is not, id still holds R.id.first_step at the break and none of
      // the later IDs are searched.
      id = R.id.fifth_step;
      LinearLayout fifthStep = ViewBindings.findChildViewById(rootView, id);
      if (fifthStep == null) {
        break missingId;
      }

      id = R.id.first_step;
      LinearLayout firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.fourth_step;
      LinearLayout fourthStep = ViewBindings.findChildViewById(rootView, id);
      if (fourthStep == null) {
        break missingId;
      }

      id = R.id.home_title_search_container;
      LinearLayout homeTitleSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleSearchContainer == null) {
        break missingId;
      }

      id = R.id.icon_guide_seventh_text_tip_oversize;
      ImageView iconGuideSeventhTextTipOversize = ViewBindings.findChildViewById(rootView, id);
      if (iconGuideSeventhTextTipOversize == null) {
        break missingId;
      }

      id = R.id.iv_guide_fifth;
      ImageView ivGuideFifth = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFifth == null) {
        break missingId;
      }

      id = R.id.iv_guide_first;
      ImageView ivGuideFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFirst == null) {
        break missingId;
      }

      id = R.id.iv_guide_fourth;
      ImageView ivGuideFourth = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideFourth == null) {
        break missingId;
      }

      id = R.id.iv_guide_image;
      ImageView ivGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImage == null) {
        break missingId;
      }

      id = R.id.iv_guide_image_text;
      ImageView ivGuideImageText = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImageText == null) {
        break missingId;
      }

      id = R.id.iv_guide_second;
      ImageView ivGuideSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSecond == null) {
        break missingId;
      }

      id = R.id.iv_guide_seventh;
      ImageView ivGuideSeventh = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSeventh == null) {
        break missingId;
      }

      id = R.id.iv_guide_seventh_text_interest_content;
      ImageView ivGuideSeventhTextInterestContent = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSeventhTextInterestContent == null) {
        break missingId;
      }

      id = R.id.iv_guide_sixth;
      ImageView ivGuideSixth = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideSixth == null) {
        break missingId;
      }

      id = R.id.iv_guide_third;
      ImageView ivGuideThird = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideThird == null) {
        break missingId;
      }

      id = R.id.second_step;
      LinearLayout secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.second_step_1;
      LinearLayout secondStep1 = ViewBindings.findChildViewById(rootView, id);
      if (secondStep1 == null) {
        break missingId;
      }

      id = R.id.seventh_step;
      LinearLayout seventhStep = ViewBindings.findChildViewById(rootView, id);
      if (seventhStep == null) {
        break missingId;
      }

      id = R.id.sixth_step;
      LinearLayout sixthStep = ViewBindings.findChildViewById(rootView, id);
      if (sixthStep == null) {
        break missingId;
      }

      id = R.id.third_step;
      LinearLayout thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }

      id = R.id.tv_guide_seventh_text_tip_content;
      TextView tvGuideSeventhTextTipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSeventhTextTipContent == null) {
        break missingId;
      }

      id = R.id.vw_guide;
      View vwGuide = ViewBindings.findChildViewById(rootView, id);
      if (vwGuide == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new DialogGuideBinding((RelativeLayout) rootView, fifthStep, firstStep, fourthStep,
          homeTitleSearchContainer, iconGuideSeventhTextTipOversize, ivGuideFifth, ivGuideFirst,
          ivGuideFourth, ivGuideImage, ivGuideImageText, ivGuideSecond, ivGuideSeventh,
          ivGuideSeventhTextInterestContent, ivGuideSixth, ivGuideThird, secondStep, secondStep1,
          seventhStep, sixthStep, thirdStep, tvGuideSeventhTextTipContent, vwGuide);
    }
    // getResourceName yields the package:type/entry form, so the message names the absent view as
    // its resource package followed by id/ and the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
