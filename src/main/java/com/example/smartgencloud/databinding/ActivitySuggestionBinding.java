/*
 * Declares the binding for the activity_suggestion layout: a submit Button, an AppCompatEditText
 * and a bindable MineViewModel. Code creates the binding through inflate or bind, then calls
 * setViewModel. After that, the concrete subclass keeps the edit text's content and the view model
 * in sync in both directions.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ActivitySuggestionBinding extends ViewDataBinding {
  @NonNull
  public final Button btSuggSubmit;

  @NonNull
  public final AppCompatEditText edSuggDes;

  /**
   * Read by the subclass during binding. It is null until setViewModel is called.
   */
  @Bindable
  protected com.example.smartgencloud.ui.mine.viewmodel.MineViewModel mViewModel;

  /**
   * The views arrive already located, and only they are stored here. mViewModel stays unset.
   */
  protected ActivitySuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btSuggSubmit, AppCompatEditText edSuggDes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSuggSubmit = btSuggSubmit;
    this.edSuggDes = edSuggDes;
  }

  /**
   * Abstract so that the subclass can mark the view model dirty and schedule a rebind when it
   * changes.
   */
  public abstract void setViewModel(@Nullable com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel);

  @Nullable
  public com.example.smartgencloud.ui.mine.viewmodel.MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_suggestion. The caller still has to call setViewModel before the text
    // binding reaches a model.
    return ViewDataBinding.<ActivitySuggestionBinding>inflateInternal(inflater, R.layout.activity_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySuggestionBinding>inflateInternal(inflater, R.layout.activity_suggestion, null, false, component);
  }

  public static ActivitySuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_suggestion layout for the cast to hold.
    return (ActivitySuggestionBinding)bind(component, view, R.layout.activity_suggestion);
  }
}
