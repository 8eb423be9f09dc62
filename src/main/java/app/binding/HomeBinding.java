/*
 * Holds typed references to the views of the activity_home layout, so callers reach them as fields
 * instead of looking each one up by ID. inflate builds the view tree from that layout and passes
 * its root to bind. bind finds every required child by ID and hands them all to the constructor.
 * bind also accepts a root obtained elsewhere, provided it is a ConstraintLayout containing each
 * listed ID. If any child is absent, no binding is made and a NullPointerException names the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvenor.view.RoundImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.rogue.R;

/**
 * Every field is final and set once in the constructor, so an instance describes one inflated
 * tree; inflating again yields a new instance rather than updating this one.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the view it receives to this type only after
   * all child lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivCloud;

  /**
   * Declared as RoundImageView rather than AppCompatImageView, so the view under iv_header must be
   * of that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivHelp;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final AppCompatImageView ivMainLogo;

  @NonNull
  public final AppCompatImageView ivMyList;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivSubscription;

  /**
   * Typed as the base View class, so any kind of view under line_1 or line_2 satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ConstraintLayout llHelp;

  @NonNull
  public final ConstraintLayout llHistory;

  @NonNull
  public final ConstraintLayout llHome;

  @NonNull
  public final ConstraintLayout llMainMenu;

  @NonNull
  public final ConstraintLayout llMyCloud;

  @NonNull
  public final ConstraintLayout llMyList;

  @NonNull
  public final ConstraintLayout llSearch;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final ConstraintLayout llSubscription;

  @NonNull
  public final ConstraintLayout llUser;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMyList;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvUserName;

  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull AppCompatImageView ivCloud, @NonNull RoundImageView ivHeader,
      @NonNull AppCompatImageView ivHelp, @NonNull AppCompatImageView ivHistory,
      @NonNull AppCompatImageView ivHome, @NonNull AppCompatImageView ivMainLogo,
      @NonNull AppCompatImageView ivMyList, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivSetting, @NonNull AppCompatImageView ivSubscription,
      @NonNull View line1, @NonNull View line2, @NonNull ConstraintLayout llHelp,
      @NonNull ConstraintLayout llHistory, @NonNull ConstraintLayout llHome,
      @NonNull ConstraintLayout llMainMenu, @NonNull ConstraintLayout llMyCloud,
      @NonNull ConstraintLayout llMyList, @NonNull ConstraintLayout llSearch,
      @NonNull ConstraintLayout llSetting, @NonNull ConstraintLayout llSubscription,
      @NonNull ConstraintLayout llUser, @NonNull TextView tvCloud, @NonNull TextView tvHelp,
      @NonNull TextView tvHistory, @NonNull TextView tvHome, @NonNull TextView tvMyList,
      @NonNull TextView tvSearch, @NonNull TextView tvSetting, @NonNull TextView tvSubscription,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.container = container;
    this.ivCloud = ivCloud;
    this.ivHeader = ivHeader;
    this.ivHelp = ivHelp;
    this.ivHistory = ivHistory;
    this.ivHome = ivHome;
    this.ivMainLogo = ivMainLogo;
    this.ivMyList = ivMyList;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.ivSubscription = ivSubscription;
    this.line1 = line1;
    this.line2 = line2;
    this.llHelp = llHelp;
    this.llHistory = llHistory;
    this.llHome = llHome;
    this.llMainMenu = llMainMenu;
    this.llMyCloud = llMyCloud;
    this.llMyList = llMyList;
    this.llSearch = llSearch;
    this.llSetting = llSetting;
    this.llSubscription = llSubscription;
    this.llUser = llUser;
    this.tvCloud = tvCloud;
    this.tvHelp = tvHelp;
    this.tvHistory = tvHistory;
    this.tvHome = tvHome;
    this.tvMyList = tvMyList;
    this.tvSearch = tvSearch;
    this.tvSetting = tvSetting;
    this.tvSubscription = tvSubscription;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor; after inflate this is the inflated
   * layout root, never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until the caller adds it to a container.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, which bind
    // needs; a non-null parent is still used to build LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as attachToRoot true while keeping a
      // reference to the root itself.
      parent.addView(root);
    }
    // If a required child is missing, bind throws after inflation; with attachToParent true the
    // root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first lookup that returns null; a lookup
   * also fails with ClassCastException if a view exists under the ID but is not of the declared
   * type.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The ID is stored before each lookup so that, on a break, the error path below reports
      // exactly the view that was just searched for.
      id = R.id.container;
      // findChildViewById searches beneath rootView's children, so an ID carried only by the root
      // itself does not satisfy a lookup, and a root that is not a ViewGroup makes this first
      // lookup return null.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_cloud;
      AppCompatImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_help;
      AppCompatImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_home;
      AppCompatImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_main_logo;
      AppCompatImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.iv_my_list;
      AppCompatImageView ivMyList = ViewBindings.findChildViewById(rootView, id);
      if (ivMyList == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_subscription;
      AppCompatImageView ivSubscription = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscription == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_help;
      ConstraintLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_history;
      ConstraintLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_home;
      ConstraintLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_main_menu;
      ConstraintLayout llMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMainMenu == null) {
        break missingId;
      }

      id = R.id.ll_my_cloud;
      ConstraintLayout llMyCloud = ViewBindings.findChildViewById(rootView, id);
      if (llMyCloud == null) {
        break missingId;
      }

      id = R.id.ll_my_list;
      ConstraintLayout llMyList = ViewBindings.findChildViewById(rootView, id);
      if (llMyList == null) {
        break missingId;
      }

      id = R.id.ll_search;
      ConstraintLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      ConstraintLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_subscription;
      ConstraintLayout llSubscription = ViewBindings.findChildViewById(rootView, id);
      if (llSubscription == null) {
        break missingId;
      }

      id = R.id.ll_user;
      ConstraintLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_my_list;
      TextView tvMyList = ViewBindings.findChildViewById(rootView, id);
      if (tvMyList == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all 32 lookups return views. The root cast happens here, so a ViewGroup
      // root of another class passes every lookup and then fails with ClassCastException instead
      // of the missing-view error.
      return new HomeBinding((ConstraintLayout) rootView, container, ivCloud, ivHeader, ivHelp,
          ivHistory, ivHome, ivMainLogo, ivMyList, ivSearch, ivSetting, ivSubscription, line1,
          line2, llHelp, llHistory, llHome, llMainMenu, llMyCloud, llMyList, llSearch, llSetting,
          llSubscription, llUser, tvCloud, tvHelp, tvHistory, tvHome, tvMyList, tvSearch, tvSetting,
          tvSubscription, tvUserName);
    }
    // Reached only through a break, with id holding the first ID not found; getResourceName turns
    // it into the full package:type/entry name, so if iv_help is absent the message ends with the
    // qualified name of iv_help. This String shares its name with the block label, which Java
    // allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null; both inflate overloads pass the exception on
    // unchanged to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
