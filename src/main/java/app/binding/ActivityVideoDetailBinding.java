/*
 * Inflates the activity_video_detail_mobile layout and exposes its views as public final fields of
 * an androidx ViewBinding whose root is a LinearLayout. Both inflate overloads end in bind. bind
 * looks up each required child by resource id in a fixed order, casts it to its field's type, and
 * stops at the first absent one by throwing a NullPointerException that names it. The fields are
 * set only through the constructor, in one long fixed parameter order, so bind's final call and
 * the constructor signature must change together. The views include a media3 PlayerView, an
 * IjkVideoView, three RecyclerViews and several custom control views.
 */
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

public final class ActivityVideoDetailBinding implements androidx.viewbinding.ViewBinding {
	/**
	 * Returned by getRoot. bind fills it with the inflated root cast to LinearLayout, and callers
	 * use it to place the whole inflated hierarchy into a window or parent.
	 */
	@NonNull
	public final LinearLayout rootView;

	/**
	 * Bound from R.id.ad_player. It is a media3 PlayerView, a separate view from videoView, which
	 * is an IjkVideoView, and the binding attaches no player to either of them.
	 */
	@NonNull
	public final PlayerView adPlayer;

	@NonNull
	public final ImageView arrowEpisodes;

	/**
	 * Declared as LinearLayout, not as any button class. A click listener set on it therefore
	 * covers the whole container and every child inside it.
	 */
	@NonNull
	public final LinearLayout btnLocked;

	/**
	 * Bound from R.id.controller, not from an id matching the field name. Renaming that id in the
	 * layout means editing the lookup in bind, not just this field.
	 */
	@NonNull
	public final VideoDetailControl detailControl;

	/**
	 * Bound from R.id.controller_full, the lookup placed right after detailControl's in bind.
	 */
	@NonNull
	public final VideoDetailFullControl fullControl;

	/**
	 * Bound from R.id.cpb_download_progress and cast to the custom CircleProgressBar type.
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

	/**
	 * Declared as RoundImageView, so the view under R.id.iv_server must be that class or a
	 * subclass. A plain ImageView there makes bind throw ClassCastException instead of the
	 * missing-view error.
	 */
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

	/**
	 * Typed as ConstraintLayout. bind casts the view under R.id.ll_toolbar to that class, so the
	 * layout must declare it as one, or binding fails with ClassCastException.
	 */
	@NonNull
	public final ConstraintLayout llToolbar;

	/**
	 * Bound from R.id.loading, not from an id matching the field name, and cast to GifImageView
	 * from the pl.droidsonroids.gif library.
	 */
	@NonNull
	public final GifImageView loadingView;

	@NonNull
	public final TextView rating;

	/**
	 * castAndCrewList, episodesList and similarList are plain RecyclerView lookups. The binding
	 * sets no adapter or layout manager on any of them, so that setup falls to the code that holds
	 * the binding.
	 */
	@NonNull
	public final RecyclerView castAndCrewList;

	@NonNull
	public final RecyclerView episodesList;

	@NonNull
	public final RecyclerView similarList;

	// The root layout itself
	@NonNull
	public final LinearLayout rootContainer;

	/**
	 * The SubtitleView class from the ijk player's subtitleconverter package, bound from
	 * R.id.subtitle_view. It is the first child bind looks up after casting the root.
	 */
	@NonNull
	public final SubtitleView subtitleView;

	@NonNull
	public final TextView castAndCrewTitle;

	@NonNull
	public final TextView description;

	@NonNull
	public final TextView downloadText;

	@NonNull
	public final TextView episodesText;

	@NonNull
	public final TextView feedbackText;

	@NonNull
	public final TextView lockBottomText;

	@NonNull
	public final TextView lockTopText;

	@NonNull
	public final TextView myListText;

	@NonNull
	public final TextView seasonText;

	@NonNull
	public final TextView serverDurationText;

	@NonNull
	public final TextView serverNameText;

	@NonNull
	public final TextView shareText;

	@NonNull
	public final TextView similarText;

	@NonNull
	public final TextView subtitleLoadingText;

	/**
	 * Bound from R.id.title_text. It is a different view from videoTitle (R.id.video_title); only
	 * videoTitle is shared with episodeTitleText.
	 */
	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView certificationText;

	/**
	 * Declared as VideoGestureFrameLayout. The view under R.id.video_container must be that class
	 * or a subclass for the cast in bind to succeed.
	 */
	@NonNull
	public final VideoGestureFrameLayout videoContainer;

	@NonNull
	public final TextView videoDuration;

	@NonNull
	public final FrameLayout videoFrame;

	@NonNull
	public final TextView releaseDateText;

	/**
	 * bind also passes this TextView as episodeTitleText, so text set through either field ends up
	 * on this one view. The later write replaces the earlier one.
	 */
	@NonNull
	public final TextView videoTitle;

	/**
	 * An IjkVideoView bound from R.id.video_view. The binding only finds and casts it; opening a
	 * stream, starting playback and releasing the player are left to other code.
	 */
	@NonNull
	public final IjkVideoView videoView;

	@NonNull
	public final FrameLayout controlLayout;

	@NonNull
	public final LinearLayout detailLayout;

	// The show's title (video_title), which switchEpisode puts after the episode number.
	@NonNull
	public final TextView episodeTitleText;

	/**
	 * Bound from R.id.iv_full_back. It is a separate ImageView from ivBack (R.id.iv_back) and is
	 * the last child bind looks up.
	 */
	@NonNull
	public final ImageView ivFullBack;

	/**
	 * Arguments are stored as given, with no checks of their own. Callers other than bind must
	 * supply non-null views of the right kind themselves. When bind builds the instance, rootView
	 * and rootContainer are the same object.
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
	    @NonNull TextView rating, @NonNull RecyclerView castAndCrewList,
	    @NonNull RecyclerView episodesList, @NonNull RecyclerView similarList,
	    @NonNull LinearLayout rootContainer, @NonNull SubtitleView subtitleView,
	    @NonNull TextView castAndCrewTitle, @NonNull TextView description,
	    @NonNull TextView downloadText, @NonNull TextView episodesText, @NonNull TextView feedbackText,
	    @NonNull TextView lockBottomText, @NonNull TextView lockTopText, @NonNull TextView myListText,
	    @NonNull TextView seasonText, @NonNull TextView serverDurationText, @NonNull TextView serverNameText,
	    @NonNull TextView shareText, @NonNull TextView similarText, @NonNull TextView subtitleLoadingText,
	    @NonNull TextView titleText, @NonNull TextView certificationText,
	    @NonNull VideoGestureFrameLayout videoContainer, @NonNull TextView videoDuration,
	    @NonNull FrameLayout videoFrame, @NonNull TextView releaseDateText,
	    @NonNull TextView videoTitle, @NonNull IjkVideoView videoView,
	    @NonNull FrameLayout controlLayout, @NonNull LinearLayout detailLayout,
	    @NonNull TextView episodeTitleText, @NonNull ImageView ivFullBack) {
		// Each parameter is stored in the field of the same name. The fields are final, so a
		// binding keeps the same view references for its whole lifetime, and a new binding is
		// needed for a new hierarchy.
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
		this.castAndCrewList = castAndCrewList;
		this.episodesList = episodesList;
		this.similarList = similarList;
		this.rootContainer = rootContainer;
		this.subtitleView = subtitleView;
		this.castAndCrewTitle = castAndCrewTitle;
		this.description = description;
		this.downloadText = downloadText;
		this.episodesText = episodesText;
		this.feedbackText = feedbackText;
		this.lockBottomText = lockBottomText;
		this.lockTopText = lockTopText;
		this.myListText = myListText;
		this.seasonText = seasonText;
		this.serverDurationText = serverDurationText;
		this.serverNameText = serverNameText;
		this.shareText = shareText;
		this.similarText = similarText;
		this.subtitleLoadingText = subtitleLoadingText;
		this.titleText = titleText;
		this.certificationText = certificationText;
		this.videoContainer = videoContainer;
		this.videoDuration = videoDuration;
		this.videoFrame = videoFrame;
		this.releaseDateText = releaseDateText;
		this.videoTitle = videoTitle;
		this.videoView = videoView;
		this.controlLayout = controlLayout;
		this.detailLayout = detailLayout;
		this.episodeTitleText = episodeTitleText;
		this.ivFullBack = ivFullBack;
	}

	/**
	 * This is the same LinearLayout as rootContainer whenever the binding came from bind.
	 */
	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	/**
	 * Passes a null parent, so LayoutInflater attaches the root nowhere. It also creates no parent
	 * layout params for the root, which means the layout root's own layout attributes are not
	 * applied.
	 */
	@NonNull
	public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false even when parent is given. The inflater then uses parent only to
		// build the root's layout params, and the explicit addView below does any attaching.
		View root = inflater.inflate(xyz.rogue.R.layout.activity_video_detail_mobile, parent, false);
		// With attachToParent true, parent must be non-null, because addView is called on it
		// directly with no check.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after addView. If a required child is missing, the exception is thrown with
		// root already added to parent.
		return bind(root);
	}

	/**
	 * Takes any view as root and never inflates. It can wrap a hierarchy inflated elsewhere, as
	 * long as that hierarchy holds every required id under a LinearLayout root.
	 */
	@NonNull
	public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one is reported by its resource name.
		int id;
		// break missingId leaves this labeled block with id still holding the resource id of the
		// lookup that failed. The block ends only by that break or by the return at its end, so
		// the throw after it is reached only on a miss.
		missingId: {
			// Lookup order decides the message. If both ad_player and video_view are absent, id is
			// set to ad_player first and the checks stop there, so only ad_player is named.
			id = xyz.rogue.R.id.ad_player;
			// The cast runs before the null check. A view of another class under this id throws
			// ClassCastException, not the missing-view NullPointerException. A null result passes
			// the cast and is caught by the check.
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

			// iv_back is also an id that ActivityCommonBinding looks up. Each bind searches only
			// the rootView passed to it, so the two bindings do not interfere.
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

			// The three RecyclerView lookups run back to back. When several of them are absent,
			// only cast_and_crew_list is reported, because it comes first.
			id = xyz.rogue.R.id.cast_and_crew_list;
			RecyclerView castAndCrewList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.cast_and_crew_list);
			if (castAndCrewList == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.episodes_list;
			RecyclerView episodesList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.episodes_list);
			if (episodesList == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.similar_list;
			RecyclerView similarList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.similar_list);
			if (similarList == null) {
				break missingId;
			}

			// rootContainer is the root itself, not a child lookup. id is not updated and this step never
			// breaks. A root that is not a LinearLayout throws ClassCastException here, only after
			// all earlier children were found.
			LinearLayout rootContainer = (LinearLayout) rootView;

			// If the root is not a LinearLayout, none of the lookups from here on run, because the
			// root cast above throws first.
			id = xyz.rogue.R.id.subtitle_view;
			SubtitleView subtitleView = (SubtitleView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.subtitle_view);
			if (subtitleView == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.cast_and_crew_title;
			TextView castAndCrewTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.cast_and_crew_title);
			if (castAndCrewTitle == null) {
				break missingId;
			}

			// Each step sets id and passes the resource id to findChildViewById separately. When
			// copying a step to add a view, change both, or a miss is reported under the wrong
			// name.
			id = xyz.rogue.R.id.description;
			TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.description);
			if (description == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.download_text;
			TextView downloadText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.download_text);
			if (downloadText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.episodes_text;
			TextView episodesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.episodes_text);
			if (episodesText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.feedback_text;
			TextView feedbackText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.feedback_text);
			if (feedbackText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.lock_bottom_text;
			TextView lockBottomText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.lock_bottom_text);
			if (lockBottomText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.lock_top_text;
			TextView lockTopText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.lock_top_text);
			if (lockTopText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.my_list_text;
			TextView myListText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.my_list_text);
			if (myListText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.season_text;
			TextView seasonText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.season_text);
			if (seasonText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.server_duration_text;
			TextView serverDurationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.server_duration_text);
			if (serverDurationText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.server_name_text;
			TextView serverNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.server_name_text);
			if (serverNameText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.share_text;
			TextView shareText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.share_text);
			if (shareText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.similar_text;
			TextView similarText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.similar_text);
			if (similarText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.subtitle_loading_text;
			TextView subtitleLoadingText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.subtitle_loading_text);
			if (subtitleLoadingText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.title_text;
			TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.title_text);
			if (titleText == null) {
				break missingId;
			}

			id = xyz.rogue.R.id.certification_text;
			TextView certificationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.certification_text);
			if (certificationText == null) {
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

			id = xyz.rogue.R.id.release_date_text;
			TextView releaseDateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.release_date_text);
			if (releaseDateText == null) {
				break missingId;
			}

			// This one lookup fills two constructor arguments, videoTitle and episodeTitleText. No
			// separate id is searched for episodeTitleText.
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

			id = xyz.rogue.R.id.control_layout;
			FrameLayout controlLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.control_layout);
			if (controlLayout == null) {
				break missingId;
			}

			// detailLayout is a LinearLayout child found by id. It is a separate view from the
			// root LinearLayout, which bind takes by cast rather than by lookup.
			id = xyz.rogue.R.id.detail_layout;
			LinearLayout detailLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.detail_layout);
			if (detailLayout == null) {
				break missingId;
			}

			// A failure here reports iv_full_back only after every earlier child was found.
			// Success falls through to the return below, the block's only normal exit.
			id = xyz.rogue.R.id.iv_full_back;
			ImageView ivFullBack = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, xyz.rogue.R.id.iv_full_back);
			if (ivFullBack == null) {
				break missingId;
			}

			// rootContainer fills both the rootView and the rootContainer parameters, so both fields point to
			// one view. Arguments must follow the constructor's parameter order. Many neighbouring
			// parameters share a type (TextView, ImageView, LinearLayout), so swapping two of them
			// still compiles and silently binds the wrong view.
			return new ActivityVideoDetailBinding(rootContainer, adPlayer, arrowEpisodes,
			    btnLocked, detailControl, fullControl, downloadProgress, frameLocked, ivAirplay,
			    ivBack, ivDownload, ivDownloadProgressCenter, ivFeedback, ivMyList, ivPip, ivSeason,
			    ivServer, ivShare, layoutDownloadProgress, llDownload, llEpisodes, llFeedback,
			    llInformation, llMyList, llSeason, llSeries, llServerInfo, llShare, llToolbar,
			    loadingView, rating, castAndCrewList, episodesList, similarList, rootContainer, subtitleView,
			    castAndCrewTitle, description, downloadText, episodesText, feedbackText, lockBottomText,
			    lockTopText, myListText, seasonText, serverDurationText, serverNameText, shareText, similarText,
			    subtitleLoadingText, titleText, certificationText, videoContainer, videoDuration,
			    videoFrame, releaseDateText, videoTitle, videoView, controlLayout, detailLayout,
			    videoTitle, ivFullBack);
		}
		// getResourceName turns the saved id into its full name in package:type/entry form. The
		// message therefore ends like ":id/ad_player" with the app package before the colon.
		String missingId = rootView.getResources().getResourceName(id);
		// Throwing instead of returning null means bind either returns a binding with every
		// looked-up field non-null or throws. Callers never receive a partly filled binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
