/*
 * Gives direct, typed references to the views of the activity_add_share layout so callers can
 * reach them without repeated lookups. A caller gets an instance from inflate, which builds the
 * view tree from the layout and passes its root to bind, or calls bind directly on a tree that
 * already exists. bind looks up 33 child ids in a fixed order and builds the object only when
 * every one is found; otherwise it throws, naming the first missing id. The fields are final, so
 * each instance stays tied to the single tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.view.tvrecyclerview.TvRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

public final class ActivityAddShareBinding implements ViewBinding {
  /**
   * Root of the tree, typed as FrameLayout because bind casts the view it receives to that type;
   * getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Text inputs found under the ids et_link_1 and et_link_2; the binding only stores the
   * references and never reads or writes their text.
   */
  @NonNull
  public final EditText etLink1;

  @NonNull
  public final EditText etLink2;

  /**
   * Image views for the iv_back, iv_local_no and the two search ids; each was confirmed present
   * and of type ImageView when bind ran.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocalNo;

  @NonNull
  public final ImageView ivSearch1;

  @NonNull
  public final ImageView ivSearch2;

  /**
   * Every LinearLayout field from here on was found by id under the root; bind checks only that a
   * view with the id exists and has this type, not its visibility or where it sits in the tree.
   */
  @NonNull
  public final LinearLayout llAddInternet;

  @NonNull
  public final LinearLayout llBox;

  @NonNull
  public final LinearLayout llCloudShare;

  @NonNull
  public final LinearLayout llDropBox;

  @NonNull
  public final LinearLayout llGoogleDrive;

  @NonNull
  public final LinearLayout llLocalShare;

  @NonNull
  public final LinearLayout llMega;

  @NonNull
  public final LinearLayout llOneDrive;

  @NonNull
  public final LinearLayout llWebView;

  /**
   * Progress bar for the pb_web_view id, resolved independently of webView, so neither lookup
   * depends on the other.
   */
  @NonNull
  public final ProgressBar pbWebView;

  /**
   * Typed as TvRecyclerView, so the view under rv_internet in the layout must be that class or a
   * subclass for bind's assignment to succeed.
   */
  @NonNull
  public final TvRecyclerView rvInternet;

  @NonNull
  public final TextView tvAddInternet;

  @NonNull
  public final TextView tvAddIptv;

  @NonNull
  public final TextView tvAddSmb;

  @NonNull
  public final TextView tvBox;

  @NonNull
  public final TextView tvCloudShare;

  /**
   * The five coming-soon labels are separate views with their own ids and are looked up one by
   * one, each just like any other required child.
   */
  @NonNull
  public final TextView tvComingSoonBox;

  @NonNull
  public final TextView tvComingSoonDropBox;

  @NonNull
  public final TextView tvComingSoonGoogleDrive;

  @NonNull
  public final TextView tvComingSoonMega;

  @NonNull
  public final TextView tvComingSoonOneDrive;

  @NonNull
  public final TextView tvDropBox;

  @NonNull
  public final TextView tvGoogleDrive;

  @NonNull
  public final TextView tvLocalShare;

  @NonNull
  public final TextView tvMega;

  @NonNull
  public final TextView tvOneDrive;

  /**
   * Resolved last in bind, so it is reported as missing only when all 32 earlier lookups have
   * succeeded.
   */
  @NonNull
  public final WebView webView;

  /**
   * Public, but it takes views that are already resolved and stores them as given, with no lookup
   * or null check; only bind checks that the ids exist.
   */
  public ActivityAddShareBinding(@NonNull FrameLayout rootView, @NonNull EditText etLink1,
      @NonNull EditText etLink2, @NonNull ImageView ivBack, @NonNull ImageView ivLocalNo,
      @NonNull ImageView ivSearch1, @NonNull ImageView ivSearch2,
      @NonNull LinearLayout llAddInternet, @NonNull LinearLayout llBox,
      @NonNull LinearLayout llCloudShare, @NonNull LinearLayout llDropBox,
      @NonNull LinearLayout llGoogleDrive, @NonNull LinearLayout llLocalShare,
      @NonNull LinearLayout llMega, @NonNull LinearLayout llOneDrive,
      @NonNull LinearLayout llWebView, @NonNull ProgressBar pbWebView,
      @NonNull TvRecyclerView rvInternet, @NonNull TextView tvAddInternet,
      @NonNull TextView tvAddIptv, @NonNull TextView tvAddSmb, @NonNull TextView tvBox,
      @NonNull TextView tvCloudShare, @NonNull TextView tvComingSoonBox,
      @NonNull TextView tvComingSoonDropBox, @NonNull TextView tvComingSoonGoogleDrive,
      @NonNull TextView tvComingSoonMega, @NonNull TextView tvComingSoonOneDrive,
      @NonNull TextView tvDropBox, @NonNull TextView tvGoogleDrive, @NonNull TextView tvLocalShare,
      @NonNull TextView tvMega, @NonNull TextView tvOneDrive, @NonNull WebView webView) {
    this.rootView = rootView;
    this.etLink1 = etLink1;
    this.etLink2 = etLink2;
    this.ivBack = ivBack;
    this.ivLocalNo = ivLocalNo;
    this.ivSearch1 = ivSearch1;
    this.ivSearch2 = ivSearch2;
    this.llAddInternet = llAddInternet;
    this.llBox = llBox;
    this.llCloudShare = llCloudShare;
    this.llDropBox = llDropBox;
    this.llGoogleDrive = llGoogleDrive;
    this.llLocalShare = llLocalShare;
    this.llMega = llMega;
    this.llOneDrive = llOneDrive;
    this.llWebView = llWebView;
    this.pbWebView = pbWebView;
    this.rvInternet = rvInternet;
    this.tvAddInternet = tvAddInternet;
    this.tvAddIptv = tvAddIptv;
    this.tvAddSmb = tvAddSmb;
    this.tvBox = tvBox;
    this.tvCloudShare = tvCloudShare;
    this.tvComingSoonBox = tvComingSoonBox;
    this.tvComingSoonDropBox = tvComingSoonDropBox;
    this.tvComingSoonGoogleDrive = tvComingSoonGoogleDrive;
    this.tvComingSoonMega = tvComingSoonMega;
    this.tvComingSoonOneDrive = tvComingSoonOneDrive;
    this.tvDropBox = tvDropBox;
    this.tvGoogleDrive = tvGoogleDrive;
    this.tvLocalShare = tvLocalShare;
    this.tvMega = tvMega;
    this.tvOneDrive = tvOneDrive;
    this.webView = webView;
  }

  /**
   * Returns the FrameLayout root rather than a plain View, so callers get the concrete layout type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must attach it.
   */
  @NonNull
  public static ActivityAddShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityAddShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only supplies layout params during inflation
    // and the call returns the layout's own root rather than the parent; attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.activity_add_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so the views are resolved on the same root whether it was
    // added to parent or not.
    return bind(root);
  }

  /**
   * Works on any tree whose descendants carry these ids, such as one inflated elsewhere; the root
   * itself must be a FrameLayout or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityAddShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null from any lookup breaks out of this block and skips the return, so control reaches the
    // throw below only when some id was not found.
    missingId: {
      // Lookups run in field order and stop at the first null: if et_link_1 is found but et_link_2
      // is not, id ends as R.id.et_link_2 and none of the later views are searched.
      id = R.id.et_link_1;
      // The generic lookup is cast at this assignment, so a view that has the id but is of another
      // type fails with ClassCastException rather than the missing-view error.
      EditText etLink1 = ViewBindings.findChildViewById(rootView, id);
      if (etLink1 == null) {
        break missingId;
      }

      id = R.id.et_link_2;
      EditText etLink2 = ViewBindings.findChildViewById(rootView, id);
      if (etLink2 == null) {
        break missingId;
      }

      // The search is limited to views under rootView, so the same iv_back id used in other
      // layouts cannot be picked up here.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_local_no;
      ImageView ivLocalNo = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalNo == null) {
        break missingId;
      }

      id = R.id.iv_search_1;
      ImageView ivSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch1 == null) {
        break missingId;
      }

      id = R.id.iv_search_2;
      ImageView ivSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch2 == null) {
        break missingId;
      }

      id = R.id.ll_add_internet;
      LinearLayout llAddInternet = ViewBindings.findChildViewById(rootView, id);
      if (llAddInternet == null) {
        break missingId;
      }

      id = R.id.ll_box;
      LinearLayout llBox = ViewBindings.findChildViewById(rootView, id);
      if (llBox == null) {
        break missingId;
      }

      id = R.id.ll_cloud_share;
      LinearLayout llCloudShare = ViewBindings.findChildViewById(rootView, id);
      if (llCloudShare == null) {
        break missingId;
      }

      id = R.id.ll_drop_box;
      LinearLayout llDropBox = ViewBindings.findChildViewById(rootView, id);
      if (llDropBox == null) {
        break missingId;
      }

      id = R.id.ll_google_drive;
      LinearLayout llGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleDrive == null) {
        break missingId;
      }

      id = R.id.ll_local_share;
      LinearLayout llLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (llLocalShare == null) {
        break missingId;
      }

      id = R.id.ll_mega;
      LinearLayout llMega = ViewBindings.findChildViewById(rootView, id);
      if (llMega == null) {
        break missingId;
      }

      id = R.id.ll_one_drive;
      LinearLayout llOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (llOneDrive == null) {
        break missingId;
      }

      id = R.id.ll_web_view;
      LinearLayout llWebView = ViewBindings.findChildViewById(rootView, id);
      if (llWebView == null) {
        break missingId;
      }

      id = R.id.pb_web_view;
      ProgressBar pbWebView = ViewBindings.findChildViewById(rootView, id);
      if (pbWebView == null) {
        break missingId;
      }

      // The view must be a TvRecyclerView here; a plain RecyclerView under rv_internet would fail
      // the cast at this assignment.
      id = R.id.rv_internet;
      TvRecyclerView rvInternet = ViewBindings.findChildViewById(rootView, id);
      if (rvInternet == null) {
        break missingId;
      }

      id = R.id.tv_add_internet;
      TextView tvAddInternet = ViewBindings.findChildViewById(rootView, id);
      if (tvAddInternet == null) {
        break missingId;
      }

      id = R.id.tv_add_iptv;
      TextView tvAddIptv = ViewBindings.findChildViewById(rootView, id);
      if (tvAddIptv == null) {
        break missingId;
      }

      id = R.id.tv_add_smb;
      TextView tvAddSmb = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSmb == null) {
        break missingId;
      }

      id = R.id.tv_box;
      TextView tvBox = ViewBindings.findChildViewById(rootView, id);
      if (tvBox == null) {
        break missingId;
      }

      id = R.id.tv_cloud_share;
      TextView tvCloudShare = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudShare == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_box;
      TextView tvComingSoonBox = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonBox == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_drop_box;
      TextView tvComingSoonDropBox = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonDropBox == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_google_drive;
      TextView tvComingSoonGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonGoogleDrive == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_mega;
      TextView tvComingSoonMega = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonMega == null) {
        break missingId;
      }

      id = R.id.tv_coming_soon_one_drive;
      TextView tvComingSoonOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonOneDrive == null) {
        break missingId;
      }

      id = R.id.tv_drop_box;
      TextView tvDropBox = ViewBindings.findChildViewById(rootView, id);
      if (tvDropBox == null) {
        break missingId;
      }

      id = R.id.tv_google_drive;
      TextView tvGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleDrive == null) {
        break missingId;
      }

      id = R.id.tv_local_share;
      TextView tvLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalShare == null) {
        break missingId;
      }

      id = R.id.tv_mega;
      TextView tvMega = ViewBindings.findChildViewById(rootView, id);
      if (tvMega == null) {
        break missingId;
      }

      id = R.id.tv_one_drive;
      TextView tvOneDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDrive == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; the root is cast only at this point, so a
      // wrong root type is reported only after every child has been found.
      return new ActivityAddShareBinding((FrameLayout) rootView, etLink1, etLink2, ivBack, ivLocalNo,
          ivSearch1, ivSearch2, llAddInternet, llBox, llCloudShare, llDropBox, llGoogleDrive,
          llLocalShare, llMega, llOneDrive, llWebView, pbWebView, rvInternet, tvAddInternet,
          tvAddIptv, tvAddSmb, tvBox, tvCloudShare, tvComingSoonBox, tvComingSoonDropBox,
          tvComingSoonGoogleDrive, tvComingSoonMega, tvComingSoonOneDrive, tvDropBox, tvGoogleDrive,
          tvLocalShare, tvMega, tvOneDrive, webView);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing et_link_2
    // gives a string ending in id/et_link_2 instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries that name, telling the caller which required child the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
