/*
 * Declares the binding for the activity_register layout. It holds nine final view fields, among
 * them a countdown view, two regex edit texts, two password edit texts and a protocol check box.
 * It also holds two bindable variables: a click handler and a LoginViewModel. Callers create it
 * through inflate or bind and then supply the variables with setClick and setViewModel. The
 * setters are abstract, so the concrete subclass decides how values are stored and when views
 * rebind. The getters only read the protected fields, so they return null until a setter has run.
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
import com.example.smartgencloud.ui.widget.view.CountdownView;
import com.example.smartgencloud.ui.widget.view.PasswordEditText;
import com.example.smartgencloud.ui.widget.view.RegexEditText;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final Button btReg;

  @NonNull
  public final AppCompatCheckBox cbRegisterProtocol;

  @NonNull
  public final CountdownView cvGetCode;

  @NonNull
  public final RegexEditText etRegCode;

  @NonNull
  public final PasswordEditText etRegNewPassword;

  @NonNull
  public final PasswordEditText etRegPassword;

  @NonNull
  public final RegexEditText etRegPhone;

  @NonNull
  public final TextView tvRegisterProtocol;

  @NonNull
  public final TextView tvRegisterTitle;

  @Bindable
  protected com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler mClick;

  @Bindable
  protected com.example.smartgencloud.ui.login.viewmodel.LoginViewModel mViewModel;

  /**
   * The localFieldCount argument tells ViewDataBinding how many observable slots the subclass will
   * register.
   */
  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btReg, AppCompatCheckBox cbRegisterProtocol, CountdownView cvGetCode, RegexEditText etRegCode, PasswordEditText etRegNewPassword, PasswordEditText etRegPassword, RegexEditText etRegPhone, TextView tvRegisterProtocol, TextView tvRegisterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btReg = btReg;
    this.cbRegisterProtocol = cbRegisterProtocol;
    this.cvGetCode = cvGetCode;
    this.etRegCode = etRegCode;
    this.etRegNewPassword = etRegNewPassword;
    this.etRegPassword = etRegPassword;
    this.etRegPhone = etRegPhone;
    this.tvRegisterProtocol = tvRegisterProtocol;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  public abstract void setClick(@Nullable com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler click);

  @Nullable
  public com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler getClick() {
    // Returns whatever setClick last stored, or null before any call.
    return mClick;
  }

  public abstract void setViewModel(@Nullable com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel);

  @Nullable
  public com.example.smartgencloud.ui.login.viewmodel.LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Builds the view tree from activity_register and returns its binding. Both variables are
    // still null at that point.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_register layout for the cast to hold.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
