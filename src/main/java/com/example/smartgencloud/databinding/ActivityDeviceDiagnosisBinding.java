/*
 * Gives typed access to the activity_device_diagnosis layout: two RecyclerViews and a TextView. An
 * instance is obtained either by inflating through the static inflate methods or by calling bind
 * on an already inflated root. Both paths go through ViewDataBinding, which constructs the
 * concrete subclass and passes the found views to the constructor. Overloads without a component
 * supply DataBindingUtil's default and forward, so every inflation ends in inflateInternal with
 * the one layout resource id.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceDiagnosisBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceDiagnosis;

  @NonNull
  public final RecyclerView brvDeviceDiagnosisFactionRun;

  @NonNull
  public final TextView tvDeviceDiagnosisFaction;

  /**
   * Keeps each view in a final field. _localFieldCount is the count of observed fields for
   * ViewDataBinding, and the concrete class passes 0.
   */
  public ActivityDeviceDiagnosisBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceDiagnosis,
      RecyclerView brvDeviceDiagnosisFactionRun, TextView tvDeviceDiagnosisFaction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceDiagnosis = brvDeviceDiagnosis;
    this.brvDeviceDiagnosisFactionRun = brvDeviceDiagnosisFactionRun;
    this.tvDeviceDiagnosisFaction = tvDeviceDiagnosisFaction;
  }

  @NonNull
  public static ActivityDeviceDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates detached (no parent, attachToRoot false),
    // so the caller adds the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. With attachToRoot true the view is added to root; with
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityDeviceDiagnosisBinding>inflateInternal(inflater, R.layout.activity_device_diagnosis, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDiagnosisBinding>inflateInternal(inflater, R.layout.activity_device_diagnosis, null, false, component);
  }

  public static ActivityDeviceDiagnosisBinding bind(@NonNull View view) {
    // Uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDiagnosisBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the general bind for this layout id is cast to this type.
    return (ActivityDeviceDiagnosisBinding)bind(component, view, R.layout.activity_device_diagnosis);
  }
}
