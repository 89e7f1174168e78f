/*
 * Gives typed access to the views of the activity_company_review_info_one layout: one
 * RecyclerView, one image view and three text views, each held in a final field. Callers get an
 * instance in one of two ways: they inflate the layout through the static inflate methods, or they
 * attach to a view that already exists through bind. Both routes end in ViewDataBinding, which
 * builds the concrete subclass and passes the views it found to the constructor. The shorter
 * inflate overloads fill in the default binding component and forward, so every inflation reaches
 * inflateInternal with this one layout resource id.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityCompanyReviewInfoOneBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvCompanyReviewOneMore;

  @NonNull
  public final AppCompatImageView ivCompanyReviewOnePhoto;

  @NonNull
  public final AppCompatTextView tvCompanyReviewOneName;

  @NonNull
  public final AppCompatTextView tvCompanyReviewOneTime;

  @NonNull
  public final AppCompatTextView tvDeviceAddOk;

  /**
   * Each view is stored once in a final field. _localFieldCount tells ViewDataBinding how many
   * observed fields to track, and the concrete subclass passes 0.
   */
  public ActivityCompanyReviewInfoOneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvCompanyReviewOneMore,
      AppCompatImageView ivCompanyReviewOnePhoto, AppCompatTextView tvCompanyReviewOneName,
      AppCompatTextView tvCompanyReviewOneTime, AppCompatTextView tvDeviceAddOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvCompanyReviewOneMore = brvCompanyReviewOneMore;
    this.ivCompanyReviewOnePhoto = ivCompanyReviewOnePhoto;
    this.tvCompanyReviewOneName = tvCompanyReviewOneName;
    this.tvCompanyReviewOneTime = tvCompanyReviewOneTime;
    this.tvDeviceAddOk = tvDeviceAddOk;
  }

  @NonNull
  public static ActivityCompanyReviewInfoOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component so that the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyReviewInfoOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates with no parent and attachToRoot false, so
    // the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompanyReviewInfoOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. With attachToRoot true the inflated view is added to root;
    // with false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityCompanyReviewInfoOneBinding>inflateInternal(inflater, R.layout.activity_company_review_info_one, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCompanyReviewInfoOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCompanyReviewInfoOneBinding>inflateInternal(inflater, R.layout.activity_company_review_info_one, null, false, component);
  }

  public static ActivityCompanyReviewInfoOneBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads, so bindings made either way share
    // the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyReviewInfoOneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind returns the binding for this layout id, and the cast narrows it to this
    // type.
    return (ActivityCompanyReviewInfoOneBinding)bind(component, view, R.layout.activity_company_review_info_one);
  }
}
