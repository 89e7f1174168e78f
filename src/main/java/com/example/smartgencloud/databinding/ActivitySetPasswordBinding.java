/*
 * Gives typed access to the set-password layout's button, three edit fields and title, and carries
 * the MineViewModel whose fields the layout binds. Instances come from the inflate overloads or
 * from bind, all using R.layout.activity_set_password through the data binding library. The view
 * model sits in a protected field that getViewModel reads; the subclass implements setting it,
 * storing the model and scheduling a rebind so the fields show the new model's values.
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
import com.example.smartgencloud.ui.widget.view.PasswordEditText;
import com.example.smartgencloud.ui.widget.view.RegexEditText;

/**
 * Unlike a view-only binding, this one has a variable, so callers set a view model after creating
 * it for the text fields to be filled.
 */
public abstract class ActivitySetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btSetPasswordSuccess;

  @NonNull
  public final RegexEditText etSetPasswordOne;

  @NonNull
  public final PasswordEditText etSetPasswordThree;

  @NonNull
  public final PasswordEditText etSetPasswordTwo;

  @NonNull
  public final TextView tvSetAccountTitle;

  @Bindable
  protected MineViewModel mViewModel;

  /**
   * The views arrive cast from the mapped array, and _localFieldCount tells the base class how
   * many observer slots to reserve.
   */
  public ActivitySetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSetPasswordSuccess, RegexEditText etSetPasswordOne,
      PasswordEditText etSetPasswordThree, PasswordEditText etSetPasswordTwo,
      TextView tvSetAccountTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetPasswordSuccess = btSetPasswordSuccess;
    this.etSetPasswordOne = etSetPasswordOne;
    this.etSetPasswordThree = etSetPasswordThree;
    this.etSetPasswordTwo = etSetPasswordTwo;
    this.tvSetAccountTitle = tvSetAccountTitle;
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and a null parent, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves to the subclass registered for this layout id, which the caller sees as this type.
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetPasswordBinding>inflateInternal(inflater, R.layout.activity_set_password, null, false, component);
  }

  public static ActivitySetPasswordBinding bind(@NonNull View view) {
    // The view must be the root of an activity_set_password layout that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySetPasswordBinding)bind(component, view, R.layout.activity_set_password);
  }

  @Nullable
  public MineViewModel getViewModel() {
    // Returns null before any setViewModel call, or after one made with null.
    return mViewModel;
  }

  /**
   * Implementations store the model, flag it as changed and request a rebind.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
