/*
 * Gives typed access to the fragment_user layout: an avatar area, a photo, nick and username
 * texts, and eight SettingBar rows, each stored once in a final field by the protected
 * constructor. Besides the views, it holds one bindable property, a UserFragment.ClickHandler kept
 * in mClick. Its setter is abstract and left to the concrete subclass, while the getter reads the
 * field back. The static inflate and bind overloads all target R.layout.fragment_user and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.widget.SettingBar;

public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clUserAvatar;

  @NonNull
  public final AppCompatImageView ivUserPhoto;

  @NonNull
  public final SettingBar sbUserAbout;

  @NonNull
  public final SettingBar sbUserAcc;

  @NonNull
  public final SettingBar sbUserCloud;

  @NonNull
  public final SettingBar sbUserGuide;

  @NonNull
  public final SettingBar sbUserMap;

  @NonNull
  public final SettingBar sbUserServe;

  @NonNull
  public final SettingBar sbUserSetting;

  @NonNull
  public final SettingBar sbUserShare;

  @NonNull
  public final AppCompatTextView tvUserNick;

  @NonNull
  public final AppCompatTextView tvUserUsername;

  @Bindable
  protected com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler mClick;

  /**
   * The local field count comes from the subclass, and the views are assigned in parameter-list
   * order. Eight parameters are SettingBar, so two of them can be swapped without a compile error.
   */
  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clUserAvatar, AppCompatImageView ivUserPhoto, SettingBar sbUserAbout, SettingBar sbUserAcc, SettingBar sbUserCloud, SettingBar sbUserGuide, SettingBar sbUserMap, SettingBar sbUserServe, SettingBar sbUserSetting, SettingBar sbUserShare, AppCompatTextView tvUserNick, AppCompatTextView tvUserUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clUserAvatar = clUserAvatar;
    this.ivUserPhoto = ivUserPhoto;
    this.sbUserAbout = sbUserAbout;
    this.sbUserAcc = sbUserAcc;
    this.sbUserCloud = sbUserCloud;
    this.sbUserGuide = sbUserGuide;
    this.sbUserMap = sbUserMap;
    this.sbUserServe = sbUserServe;
    this.sbUserSetting = sbUserSetting;
    this.sbUserShare = sbUserShare;
    this.tvUserNick = tvUserNick;
    this.tvUserUsername = tvUserUsername;
  }

  /**
   * The concrete subclass supplies the body; the parameter may be null.
   */
  public abstract void setClick(@Nullable com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click);

  @Nullable
  public com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_user with the given component; attachToRoot decides whether the new root
    // is added to root.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the root is inflated detached.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, null, false, component);
  }

  public static FragmentUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from fragment_user.
    return (FragmentUserBinding)bind(component, view, R.layout.fragment_user);
  }
}
