/*
 * Maps the fragment_setting layout onto one object with a typed, final field per view id, so
 * callers reach those views through fields. inflate builds the tree from the layout resource, can
 * add it to a parent, and passes the root to bind. bind looks up each id under that root in a
 * fixed sequence and casts each view to its declared type. It binds the title subtree through
 * TitleBinding.bind and only then calls the constructor, which just stores the results. The first
 * absent id stops the sequence and becomes the message of a NullPointerException, so a partly
 * filled binding is never returned.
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

import xyz.rogue.R;

/**
 * Binding for R.layout.fragment_setting. It holds one final, non-null reference per required view,
 * so callers never need to null-check a field. Instances come from bind or inflate, which fail
 * before construction if any view is absent.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to ConstraintLayout. It is the only field not
   * found by an id lookup, and getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from check_update, the first id bind resolves. A layout that lacks it is therefore
   * reported under that name, even if other ids are missing too.
   */
  @NonNull
  public final TextView checkUpdate;

  /**
   * The six arrow ImageViews are bound from the iv_arrow_ ids whose names match their fields, and
   * bind resolves them in the order they are declared here.
   */
  @NonNull
  public final ImageView ivArrowAudioLanguage;

  @NonNull
  public final ImageView ivArrowClearCache;

  @NonNull
  public final ImageView ivArrowLanguage;

  @NonNull
  public final ImageView ivArrowParentalLock;

  @NonNull
  public final ImageView ivArrowRefreshChannel;

  @NonNull
  public final ImageView ivArrowSubtitleLanguage;

  /**
   * The ll_ ConstraintLayouts from llAudioLanguage to llUpdate are all resolved after the six
   * arrows. A view under one of these ids that is not a ConstraintLayout fails its cast in bind.
   */
  @NonNull
  public final ConstraintLayout llAudioLanguage;

  @NonNull
  public final ConstraintLayout llClearCache;

  @NonNull
  public final ConstraintLayout llInfo;

  @NonNull
  public final ConstraintLayout llLanguage;

  @NonNull
  public final ConstraintLayout llParentalLock;

  @NonNull
  public final ConstraintLayout llRefreshChannel;

  @NonNull
  public final ConstraintLayout llSetting;

  @NonNull
  public final ConstraintLayout llSubtitleLanguage;

  @NonNull
  public final ConstraintLayout llUpdate;

  /**
   * Each pre_ TextView is bound from the id that matches its field name. preAppVersion2 comes from
   * pre_app_version_2, which keeps an underscore before the digit.
   */
  @NonNull
  public final TextView preAndroidId;

  @NonNull
  public final TextView preAppVersion;

  @NonNull
  public final TextView preAppVersion2;

  @NonNull
  public final TextView preBrand;

  @NonNull
  public final TextView preEthernet;

  @NonNull
  public final TextView preImei;

  @NonNull
  public final TextView preIp;

  @NonNull
  public final TextView preLastUpdate;

  @NonNull
  public final TextView preModel;

  @NonNull
  public final TextView preSqliteVersion;

  @NonNull
  public final TextView preSsid;

  @NonNull
  public final TextView preWifi;

  /**
   * settingLogo and settingMenu are resolved just before title, so their absence is reported ahead
   * of any missing title or tv_ id.
   */
  @NonNull
  public final ImageView settingLogo;

  /**
   * Cast to ConstraintLayout in bind, like the ll_ rows, so the view under setting_menu must be
   * that class or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout settingMenu;

  /**
   * Nested binding for the view with id title. It is not a plain view reference, so the title's
   * children are reached through this object.
   */
  @NonNull
  public final TitleBinding title;

  /**
   * tvAndroidId and every field after it are resolved only after TitleBinding.bind has already run
   * on the title view.
   */
  @NonNull
  public final TextView tvAndroidId;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Bound from tv_version_name, which bind resolves between tv_app_version and tv_audio_language,
   * the same position this field holds among the constructor parameters.
   */
  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvAudioLanguage;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvEthernet;

  /**
   * When this view is absent, the exception message names tv_imie, because that is the id bind
   * searches for this field.
   */
  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Field declaration order matches both the bind lookup order and the constructor parameter
   * order, including tvCheckTime sitting between tvLanguage and tvModel.
   */
  @NonNull
  public final TextView tvCheckTime;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvParentalLock;

  @NonNull
  public final TextView tvRefreshChannel;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSid;

  @NonNull
  public final TextView tvSqliteVersion;

  @NonNull
  public final TextView tvSubtitleLanguage;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvWifi;

  /**
   * Bound from upload_log. Like checkUpdate, it is a TextView whose id has neither a pre_ nor a
   * tv_ prefix.
   */
  @NonNull
  public final TextView uploadLog;

  @NonNull
  public final TextView tvStandardVersion;

  @NonNull
  public final TextView tvSystemInfo;

  /**
   * Resolved by the last lookup in bind, so the constructor runs only when this view and every
   * earlier one were found.
   */
  @NonNull
  public final TextView tvCpu;

  /**
   * Only stores the references it is given; it does no lookup or checking. Every argument must
   * already be resolved and non-null, as bind guarantees.
   */
  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkUpdate,
      @NonNull ImageView ivArrowAudioLanguage, @NonNull ImageView ivArrowClearCache,
      @NonNull ImageView ivArrowLanguage, @NonNull ImageView ivArrowParentalLock,
      @NonNull ImageView ivArrowRefreshChannel, @NonNull ImageView ivArrowSubtitleLanguage,
      @NonNull ConstraintLayout llAudioLanguage, @NonNull ConstraintLayout llClearCache,
      @NonNull ConstraintLayout llInfo, @NonNull ConstraintLayout llLanguage,
      @NonNull ConstraintLayout llParentalLock, @NonNull ConstraintLayout llRefreshChannel,
      @NonNull ConstraintLayout llSetting, @NonNull ConstraintLayout llSubtitleLanguage,
      @NonNull ConstraintLayout llUpdate, @NonNull TextView preAndroidId,
      @NonNull TextView preAppVersion, @NonNull TextView preAppVersion2, @NonNull TextView preBrand,
      @NonNull TextView preEthernet, @NonNull TextView preImei, @NonNull TextView preIp,
      @NonNull TextView preLastUpdate, @NonNull TextView preModel,
      @NonNull TextView preSqliteVersion, @NonNull TextView preSsid, @NonNull TextView preWifi,
      @NonNull ImageView settingLogo, @NonNull ConstraintLayout settingMenu,
      @NonNull TitleBinding title, @NonNull TextView tvAndroidId, @NonNull TextView tvAppVersion,
      @NonNull TextView tvVersionName, @NonNull TextView tvAudioLanguage,
      @NonNull TextView tvBrand, @NonNull TextView tvCacheSize, @NonNull TextView tvEthernet,
      @NonNull TextView tvImei, @NonNull TextView tvInfo, @NonNull TextView tvIp,
      @NonNull TextView tvLanguage, @NonNull TextView tvCheckTime, @NonNull TextView tvModel,
      @NonNull TextView tvParentalLock, @NonNull TextView tvRefreshChannel,
      @NonNull TextView tvSetting, @NonNull TextView tvSid, @NonNull TextView tvSqliteVersion,
      @NonNull TextView tvSubtitleLanguage, @NonNull TextView tvUpdate, @NonNull TextView tvWifi,
      @NonNull TextView uploadLog, @NonNull TextView tvStandardVersion,
      @NonNull TextView tvSystemInfo, @NonNull TextView tvCpu) {
    // Assignments follow parameter order, and many parameters share a type. Swapping two TextView
    // or ConstraintLayout arguments in bind would still compile but would attach each view to the
    // wrong field.
    this.rootView = rootView;
    this.checkUpdate = checkUpdate;
    this.ivArrowAudioLanguage = ivArrowAudioLanguage;
    this.ivArrowClearCache = ivArrowClearCache;
    this.ivArrowLanguage = ivArrowLanguage;
    this.ivArrowParentalLock = ivArrowParentalLock;
    this.ivArrowRefreshChannel = ivArrowRefreshChannel;
    this.ivArrowSubtitleLanguage = ivArrowSubtitleLanguage;
    this.llAudioLanguage = llAudioLanguage;
    this.llClearCache = llClearCache;
    this.llInfo = llInfo;
    this.llLanguage = llLanguage;
    this.llParentalLock = llParentalLock;
    this.llRefreshChannel = llRefreshChannel;
    this.llSetting = llSetting;
    this.llSubtitleLanguage = llSubtitleLanguage;
    this.llUpdate = llUpdate;
    this.preAndroidId = preAndroidId;
    this.preAppVersion = preAppVersion;
    this.preAppVersion2 = preAppVersion2;
    this.preBrand = preBrand;
    this.preEthernet = preEthernet;
    this.preImei = preImei;
    this.preIp = preIp;
    this.preLastUpdate = preLastUpdate;
    this.preModel = preModel;
    this.preSqliteVersion = preSqliteVersion;
    this.preSsid = preSsid;
    this.preWifi = preWifi;
    this.settingLogo = settingLogo;
    this.settingMenu = settingMenu;
    // Stores the TitleBinding built in bind, not the View found under R.id.title.
    this.title = title;
    this.tvAndroidId = tvAndroidId;
    this.tvAppVersion = tvAppVersion;
    this.tvVersionName = tvVersionName;
    this.tvAudioLanguage = tvAudioLanguage;
    this.tvBrand = tvBrand;
    this.tvCacheSize = tvCacheSize;
    this.tvEthernet = tvEthernet;
    this.tvImei = tvImei;
    this.tvInfo = tvInfo;
    this.tvIp = tvIp;
    this.tvLanguage = tvLanguage;
    this.tvCheckTime = tvCheckTime;
    this.tvModel = tvModel;
    this.tvParentalLock = tvParentalLock;
    this.tvRefreshChannel = tvRefreshChannel;
    this.tvSetting = tvSetting;
    this.tvSid = tvSid;
    this.tvSqliteVersion = tvSqliteVersion;
    this.tvSubtitleLanguage = tvSubtitleLanguage;
    this.tvUpdate = tvUpdate;
    this.tvWifi = tvWifi;
    this.uploadLog = uploadLog;
    this.tvStandardVersion = tvStandardVersion;
    this.tvSystemInfo = tvSystemInfo;
    // Once this line runs every field is set. All fields are final and there are no setters, so
    // the references stay fixed for the life of the binding.
    this.tvCpu = tvCpu;
  }

  /**
   * Satisfies ViewBinding by exposing the ConstraintLayout that bind received. After inflate this
   * is the inflated layout root, never the parent that was passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attach set to false, so inflate returns the layout's own
   * root rather than the parent. bind needs that root to find the views. When attachToParent is
   * true, parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching after inflation instead of through inflate(..., true) keeps root pointing at the
    // new layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView, in the order below, and throws on the first one
   * that is absent. rootView must be the ConstraintLayout at the top of fragment_setting. Any
   * other view type fails the cast at construction with a ClassCastException.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. After a break it is exactly the id that was
    // not found, and the error message is built from it.
    int id;
    // Every failed lookup leaves this block early and falls through to the throw below. The only
    // normal exit is the return at its end. Adding a view means adding a lookup here, a
    // constructor parameter and a field.
    missingId: {
      // Example: if both check_update and tv_cpu are absent, this first lookup breaks out and the
      // message names check_update; tv_cpu is never searched.
      id = R.id.check_update;
      // Each cast assumes the view under that id has the declared type. A view of another type
      // raises a ClassCastException here, not the missing-view error.
      TextView checkUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      // findChildViewById looks through rootView's children and their descendants, not rootView
      // itself, so an id matched only by the root is not found here.
      id = R.id.iv_arrow_audio_language;
      ImageView ivArrowAudioLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAudioLanguage == null) {
        break missingId;
      }

      id = R.id.iv_arrow_clear_cache;
      ImageView ivArrowClearCache = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowClearCache == null) {
        break missingId;
      }

      id = R.id.iv_arrow_language;
      ImageView ivArrowLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLanguage == null) {
        break missingId;
      }

      id = R.id.iv_arrow_parental_lock;
      ImageView ivArrowParentalLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowParentalLock == null) {
        break missingId;
      }

      id = R.id.iv_arrow_refresh_channel;
      ImageView ivArrowRefreshChannel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRefreshChannel == null) {
        break missingId;
      }

      id = R.id.iv_arrow_subtitle_language;
      ImageView ivArrowSubtitleLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSubtitleLanguage == null) {
        break missingId;
      }

      // From here the row containers are resolved; each cast needs the view under the id to be a
      // ConstraintLayout or a subclass of it.
      id = R.id.ll_audio_language;
      ConstraintLayout llAudioLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAudioLanguage == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      ConstraintLayout llClearCache = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_info;
      ConstraintLayout llInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_language;
      ConstraintLayout llLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_parental_lock;
      ConstraintLayout llParentalLock = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llParentalLock == null) {
        break missingId;
      }

      id = R.id.ll_refresh_channel;
      ConstraintLayout llRefreshChannel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRefreshChannel == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      ConstraintLayout llSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_subtitle_language;
      ConstraintLayout llSubtitleLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.ll_update;
      ConstraintLayout llUpdate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      // The pre_ lookups run after every ll_ one, so a missing row container is reported before
      // any missing pre_ view.
      id = R.id.pre_android_id;
      TextView preAndroidId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preAndroidId == null) {
        break missingId;
      }

      id = R.id.pre_app_version;
      TextView preAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preAppVersion == null) {
        break missingId;
      }

      // The id pre_app_version_2 feeds the field preAppVersion2. A rename in the layout must keep
      // the underscore before the digit in this lookup as well.
      id = R.id.pre_app_version_2;
      TextView preAppVersion2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preAppVersion2 == null) {
        break missingId;
      }

      id = R.id.pre_brand;
      TextView preBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preBrand == null) {
        break missingId;
      }

      id = R.id.pre_ethernet;
      TextView preEthernet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preEthernet == null) {
        break missingId;
      }

      id = R.id.pre_imei;
      TextView preImei = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preImei == null) {
        break missingId;
      }

      id = R.id.pre_ip;
      TextView preIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preIp == null) {
        break missingId;
      }

      id = R.id.pre_last_update;
      TextView preLastUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preLastUpdate == null) {
        break missingId;
      }

      id = R.id.pre_model;
      TextView preModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preModel == null) {
        break missingId;
      }

      id = R.id.pre_sqlite_version;
      TextView preSqliteVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preSqliteVersion == null) {
        break missingId;
      }

      id = R.id.pre_ssid;
      TextView preSsid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preSsid == null) {
        break missingId;
      }

      id = R.id.pre_wifi;
      TextView preWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preWifi == null) {
        break missingId;
      }

      // setting_logo is the only ImageView looked up outside the iv_arrow_ group.
      id = R.id.setting_logo;
      ImageView settingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingLogo == null) {
        break missingId;
      }

      id = R.id.setting_menu;
      ConstraintLayout settingMenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingMenu == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View with no cast, because its children are bound by TitleBinding.bind
      // rather than by this class.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only after the null check above, so TitleBinding.bind always receives an existing
      // view.
      TitleBinding binding_title = TitleBinding.bind(title);

      // The title subtree has been bound by now. An exception thrown inside TitleBinding.bind
      // leaves this method before any tv_ lookup runs, and that exception, not the throw below,
      // reaches the caller.
      id = R.id.tv_android_id;
      TextView tvAndroidId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAndroidId == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // tv_version_name is resolved here, after tv_app_version and before tv_audio_language, so
      // the local sits in the same slot the constructor expects.
      id = R.id.tv_version_name;
      TextView tvVersionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_audio_language;
      TextView tvAudioLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioLanguage == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_ethernet;
      TextView tvEthernet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEthernet == null) {
        break missingId;
      }

      // The field is tvImei but the id looked up is tv_imie. A rename of either the field or the
      // layout id has to keep this lookup matching the id in the layout.
      id = R.id.tv_imie;
      TextView tvImei = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // tv_check_time is resolved after tv_language and before tv_model, matching tvCheckTime's
      // slot among the constructor's TextView parameters.
      id = R.id.tv_check_time;
      TextView tvCheckTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_parental_lock;
      TextView tvParentalLock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvParentalLock == null) {
        break missingId;
      }

      id = R.id.tv_refresh_channel;
      TextView tvRefreshChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshChannel == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_sid;
      TextView tvSid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSid == null) {
        break missingId;
      }

      id = R.id.tv_sqlite_version;
      TextView tvSqliteVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSqliteVersion == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_language;
      TextView tvSubtitleLanguage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleLanguage == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // upload_log is looked up between tv_wifi and the last three tv_ ids, and its local is
      // passed in that same position below.
      id = R.id.upload_log;
      TextView uploadLog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadLog == null) {
        break missingId;
      }

      id = R.id.tv_standard_version;
      TextView tvStandardVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStandardVersion == null) {
        break missingId;
      }

      id = R.id.tv_system_info;
      TextView tvSystemInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSystemInfo == null) {
        break missingId;
      }

      // Final lookup: when tv_cpu is found, control reaches the return and the throw after the
      // block is skipped.
      id = R.id.tv_cpu;
      TextView tvCpu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCpu == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root cast is the one place
      // that depends on the layout's top-level type.
      return new FragmentSettingBinding((ConstraintLayout) rootView, checkUpdate, ivArrowAudioLanguage,
          ivArrowClearCache, ivArrowLanguage, ivArrowParentalLock, ivArrowRefreshChannel, ivArrowSubtitleLanguage,
          llAudioLanguage, llClearCache, llInfo, llLanguage, llParentalLock, llRefreshChannel,
          llSetting, llSubtitleLanguage, llUpdate, preAndroidId, preAppVersion, preAppVersion2,
          preBrand, preEthernet, preImei, preIp, preLastUpdate, preModel, preSqliteVersion, preSsid,
          preWifi, settingLogo, settingMenu, binding_title, tvAndroidId, tvAppVersion, tvVersionName,
          tvAudioLanguage, tvBrand, tvCacheSize, tvEthernet, tvImei, tvInfo, tvIp, tvLanguage,
          tvCheckTime, tvModel, tvParentalLock, tvRefreshChannel, tvSetting, tvSid,
          tvSqliteVersion, tvSubtitleLanguage, tvUpdate, tvWifi, uploadLog,
          tvStandardVersion, tvSystemInfo, tvCpu);
    }
    // Converts the numeric id into its resource name, so the message names the layout id rather
    // than a raw integer. Because lookups stop at the first absent view, only one missing id is
    // ever reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_cpu gives a message ending in id/tv_cpu. getResourceName itself
    // throws Resources.NotFoundException if the id is unknown to the resources, and that exception
    // then escapes in place of this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
