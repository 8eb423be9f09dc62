/*
 * Binds the layout_title layout, which has a ConstraintLayout root holding a ConstraintLayout, two
 * TextViews and a TriangleView. inflate builds the views and passes the root to bind. bind finds
 * the four children in order and throws at the first one that is missing, naming its ID. The
 * binding keeps only final view references and holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.TriangleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llRemainTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TriangleView tvTriangle;

  public TitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRemainTime, @NonNull TextView tvTitle,
      @NonNull TextView tvRemainTime, @NonNull TriangleView tvTriangle) {
    this.rootView = rootView;
    this.llRemainTime = llRemainTime;
    this.tvTitle = tvTitle;
    this.tvRemainTime = tvRemainTime;
    this.tvTriangle = tvTriangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which bind
    // needs; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // If ll_remain_time is found but tv_title is not, the break fires with id equal to
    // R.id.tv_title. tv_remain_time and tv_triangle are never searched, and only tv_title is
    // named.
    missingId: {
      id = R.id.ll_remain_time;
      ConstraintLayout llRemainTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_remain_time;
      TextView tvRemainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      // The cast succeeds only if the view with this ID is a TriangleView; otherwise a
      // ClassCastException is thrown instead of the missing-view exception.
      TriangleView tvTriangle = (TriangleView) ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      return new TitleBinding((ConstraintLayout) rootView, llRemainTime, tvTitle, tvRemainTime,
          tvTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
