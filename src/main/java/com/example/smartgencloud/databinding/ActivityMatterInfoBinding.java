/*
 * Gives typed access to the views of the activity_matter_info layout: one image, a button row and
 * six text views, each held in a final public field. Callers get an instance in one of two ways:
 * they inflate the layout through an inflate overload, or they wrap an already inflated root with
 * bind. Every path ends in ViewDataBinding, which picks the concrete subclass for the layout id.
 * The fields are fixed once the constructor returns, so they can be read at any point after
 * creation.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ActivityMatterInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivMatterInfoImg;

  @NonNull
  public final LinearLayout llMatterInfoBt;

  @NonNull
  public final AppCompatTextView tvMatterInfoCancel;

  @NonNull
  public final AppCompatTextView tvMatterInfoOk;

  @NonNull
  public final AppCompatTextView tvMatterInfoOne;

  @NonNull
  public final AppCompatTextView tvMatterInfoStatus;

  @NonNull
  public final AppCompatTextView tvMatterInfoThree;

  @NonNull
  public final AppCompatTextView tvMatterInfoTwo;

  /**
   * Only a subclass can call this. It passes the observed-field count up to ViewDataBinding and
   * stores each located view in its field.
   */
  protected ActivityMatterInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivMatterInfoImg, LinearLayout llMatterInfoBt, AppCompatTextView tvMatterInfoCancel, AppCompatTextView tvMatterInfoOk, AppCompatTextView tvMatterInfoOne, AppCompatTextView tvMatterInfoStatus, AppCompatTextView tvMatterInfoThree, AppCompatTextView tvMatterInfoTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMatterInfoImg = ivMatterInfoImg;
    this.llMatterInfoBt = llMatterInfoBt;
    this.tvMatterInfoCancel = tvMatterInfoCancel;
    this.tvMatterInfoOk = tvMatterInfoOk;
    this.tvMatterInfoOne = tvMatterInfoOne;
    this.tvMatterInfoStatus = tvMatterInfoStatus;
    this.tvMatterInfoThree = tvMatterInfoThree;
    this.tvMatterInfoTwo = tvMatterInfoTwo;
  }

  @NonNull
  public static ActivityMatterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default binding component, which makes this the usual entry point. The new
    // tree joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMatterInfoBinding>inflateInternal(inflater, R.layout.activity_matter_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<ActivityMatterInfoBinding>inflateInternal(inflater, R.layout.activity_matter_info, null, false, component);
  }

  public static ActivityMatterInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatterInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id. view must be the root of an
    // activity_matter_info layout for the result to be this type.
    return (ActivityMatterInfoBinding)bind(component, view, R.layout.activity_matter_info);
  }
}
