/*
 * Abstract binding for the set-account layout. It holds the layout's views as public final fields
 * and the bindable MineViewModel, and offers static inflate and bind methods. The four-argument
 * inflate and the two-argument bind pass R.layout.activity_set_account to ViewDataBinding, which
 * builds the concrete binding; the shorter overloads use DataBindingUtil's default component.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.mine.viewmodel.MineViewModel;
import com.example.smartgencloud.ui.widget.view.CountdownView;
import com.example.smartgencloud.ui.widget.view.RegexEditText;

public abstract class ActivitySetAccountBinding extends ViewDataBinding {

  @NonNull
  public final Button btSetAccountSuccess;

  @NonNull
  public final CountdownView cvSetGetCode;

  @NonNull
  public final RegexEditText etSetAcc;

  @NonNull
  public final RegexEditText etSetAccountCode;

  @NonNull
  public final TextView tvSetAccountDel;

  @NonNull
  public final TextView tvSetAccountTitle;

  @Bindable
  protected MineViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivitySetAccountBindingImpl passes 2. Each view argument is stored as given.
   */
  public ActivitySetAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSetAccountSuccess, CountdownView cvSetGetCode, RegexEditText etSetAcc,
      RegexEditText etSetAccountCode, TextView tvSetAccountDel, TextView tvSetAccountTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetAccountSuccess = btSetAccountSuccess;
    this.cvSetGetCode = cvSetGetCode;
    this.etSetAcc = etSetAcc;
    this.etSetAccountCode = etSetAccountCode;
    this.tvSetAccountDel = tvSetAccountDel;
    this.tvSetAccountTitle = tvSetAccountTitle;
  }

  /**
   * ActivitySetAccountBindingImpl stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySetAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload reaches here with the default component. attachToRoot is
   * forwarded, so the caller decides whether root receives the inflated view.
   */
  @Deprecated
  @NonNull
  public static ActivitySetAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetAccountBinding>inflateInternal(inflater, R.layout.activity_set_account, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySetAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetAccountBinding>inflateInternal(inflater, R.layout.activity_set_account, null, false, component);
  }

  /**
   * Returns the binding for a view inflated from activity_set_account, using the default
   * component.
   */
  public static ActivitySetAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetAccountBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySetAccountBinding)bind(component, view, R.layout.activity_set_account);
  }
}
