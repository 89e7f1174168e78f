/*
 * Holds typed references to the views of the login layout and two bindable variables, a
 * LoginActivity.ClickHandler and a LoginViewModel, which the layout's expressions read. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.activity_login, and the result
 * is cast to this type. Callers then assign the variables through the abstract setters. The
 * subclass implements those setters so that each assignment schedules a rebind. The getters return
 * whatever was last assigned, which may be null.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.login.LoginActivity;
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel;
import com.example.smartgencloud.ui.widget.SettingBar;
import com.example.smartgencloud.ui.widget.view.PasswordEditText;
import com.example.smartgencloud.ui.widget.view.RegexEditText;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Each view field is final and is filled once in the constructor from the mapped layout, so the
   * references never change for the life of the binding.
   */
  @NonNull
  public final Button btLogin;

  @NonNull
  public final AppCompatCheckBox cbLoginProtocol;

  @NonNull
  public final PasswordEditText retLoginPassword;

  @NonNull
  public final RegexEditText retLoginUsername;

  @NonNull
  public final SettingBar sbUserMap;

  @NonNull
  public final TextView tvLoginProtocol;

  @NonNull
  public final TextView tvLoginRegister;

  /**
   * Written only through setClick and null until then; while it is null, the subclass turns every
   * click into a no-op.
   */
  @Bindable
  protected LoginActivity.ClickHandler mClick;

  /**
   * Source of the username and password fields; while null, executeBindings empties both edit
   * texts and edits are not written back anywhere.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and the view
   * arguments must come from the same inflated tree as _root.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogin, AppCompatCheckBox cbLoginProtocol, PasswordEditText retLoginPassword,
      RegexEditText retLoginUsername, SettingBar sbUserMap, TextView tvLoginProtocol,
      TextView tvLoginRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLogin = btLogin;
    this.cbLoginProtocol = cbLoginProtocol;
    this.retLoginPassword = retLoginPassword;
    this.retLoginUsername = retLoginUsername;
    this.sbUserMap = sbUserMap;
    this.tvLoginProtocol = tvLoginProtocol;
    this.tvLoginRegister = tvLoginRegister;
  }

  public abstract void setClick(@Nullable LoginActivity.ClickHandler click);

  @Nullable
  public LoginActivity.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; attachToRoot decides whether the inflated tree is
   * added to root or root only supplies its layout parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root in a
   * container itself.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from the login layout instead of inflating a new one,
   * using the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
