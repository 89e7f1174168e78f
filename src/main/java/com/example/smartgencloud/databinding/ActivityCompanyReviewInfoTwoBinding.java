/*
 * Gives typed access to six views of the activity_company_review_info_two layout: an image, a
 * LinearLayout, a RecyclerView and three text views. An instance comes either from a static
 * inflate method or from bind on a view that already exists. Both paths run through
 * ViewDataBinding, which creates the concrete subclass and passes the views it found into the
 * constructor. The overloads without a component forward with DataBindingUtil's default component,
 * so all inflation meets in inflateInternal with one layout resource id.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityCompanyReviewInfoTwoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCompanyReviewTwoPhoto;

  @NonNull
  public final LinearLayout llCompanyReviewTwoOne;

  /**
   * Holds a RecyclerView despite its text-view prefix; the concrete class fills it from slot 6.
   */
  @NonNull
  public final RecyclerView tvCompanyReviewTwoMore;

  @NonNull
  public final AppCompatTextView tvCompanyReviewTwoName;

  @NonNull
  public final AppCompatTextView tvCompanyReviewTwoStatus;

  /**
   * A plain TextView, unlike the AppCompat text views beside it; the concrete class casts slot 4
   * to this type.
   */
  @NonNull
  public final TextView tvCompanyReviewTwoYun;

  /**
   * Views are stored once in final fields. _localFieldCount is the number of observed fields
   * ViewDataBinding keeps listeners for, and the concrete class passes 0.
   */
  public ActivityCompanyReviewInfoTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCompanyReviewTwoPhoto,
      LinearLayout llCompanyReviewTwoOne, RecyclerView tvCompanyReviewTwoMore,
      AppCompatTextView tvCompanyReviewTwoName, AppCompatTextView tvCompanyReviewTwoStatus,
      TextView tvCompanyReviewTwoYun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCompanyReviewTwoPhoto = ivCompanyReviewTwoPhoto;
    this.llCompanyReviewTwoOne = llCompanyReviewTwoOne;
    this.tvCompanyReviewTwoMore = tvCompanyReviewTwoMore;
    this.tvCompanyReviewTwoName = tvCompanyReviewTwoName;
    this.tvCompanyReviewTwoStatus = tvCompanyReviewTwoStatus;
    this.tvCompanyReviewTwoYun = tvCompanyReviewTwoYun;
  }

  @NonNull
  public static ActivityCompanyReviewInfoTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyReviewInfoTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form with no parent and attachToRoot false, so the caller
    // attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCompanyReviewInfoTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. With attachToRoot true the view is added to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityCompanyReviewInfoTwoBinding>inflateInternal(inflater, R.layout.activity_company_review_info_two, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCompanyReviewInfoTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree stays detached.
    return ViewDataBinding.<ActivityCompanyReviewInfoTwoBinding>inflateInternal(inflater, R.layout.activity_company_review_info_two, null, false, component);
  }

  public static ActivityCompanyReviewInfoTwoBinding bind(@NonNull View view) {
    // Supplies the default component, the same one inflate uses.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyReviewInfoTwoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind returns the binding for this layout id, and the cast gives it this class's
    // type.
    return (ActivityCompanyReviewInfoTwoBinding)bind(component, view, R.layout.activity_company_review_info_two);
  }
}
