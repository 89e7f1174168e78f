/*
 * Gives typed access to the views of the language-selection layout: one radio group and six radio
 * buttons, kept in final fields that the constructor sets once. Callers get an instance either by
 * inflating the layout through an inflate overload or by attaching to a root that is already
 * inflated with bind. Both routes end in the data binding library's inflateInternal or bind, keyed
 * by R.layout.activity_set_language, so the concrete subclass is the one the library picks for
 * that layout id.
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

/**
 * Declares no bindable variables, so callers use it only to look up views.
 */
public abstract class ActivitySetLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbLanguageCn;

  @NonNull
  public final RadioButton rbLanguageEn;

  @NonNull
  public final RadioButton rbLanguageEs;

  @NonNull
  public final RadioButton rbLanguageRu;

  @NonNull
  public final RadioButton rbLanguageTr;

  @NonNull
  public final RadioButton rbLanguageTw;

  @NonNull
  public final RadioGroup rgLanguage;

  /**
   * The view arguments arrive already cast from the library's mapped view array, and the local
   * field count is passed to the base class unchanged.
   */
  public ActivitySetLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rbLanguageCn, RadioButton rbLanguageEn, RadioButton rbLanguageEs,
      RadioButton rbLanguageRu, RadioButton rbLanguageTr, RadioButton rbLanguageTw,
      RadioGroup rgLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbLanguageCn = rbLanguageCn;
    this.rbLanguageEn = rbLanguageEn;
    this.rbLanguageEs = rbLanguageEs;
    this.rbLanguageRu = rbLanguageRu;
    this.rbLanguageTr = rbLanguageTr;
    this.rbLanguageTw = rbLanguageTw;
    this.rgLanguage = rgLanguage;
  }

  @NonNull
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component from DataBindingUtil, then uses the component-only overload,
    // which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false lets the parent's layout params apply to the root
    // without adding the root to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetLanguageBinding>inflateInternal(inflater, R.layout.activity_set_language, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySetLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root comes back detached, so the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<ActivitySetLanguageBinding>inflateInternal(inflater, R.layout.activity_set_language, null, false, component);
  }

  public static ActivitySetLanguageBinding bind(@NonNull View view) {
    // Expects view to be the root of an activity_set_language layout that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the base bind returns.
    return (ActivitySetLanguageBinding)bind(component, view, R.layout.activity_set_language);
  }
}
