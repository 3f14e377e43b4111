/*
 * Holds the policy dialog layout's views. The constructor finds the content text and the privacy
 * and terms buttons by id, then stores the binding on the root. The layout has no variables and no
 * observed fields, so the other overrides accept and bind nothing. DataBinderMapperImpl builds
 * this binding for home_fragment_policy_dialog once the root's tag matches.
 */
package com.belbenor.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belbenor.main.R;

/**
 * Binding of the policy dialog's layout: its text and its two buttons, with no variables.
 */
public class HomeFragmentPolicyDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPolicyContent;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnTerms;

  public HomeFragmentPolicyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 is the number of observable fields this binding watches.
    super(bindingComponent, root, 0);
    // findViewById gives null if the id is absent from the layout, despite the @NonNull
    // annotations.
    tvPolicyContent = root.findViewById(R.id.tv_policy_content);
    btnPrivacy = root.findViewById(R.id.btn_privacy);
    btnTerms = root.findViewById(R.id.btn_terms);
    // Stores this binding on the root, so a later request for the root's binding returns this
    // object.
    setRootTag(root);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Returns false for every id, because the layout declares no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
