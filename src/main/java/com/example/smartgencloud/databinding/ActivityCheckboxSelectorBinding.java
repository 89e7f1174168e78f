/*
 * Typed access to the radio group and its two radio buttons in
 * R.layout.activity_checkbox_selector. All inflate and bind factories resolve to that layout id
 * and return the concrete subclass. No binding variables are declared, so the binding sets nothing
 * on these views and callers work with the public fields.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ActivityCheckboxSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbTypeOne;

  @NonNull
  public final RadioButton rbTypeTwo;

  @NonNull
  public final RadioGroup rgType;

  /**
   * The views arrive already cast, in field order rather than layout order; the subclass does the
   * reordering.
   */
  protected ActivityCheckboxSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton rbTypeOne, RadioButton rbTypeTwo, RadioGroup rgType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbTypeOne = rbTypeOne;
    this.rbTypeTwo = rbTypeTwo;
    this.rgType = rgType;
  }

  @NonNull
  public static ActivityCheckboxSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckboxSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters for the inflated
    // view.
    return ViewDataBinding.<ActivityCheckboxSelectorBinding>inflateInternal(inflater, R.layout.activity_checkbox_selector, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckboxSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckboxSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent yet.
    return ViewDataBinding.<ActivityCheckboxSelectorBinding>inflateInternal(inflater, R.layout.activity_checkbox_selector, null, false, component);
  }

  public static ActivityCheckboxSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckboxSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.activity_checkbox_selector for the cast to hold.
    return (ActivityCheckboxSelectorBinding)bind(component, view, R.layout.activity_checkbox_selector);
  }
}
