/*
 * Holds the privacy dialog layout's views. The constructor finds the content text and the disagree
 * and agree buttons by id, then stores the binding on the root. The layout has no variables and no
 * observed fields, so the other overrides accept and bind nothing. DataBinderMapperImpl builds
 * this binding for dialog_privacy after checking the root's tag.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.mindmap.R;

/**
 * Binding of the privacy dialog's layout: its text and its two buttons, with no variables.
 */
public class PrivacyDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView btnAgree;

  public PrivacyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 is the number of observable fields this binding watches.
    super(bindingComponent, root, 0);
    // findViewById gives null if the id is absent from the layout, despite the @NonNull
    // annotations.
    tvContent = root.findViewById(R.id.tv_content);
    btnDisagree = root.findViewById(R.id.btn_disagree);
    btnAgree = root.findViewById(R.id.btn_agree);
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
