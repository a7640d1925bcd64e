/*
 * Binds the views of the dialog_device_guide layout to typed fields so callers need no lookups of
 * their own. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * twenty-four views by id under that root, in field order, and hands them to the private
 * constructor together with the root cast to FrameLayout. If any view is missing, binding stops
 * with a NullPointerException that names the resource, so a returned binding holds every field
 * non-null.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.commonui.R;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so a
 * binding keeps referring to the same views of one inflated tree.
 */
public final class DialogDeviceGuideBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot; it is the view bind was given, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below points at a view under rootView that was found by its layout id; the
   * field name mirrors the id, for example component_container becomes componentContainer.
   */
  @NonNull
  public final FrameLayout componentContainer;

  @NonNull
  public final FrameLayout firstStep;

  @NonNull
  public final TextView functionComponentEdit;

  @NonNull
  public final ImageView functionComponentEditDirect;

  @NonNull
  public final ImageView functionComponentGuide;

  @NonNull
  public final ConstraintLayout functionOverseasComponentGuide;

  @NonNull
  public final TextView guideFirstTitle;

  @NonNull
  public final TextView guideFunctionFirstTitle;

  @NonNull
  public final ImageView guideFunctionLeftImage;

  @NonNull
  public final ImageView guideFunctionRightImage;

  @NonNull
  public final TextView guideFunctionSecondTitle;

  @NonNull
  public final ImageView guideLeftImage;

  @NonNull
  public final ImageView guideRightImage;

  @NonNull
  public final TextView guideSecondTitle;

  @NonNull
  public final ImageView imageFunctionEdit;

  @NonNull
  public final ConstraintLayout imageOverseasFunctionEdit;

  @NonNull
  public final LinearLayout leftComponent;

  @NonNull
  public final ConstraintLayout myComponentFull;

  @NonNull
  public final ConstraintLayout myComponentGuide;

  @NonNull
  public final LinearLayout myComponentLeftRightContainer;

  @NonNull
  public final LinearLayout rightComponent;

  @NonNull
  public final ConstraintLayout secondStep;

  @NonNull
  public final MyTitleBar titlebar;

  @NonNull
  public final TextView tvComponentName;

  /**
   * Only bind calls this, after every lookup has succeeded. The arguments are positional and many
   * share a type, so adding or removing a view means keeping the parameters, the assignments and
   * the call in bind in the same order, or views land in the wrong fields without a compile error.
   */
  private DialogDeviceGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout componentContainer, @NonNull FrameLayout firstStep,
      @NonNull TextView functionComponentEdit, @NonNull ImageView functionComponentEditDirect,
      @NonNull ImageView functionComponentGuide,
      @NonNull ConstraintLayout functionOverseasComponentGuide,
      @NonNull TextView guideFirstTitle, @NonNull TextView guideFunctionFirstTitle,
      @NonNull ImageView guideFunctionLeftImage, @NonNull ImageView guideFunctionRightImage,
      @NonNull TextView guideFunctionSecondTitle, @NonNull ImageView guideLeftImage,
      @NonNull ImageView guideRightImage, @NonNull TextView guideSecondTitle,
      @NonNull ImageView imageFunctionEdit, @NonNull ConstraintLayout imageOverseasFunctionEdit,
      @NonNull LinearLayout leftComponent, @NonNull ConstraintLayout myComponentFull,
      @NonNull ConstraintLayout myComponentGuide,
      @NonNull LinearLayout myComponentLeftRightContainer, @NonNull LinearLayout rightComponent,
      @NonNull ConstraintLayout secondStep, @NonNull MyTitleBar titlebar,
      @NonNull TextView tvComponentName) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.firstStep = firstStep;
    this.functionComponentEdit = functionComponentEdit;
    this.functionComponentEditDirect = functionComponentEditDirect;
    this.functionComponentGuide = functionComponentGuide;
    this.functionOverseasComponentGuide = functionOverseasComponentGuide;
    this.guideFirstTitle = guideFirstTitle;
    this.guideFunctionFirstTitle = guideFunctionFirstTitle;
    this.guideFunctionLeftImage = guideFunctionLeftImage;
    this.guideFunctionRightImage = guideFunctionRightImage;
    this.guideFunctionSecondTitle = guideFunctionSecondTitle;
    this.guideLeftImage = guideLeftImage;
    this.guideRightImage = guideRightImage;
    this.guideSecondTitle = guideSecondTitle;
    this.imageFunctionEdit = imageFunctionEdit;
    this.imageOverseasFunctionEdit = imageOverseasFunctionEdit;
    this.leftComponent = leftComponent;
    this.myComponentFull = myComponentFull;
    this.myComponentGuide = myComponentGuide;
    this.myComponentLeftRightContainer = myComponentLeftRightContainer;
    this.rightComponent = rightComponent;
    this.secondStep = secondStep;
    this.titlebar = titlebar;
    this.tvComponentName = tvComponentName;
  }

  /**
   * Returns the same root object on every call, typed as FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a container, and nothing is
   * attached.
   */
  @NonNull
  public static DialogDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static DialogDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants the view attached.
    // LayoutInflater then returns the inflated root instead of parent, and bind needs that root. A
    // non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.dialog_device_guide, parent, false);
    // Attaching is done by hand after inflation, so the binding is still built from the layout's
    // own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, whether through inflate or elsewhere. It fails if
   * the root is not a FrameLayout or if any required view is absent.
   */
  @NonNull
  public static DialogDeviceGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block gives every lookup one shared failure path. Each step first stores its id,
    // so a break leaves id pointing at the view that was not found. If several views are missing,
    // only the first in this order is reported.
    missingId: {
      id = R.id.component_container;
      // findChildViewById searches the views under rootView, skipping rootView itself, and returns
      // null instead of throwing when the id is absent.
      FrameLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      id = R.id.first_step;
      FrameLayout firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.function_component_edit;
      TextView functionComponentEdit = ViewBindings.findChildViewById(rootView, id);
      if (functionComponentEdit == null) {
        break missingId;
      }

      id = R.id.function_component_edit_direct;
      ImageView functionComponentEditDirect = ViewBindings.findChildViewById(rootView, id);
      if (functionComponentEditDirect == null) {
        break missingId;
      }

      id = R.id.function_component_guide;
      ImageView functionComponentGuide = ViewBindings.findChildViewById(rootView, id);
      if (functionComponentGuide == null) {
        break missingId;
      }

      id = R.id.function_overseas_component_guide;
      ConstraintLayout functionOverseasComponentGuide = ViewBindings.findChildViewById(rootView, id);
      if (functionOverseasComponentGuide == null) {
        break missingId;
      }

      id = R.id.guide_first_title;
      TextView guideFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideFirstTitle == null) {
        break missingId;
      }

      id = R.id.guide_function_first_title;
      TextView guideFunctionFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideFunctionFirstTitle == null) {
        break missingId;
      }

      id = R.id.guide_function_left_image;
      ImageView guideFunctionLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (guideFunctionLeftImage == null) {
        break missingId;
      }

      id = R.id.guide_function_right_image;
      ImageView guideFunctionRightImage = ViewBindings.findChildViewById(rootView, id);
      if (guideFunctionRightImage == null) {
        break missingId;
      }

      id = R.id.guide_function_second_title;
      TextView guideFunctionSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideFunctionSecondTitle == null) {
        break missingId;
      }

      id = R.id.guide_left_image;
      ImageView guideLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (guideLeftImage == null) {
        break missingId;
      }

      id = R.id.guide_right_image;
      ImageView guideRightImage = ViewBindings.findChildViewById(rootView, id);
      if (guideRightImage == null) {
        break missingId;
      }

      id = R.id.guide_second_title;
      TextView guideSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideSecondTitle == null) {
        break missingId;
      }

      id = R.id.image_function_edit;
      ImageView imageFunctionEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageFunctionEdit == null) {
        break missingId;
      }

      id = R.id.image_overseas_function_edit;
      ConstraintLayout imageOverseasFunctionEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageOverseasFunctionEdit == null) {
        break missingId;
      }

      id = R.id.left_component;
      LinearLayout leftComponent = ViewBindings.findChildViewById(rootView, id);
      if (leftComponent == null) {
        break missingId;
      }

      id = R.id.my_component_full;
      ConstraintLayout myComponentFull = ViewBindings.findChildViewById(rootView, id);
      if (myComponentFull == null) {
        break missingId;
      }

      id = R.id.my_component_guide;
      ConstraintLayout myComponentGuide = ViewBindings.findChildViewById(rootView, id);
      if (myComponentGuide == null) {
        break missingId;
      }

      id = R.id.my_component_left_right_container;
      LinearLayout myComponentLeftRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (myComponentLeftRightContainer == null) {
        break missingId;
      }

      id = R.id.right_component;
      LinearLayout rightComponent = ViewBindings.findChildViewById(rootView, id);
      if (rightComponent == null) {
        break missingId;
      }

      id = R.id.second_step;
      ConstraintLayout secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      // The result is assigned as MyTitleBar, so a view of another class under this id throws
      // ClassCastException here instead of reaching the break.
      id = R.id.titlebar;
      MyTitleBar titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tv_component_name;
      TextView tvComponentName = ViewBindings.findChildViewById(rootView, id);
      if (tvComponentName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views; the cast throws
      // ClassCastException if the root is not a FrameLayout, for instance when bind is given
      // another layout's root.
      return new DialogDeviceGuideBinding((FrameLayout) rootView, componentContainer, firstStep,
          functionComponentEdit, functionComponentEditDirect, functionComponentGuide,
          functionOverseasComponentGuide, guideFirstTitle, guideFunctionFirstTitle,
          guideFunctionLeftImage, guideFunctionRightImage, guideFunctionSecondTitle,
          guideLeftImage, guideRightImage, guideSecondTitle, imageFunctionEdit,
          imageOverseasFunctionEdit, leftComponent, myComponentFull, myComponentGuide,
          myComponentLeftRightContainer, rightComponent, secondStep, titlebar, tvComponentName);
    }
    // Runs only after a break. id still holds the failing view's id, and getResourceName turns it
    // into its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
