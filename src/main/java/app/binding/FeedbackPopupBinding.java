/*
 * Gives typed access to a layout whose root is a ScrollView holding two buttons, an EditText and a
 * TextView. Callers either inflate through one of the two overloads, which both pass the new root
 * to bind, or call bind on an already inflated view. bind checks the children in a fixed order and
 * throws an error naming the first one missing. Once an instance exists, the scrollView field and
 * the root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.rogue.R;

public final class FeedbackPopupBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTitle;

  public FeedbackPopupBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText etFeedback, @NonNull ScrollView scrollView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.scrollView = scrollView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackPopupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the scroll view is taken
      // from the root itself by a cast rather than looked up. This also requires the root to be a
      // ScrollView.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_title;
      TextView tvTitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The checks stop at the first null. For example, a layout lacking both btn_submit and
      // tv_title makes the error name btn_submit only.
      return new FeedbackPopupBinding((ScrollView) rootView, btnCancel, btnSubmit, etFeedback,
          scrollView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
