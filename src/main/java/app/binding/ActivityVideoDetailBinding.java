package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.mobile.view.CircleProgressBar;
import com.syvenor.mobile.view.VideoDetailControl;
import com.syvenor.mobile.view.VideoDetailFullControl;
import com.syvenor.view.RoundImageView;
import com.syvenor.view.VideoGestureFrameLayout;

import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;

/**
 * Holds the views of activity_video_detail_mobile. All fields are final and set only by the
 * constructor. bind returns an instance only after every looked-up child was found, which is where
 * the non-null guarantee on the fields comes from.
 */
public final class ActivityVideoDetailBinding implements androidx.viewbinding.ViewBinding {
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final PlayerView adPlayer;

	@NonNull
	public final ImageView arrowEpisodes;

	@NonNull
	public final LinearLayout btnLocked;

	/**
	 * Bound from the id controller, not from an id matching the field name. Search by that id when
	 * editing the layout.
	 */
	@NonNull
	public final VideoDetailControl detailControl;

	/**
	 * Bound from the id controller_full.
	 */
	@NonNull
	public final VideoDetailFullControl fullControl;

	/**
	 * Bound from the id cpb_download_progress.
	 */
	@NonNull
	public final CircleProgressBar downloadProgress;

	@NonNull
	public final FrameLayout frameLocked;

	@NonNull
	public final ImageView ivAirplay;

	@NonNull
	public final ImageView ivBack;

	@NonNull
	public final ImageView ivDownload;

	@NonNull
	public final ImageView ivDownloadProgressCenter;

	@NonNull
	public final ImageView ivFeedback;

	@NonNull
	public final ImageView ivMyList;

	@NonNull
	public final ImageView ivPip;

	@NonNull
	public final ImageView ivSeason;

	@NonNull
	public final RoundImageView ivServer;

	@NonNull
	public final ImageView ivShare;

	@NonNull
	public final FrameLayout layoutDownloadProgress;

	@NonNull
	public final LinearLayout llDownload;

	@NonNull
	public final LinearLayout llEpisodes;

	@NonNull
	public final LinearLayout llFeedback;

	@NonNull
	public final LinearLayout llInformation;

	@NonNull
	public final LinearLayout llMyList;

	@NonNull
	public final LinearLayout llSeason;

	@NonNull
	public final LinearLayout llSeries;

	@NonNull
	public final LinearLayout llServerInfo;

	@NonNull
	public final LinearLayout llShare;

	@NonNull
	public final ConstraintLayout llToolbar;

	/**
	 * Bound from the id loading.
	 */
	@NonNull
	public final GifImageView loadingView;

	@NonNull
	public final TextView rating;

	@NonNull
	public final RecyclerView rvCastAndCrew;

	@NonNull
	public final RecyclerView rvEpisodes;

	@NonNull
	public final RecyclerView rvSimilar;

	// The root layout itself
	@NonNull
	public final LinearLayout rvTabs;

	@NonNull
	public final SubtitleView subtitleViewVer;

	@NonNull
	public final TextView tvCastAndCrew;

	@NonNull
	public final TextView tvDescription;

	@NonNull
	public final TextView tvDownload;

	@NonNull
	public final TextView tvEpisodes;

	@NonNull
	public final TextView tvFeedback;

	@NonNull
	public final TextView tvLockBottom;

	@NonNull
	public final TextView tvLockTop;

	@NonNull
	public final TextView tvMyList;

	@NonNull
	public final TextView tvSeason;

	@NonNull
	public final TextView tvServerDuation;

	@NonNull
	public final TextView tvServerName;

	@NonNull
	public final TextView tvShare;

	@NonNull
	public final TextView tvSimilar;

	@NonNull
	public final TextView tvSubtitleLoading;

	@NonNull
	public final TextView tvTitle;

	@NonNull
	public final TextView videoCertification;

	@NonNull
	public final VideoGestureFrameLayout videoContainer;

	@NonNull
	public final TextView videoDuration;

	@NonNull
	public final FrameLayout videoFrame;

	@NonNull
	public final TextView videoReleaseDate;

	@NonNull
	public final TextView videoTitle;

	@NonNull
	public final IjkVideoView videoView;

	/**
	 * Arguments are stored as given, with no checks of their own. Callers other than bind must
	 * supply non-null views of the right kind themselves. When bind builds the instance, rootView
	 * and rvTabs are the same object.
	 */
	public ActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull PlayerView adPlayer,
	    @NonNull ImageView arrowEpisodes, @NonNull LinearLayout btnLocked,
	    @NonNull VideoDetailControl detailControl, @NonNull VideoDetailFullControl fullControl,
	    @NonNull CircleProgressBar downloadProgress, @NonNull FrameLayout frameLocked,
	    @NonNull ImageView ivAirplay, @NonNull ImageView ivBack, @NonNull ImageView ivDownload,
	    @NonNull ImageView ivDownloadProgressCenter, @NonNull ImageView ivFeedback,
	    @NonNull ImageView ivMyList, @NonNull ImageView ivPip, @NonNull ImageView ivSeason,
	    @NonNull RoundImageView ivServer, @NonNull ImageView ivShare,
	    @NonNull FrameLayout layoutDownloadProgress, @NonNull LinearLayout llDownload,
	    @NonNull LinearLayout llEpisodes, @NonNull LinearLayout llFeedback,
	    @NonNull LinearLayout llInformation, @NonNull LinearLayout llMyList,
	    @NonNull LinearLayout llSeason, @NonNull LinearLayout llSeries,
	    @NonNull LinearLayout llServerInfo, @NonNull LinearLayout llShare,
	    @NonNull ConstraintLayout llToolbar, @NonNull GifImageView loadingView,
	    @NonNull TextView rating, @NonNull RecyclerView rvCastAndCrew,
	    @NonNull RecyclerView rvEpisodes, @NonNull RecyclerView rvSimilar,
	    @NonNull LinearLayout rvTabs, @NonNull SubtitleView subtitleViewVer,
	    @NonNull TextView tvCastAndCrew, @NonNull TextView tvDescription,
	    @NonNull TextView tvDownload, @NonNull TextView tvEpisodes, @NonNull TextView tvFeedback,
	    @NonNull TextView tvLockBottom, @NonNull TextView tvLockTop, @NonNull TextView tvMyList,
	    @NonNull TextView tvSeason, @NonNull TextView tvServerDuation, @NonNull TextView tvServerName,
	    @NonNull TextView tvShare, @NonNull TextView tvSimilar, @NonNull TextView tvSubtitleLoading,
	    @NonNull TextView tvTitle, @NonNull TextView videoCertification,
	    @NonNull VideoGestureFrameLayout videoContainer, @NonNull TextView videoDuration,
	    @NonNull FrameLayout videoFrame, @NonNull TextView videoReleaseDate,
	    @NonNull TextView videoTitle, @NonNull IjkVideoView videoView) {
		this.rootView = rootView;
		this.adPlayer = adPlayer;
		this.arrowEpisodes = arrowEpisodes;
		this.btnLocked = btnLocked;
		this.detailControl = detailControl;
		this.fullControl = fullControl;
		this.downloadProgress = downloadProgress;
		this.frameLocked = frameLocked;
		this.ivAirplay = ivAirplay;
		this.ivBack = ivBack;
		this.ivDownload = ivDownload;
		this.ivDownloadProgressCenter = ivDownloadProgressCenter;
		this.ivFeedback = ivFeedback;
		this.ivMyList = ivMyList;
		this.ivPip = ivPip;
		this.ivSeason = ivSeason;
		this.ivServer = ivServer;
		this.ivShare = ivShare;
		this.layoutDownloadProgress = layoutDownloadProgress;
		this.llDownload = llDownload;
		this.llEpisodes = llEpisodes;
		this.llFeedback = llFeedback;
		this.llInformation = llInformation;
		this.llMyList = llMyList;
		this.llSeason = llSeason;
		this.llSeries = llSeries;
		this.llServerInfo = llServerInfo;
		this.llShare = llShare;
		this.llToolbar = llToolbar;
		this.loadingView = loadingView;
		this.rating = rating;
		this.rvCastAndCrew = rvCastAndCrew;
		this.rvEpisodes = rvEpisodes;
		this.rvSimilar = rvSimilar;
		this.rvTabs = rvTabs;
		this.subtitleViewVer = subtitleViewVer;
		this.tvCastAndCrew = tvCastAndCrew;
		this.tvDescription = tvDescription;
		this.tvDownload = tvDownload;
		this.tvEpisodes = tvEpisodes;
		this.tvFeedback = tvFeedback;
		this.tvLockBottom = tvLockBottom;
		this.tvLockTop = tvLockTop;
		this.tvMyList = tvMyList;
		this.tvSeason = tvSeason;
		this.tvServerDuation = tvServerDuation;
		this.tvServerName = tvServerName;
		this.tvShare = tvShare;
		this.tvSimilar = tvSimilar;
		this.tvSubtitleLoading = tvSubtitleLoading;
		this.tvTitle = tvTitle;
		this.videoCertification = videoCertification;
		this.videoContainer = videoContainer;
		this.videoDuration = videoDuration;
		this.videoFrame = videoFrame;
		this.videoReleaseDate = videoReleaseDate;
		this.videoTitle = videoTitle;
		this.videoView = videoView;
	}

	/**
	 * This is the same LinearLayout as rvTabs whenever the binding came from bind.
	 */
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * There is no parent, so the root's layout_ attributes from the XML are not resolved against
	 * any container. The caller must supply layout params when adding the root somewhere.
	 */
	@NonNull
	public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false, so the parent only supplies layout params and the root is added
		// by hand below. When attachToParent is true, parent must be non-null or addView throws.
		View root = inflater.inflate(xyz.rogue.R.layout.activity_video_detail_mobile, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after the root has been added. If a required view is missing, the exception
		// leaves the root already attached to parent.
		return bind(root);
	}

	/**
	 * Looks up the required children in a fixed order, and the first null result ends the search.
	 * If several views are missing, only the earliest in this order is reported. A child found
	 * with an unexpected type fails at its cast with ClassCastException, before any later lookups
	 * run.
	 */
	@NonNull
	public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by its resource name.
		int id;
		missingId: {
			// id is set before each lookup so that a break reports the view just tried. A lookup
			// added without its own id assignment would report the previous view's name.
			id = xyz.rogue.R.id.ad_player;
			PlayerView adPlayer = (PlayerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ad_player);
			if (adPlayer == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.arrow_episodes;
			ImageView arrowEpisodes = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.arrow_episodes);
			if (arrowEpisodes == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.btn_locked;
			LinearLayout btnLocked = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.btn_locked);
			if (btnLocked == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.controller;
			VideoDetailControl detailControl = (VideoDetailControl) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.controller);
			if (detailControl == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.controller_full;
			VideoDetailFullControl fullControl = (VideoDetailFullControl) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.controller_full);
			if (fullControl == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.cpb_download_progress;
			CircleProgressBar downloadProgress = (CircleProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.cpb_download_progress);
			if (downloadProgress == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.frame_locked;
			FrameLayout frameLocked = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.frame_locked);
			if (frameLocked == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_airplay;
			ImageView ivAirplay = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_airplay);
			if (ivAirplay == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_back;
			ImageView ivBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_back);
			if (ivBack == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_download;
			ImageView ivDownload = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_download);
			if (ivDownload == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_download_progress_center;
			ImageView ivDownloadProgressCenter = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_download_progress_center);
			if (ivDownloadProgressCenter == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_feedback;
			ImageView ivFeedback = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_feedback);
			if (ivFeedback == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_my_list;
			ImageView ivMyList = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_my_list);
			if (ivMyList == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_pip;
			ImageView ivPip = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_pip);
			if (ivPip == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_season;
			ImageView ivSeason = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_season);
			if (ivSeason == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_server;
			RoundImageView ivServer = (RoundImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_server);
			if (ivServer == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.iv_share;
			ImageView ivShare = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_share);
			if (ivShare == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.layout_download_progress;
			FrameLayout layoutDownloadProgress = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.layout_download_progress);
			if (layoutDownloadProgress == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_download;
			LinearLayout llDownload = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_download);
			if (llDownload == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_episodes;
			LinearLayout llEpisodes = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_episodes);
			if (llEpisodes == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_feedback;
			LinearLayout llFeedback = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_feedback);
			if (llFeedback == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_information;
			LinearLayout llInformation = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_information);
			if (llInformation == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_my_list;
			LinearLayout llMyList = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_my_list);
			if (llMyList == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_season;
			LinearLayout llSeason = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_season);
			if (llSeason == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_series;
			LinearLayout llSeries = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_series);
			if (llSeries == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_server_info;
			LinearLayout llServerInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_server_info);
			if (llServerInfo == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_share;
			LinearLayout llShare = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_share);
			if (llShare == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.ll_toolbar;
			ConstraintLayout llToolbar = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.ll_toolbar);
			if (llToolbar == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.loading;
			GifImageView loadingView = (GifImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.loading);
			if (loadingView == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.rating;
			TextView rating = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.rating);
			if (rating == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.rv_cast_and_crew;
			RecyclerView rvCastAndCrew = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.rv_cast_and_crew);
			if (rvCastAndCrew == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.rv_episodes;
			RecyclerView rvEpisodes = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.rv_episodes);
			if (rvEpisodes == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.rv_similar;
			RecyclerView rvSimilar = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.rv_similar);
			if (rvSimilar == null) {
				break missingId;
			}

			// rvTabs is the root itself, not a child lookup. id is not updated and this step never
			// breaks. A root that is not a LinearLayout throws ClassCastException here, only after
			// all earlier children were found.
			LinearLayout rvTabs = (LinearLayout) rootView;

			id = xyz.rogue.R.id.subtitle_view_ver;
			SubtitleView subtitleViewVer = (SubtitleView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.subtitle_view_ver);
			if (subtitleViewVer == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_cast_and_crew;
			TextView tvCastAndCrew = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_cast_and_crew);
			if (tvCastAndCrew == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_description;
			TextView tvDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_description);
			if (tvDescription == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_download;
			TextView tvDownload = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_download);
			if (tvDownload == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_episodes;
			TextView tvEpisodes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_episodes);
			if (tvEpisodes == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_feedback;
			TextView tvFeedback = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_feedback);
			if (tvFeedback == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_lock_bottom;
			TextView tvLockBottom = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_lock_bottom);
			if (tvLockBottom == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_lock_top;
			TextView tvLockTop = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_lock_top);
			if (tvLockTop == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_my_list;
			TextView tvMyList = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_my_list);
			if (tvMyList == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_season;
			TextView tvSeason = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_season);
			if (tvSeason == null) {
				break missingId;
			}

			// The lookup uses the id tv_server_duation exactly as written. Renaming the field does
			// not change which view is bound.
			id = xyz.rogue.R.id.tv_server_duation;
			TextView tvServerDuation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_server_duation);
			if (tvServerDuation == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_server_name;
			TextView tvServerName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_server_name);
			if (tvServerName == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_share;
			TextView tvShare = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_share);
			if (tvShare == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_similar;
			TextView tvSimilar = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_similar);
			if (tvSimilar == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_subtitle_loading;
			TextView tvSubtitleLoading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_subtitle_loading);
			if (tvSubtitleLoading == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.tv_title;
			TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.tv_title);
			if (tvTitle == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_certification;
			TextView videoCertification = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_certification);
			if (videoCertification == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_container;
			VideoGestureFrameLayout videoContainer = (VideoGestureFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_container);
			if (videoContainer == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_duration;
			TextView videoDuration = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_duration);
			if (videoDuration == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_frame;
			FrameLayout videoFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_frame);
			if (videoFrame == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_release_date;
			TextView videoReleaseDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_release_date);
			if (videoReleaseDate == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_title;
			TextView videoTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_title);
			if (videoTitle == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.video_view;
			IjkVideoView videoView = (IjkVideoView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.video_view);
			if (videoView == null) {
				break missingId;
			}

			// rvTabs fills both the rootView and the rvTabs parameters, so both fields point to
			// one view. Arguments must follow the constructor's parameter order. Many neighbouring
			// parameters share a type (TextView, ImageView, LinearLayout), so swapping two of them
			// still compiles and silently binds the wrong view.
			return new ActivityVideoDetailBinding(rvTabs, adPlayer, arrowEpisodes,
			    btnLocked, detailControl, fullControl, downloadProgress, frameLocked, ivAirplay,
			    ivBack, ivDownload, ivDownloadProgressCenter, ivFeedback, ivMyList, ivPip, ivSeason,
			    ivServer, ivShare, layoutDownloadProgress, llDownload, llEpisodes, llFeedback,
			    llInformation, llMyList, llSeason, llSeries, llServerInfo, llShare, llToolbar,
			    loadingView, rating, rvCastAndCrew, rvEpisodes, rvSimilar, rvTabs, subtitleViewVer,
			    tvCastAndCrew, tvDescription, tvDownload, tvEpisodes, tvFeedback, tvLockBottom,
			    tvLockTop, tvMyList, tvSeason, tvServerDuation, tvServerName, tvShare, tvSimilar,
			    tvSubtitleLoading, tvTitle, videoCertification, videoContainer, videoDuration,
			    videoFrame, videoReleaseDate, videoTitle, videoView);
		}
		// The name comes back in package:type/entry form, e.g. ending in id/ad_player when the
		// first lookup failed. It is the id of the first missing view in lookup order.
		String missingId = rootView.getResources().getResourceName(id);
		// This is an unchecked exception thrown at bind time, so a layout lacking any required id
		// fails immediately rather than yielding a partially filled binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
