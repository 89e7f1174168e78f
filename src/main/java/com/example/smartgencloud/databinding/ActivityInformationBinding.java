/*
 * Gives typed access to the activity_information layout and carries two bindable variables: a
 * ClickHandler in mClick and a LoginViewModel in mViewModel. Five views are final fields fixed at
 * construction. The variables can change at any time through abstract setters that the concrete
 * subclass implements, and the getters read them back. Instances come from the inflate overloads
 * or from bind on an existing view. The overloads without a component forward to the deprecated
 * ones with DataBindingUtil's default component, which pass R.layout.activity_information to
 * ViewDataBinding.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ActivityInformationBinding extends ViewDataBinding {
  @NonNull
  public final Button btInfoUpdate;

  @NonNull
  public final AppCompatEditText etInfoName;

  @NonNull
  public final AppCompatImageView ivInformationAvatar;

  @NonNull
  public final TextView tvInfoNameTitle;

  @NonNull
  public final TextView tvUsernameSize;

  /**
   * Protected so the subclass setter can store it and its bindings can read it. The getter returns
   * whatever was last set, and null until then.
   */
  @Bindable
  protected com.example.smartgencloud.ui.login.InformationActivity.ClickHandler mClick;

  @Bindable
  protected com.example.smartgencloud.ui.login.viewmodel.LoginViewModel mViewModel;

  /**
   * The subclass calls this with views it has already located, ordered by field name.
   * ActivityInformationBindingImpl passes 1 for _localFieldCount because it observes one field of
   * the view model.
   */
  protected ActivityInformationBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btInfoUpdate, AppCompatEditText etInfoName, AppCompatImageView ivInformationAvatar, TextView tvInfoNameTitle, TextView tvUsernameSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btInfoUpdate = btInfoUpdate;
    this.etInfoName = etInfoName;
    this.ivInformationAvatar = ivInformationAvatar;
    this.tvInfoNameTitle = tvInfoNameTitle;
    this.tvUsernameSize = tvUsernameSize;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setClick(@Nullable com.example.smartgencloud.ui.login.InformationActivity.ClickHandler click);

  @Nullable
  public com.example.smartgencloud.ui.login.InformationActivity.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel);

  @Nullable
  public com.example.smartgencloud.ui.login.viewmodel.LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, null, false, component);
  }

  public static ActivityInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInformationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInformationBinding)bind(component, view, R.layout.activity_information);
  }
}
