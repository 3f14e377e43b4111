/*
 * Declares an abstract ViewDataBinding for a form layout that exposes the email field, password
 * field and form container as public views. A subclass finds these views in the inflated layout
 * and passes them in through the constructor.
 */
package com.dorbevia.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final RelativeLayout formContainer;

  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText emailInput, EditText passwordInput, RelativeLayout formContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.formContainer = formContainer;
  }
}
