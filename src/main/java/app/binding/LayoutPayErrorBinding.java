/*
 * Binds the layout_pay_error layout, a ConstraintLayout root with three TextViews: retry_button,
 * error_code_text and tv_pay_error_hint. inflate builds the tree and passes its root to bind. bind
 * finds each child in turn and either returns a binding with all three set or throws, naming the
 * first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class LayoutPayErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView errorCodeText;

  @NonNull
  public final TextView tvPayErrorHint;

  public LayoutPayErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView retryButton,
      @NonNull TextView errorCodeText, @NonNull TextView tvPayErrorHint) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.errorCodeText = errorCodeText;
    this.tvPayErrorHint = tvPayErrorHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the new root; a parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_pay_error, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayErrorBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so it names the missing view once a break leaves the block.
    int id;
    missingId: {
      // Lookups run as retry_button, error_code_text, tv_pay_error_hint; when several are missing,
      // only the earliest is reported.
      id = R.id.retry_button;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.error_code_text;
      TextView errorCodeText = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeText == null) {
        break missingId;
      }

      id = R.id.tv_pay_error_hint;
      TextView tvPayErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPayErrorHint == null) {
        break missingId;
      }

      // All three children are TextView, so the compiler cannot catch swapped arguments. The order
      // must stay retryButton, errorCodeText, tvPayErrorHint.
      return new LayoutPayErrorBinding((ConstraintLayout) rootView, retryButton, errorCodeText,
          tvPayErrorHint);
    }
    // Example: if retry_button is found but error_code_text is not, id holds error_code_text's id
    // and the message names it, and tv_pay_error_hint is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
