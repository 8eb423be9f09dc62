/*
 * Binds R.layout.activity_smb_server into typed references for a back icon, an empty-state group
 * with its image, a list and a title. The two inflate overloads both reduce to bind on the
 * inflated root. bind resolves each child by id, in order, before constructing the holder. The
 * first missing id aborts with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import xyz.rogue.R;

public final class SmbServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloudNoContent;

  @NonNull
  public final ConstraintLayout llNoContent;

  @NonNull
  public final TvRecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  public SmbServerBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloudNoContent, @NonNull ConstraintLayout llNoContent,
      @NonNull TvRecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivCloudNoContent = ivCloudNoContent;
    this.llNoContent = llNoContent;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SmbServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are ignored until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmbServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false keeps the returned view as the layout root. Attaching manually
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_smb_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmbServerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check below lands after the block with id set to the view that was missing.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cloud_no_content;
      ImageView ivCloudNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudNoContent == null) {
        break missingId;
      }

      id = R.id.ll_no_content;
      ConstraintLayout llNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llNoContent == null) {
        break missingId;
      }

      // The list is stored as recyclerView but looked up with id rv. A view under that id that is
      // not the custom recycler type fails with ClassCastException on assignment.
      id = R.id.rv;
      TvRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. All five children are known non-null by this point.
      return new SmbServerBinding((ConstraintLayout) rootView, ivBack, ivCloudNoContent,
          llNoContent, recyclerView, tvTitle);
    }
    // Only the first missing view is named, because the lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
