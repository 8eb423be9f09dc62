/*
 * Shows a person's credits page: a header built from the CmsCredits parcelable, a collapsing app
 * bar, and a paged three-column grid of related videos. loadCredits requests 12 items per page for
 * the person; the scroll listener asks for the next page when the last item is visible. The
 * isLoading and hasMore flags gate those requests and are reset only inside runOnUiThread, so both
 * are read and written on the main thread. Tapping a tile finishes with RESULT_OK and returns that
 * item's videoId and sourceType.
 */
package com.syvenor.mobile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoJoinAdapter;
import app.binding.CastCrewBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;

import ui.base.AppViewModel;

import xyz.rogue.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CastAndCrewDetailActivity extends BaseActivity<AppViewModel, CastCrewBinding> {
    /**
     * Grows only by appending whole pages, so adapter positions stay valid between loads.
     */
    public final List castList = new ArrayList();
    public VideoJoinAdapter adapter;
    /**
     * 1-based page number sent to the API; bumped before each scroll-triggered request.
     */
    public int page = 1;
    public CmsCredits credits;
    private boolean isLoading;
    /**
     * Cleared once a page comes back empty or lacks a "list" entry, which stops further scroll
     * loads for the rest of the activity's life.
     */
    private boolean hasMore = true;

    @Override
    public CastCrewBinding createBinding() {
        return CastCrewBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initViews() {
        // Precondition: the launching Intent must carry the "cast_crew" extra; the null checks
        // below are on its fields, so a missing extra fails at the first getProfilePath call.
        credits = getIntent().getParcelableExtra("cast_crew");
        binding.appBar.addOnOffsetChangedListener(this::onAppBarOffset);
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            binding.ivBack.setScaleX(-1);
        }
        binding.ivBack.setOnClickListener(this::onBackClick);
        // Without a profile path, neither the blurred background nor the avatar is loaded.
        if (credits.getProfilePath() != null) {
            binding.ivBg.setImage(credits.getProfilePath(), ImageView.ScaleType.CENTER_CROP);
            Glide.with(binding.roundImage)
                    .load(CommonUtils.resolveImageUrl(credits.getProfilePath()))
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .into(binding.roundImage);
        }
        binding.tvTitle.setText(credits.getName());
        // A null or empty job is shown as the localized "acting" label.
        binding.tvJob.setText(credits.getJob() != null && !credits.getJob().isEmpty() ? credits.getJob() : getString(R.string.acting));
        binding.tvKnowFor.setText(getString(R.string.known_for));

        // Three columns with 30 units of spacing, used both for the grid and for its item
        // decoration.
        int spanCount = 3;

        int itemSpace = 30;

        V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(this, spanCount);

        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(spanCount, itemSpace, false);

        binding.recyclerView.setLayoutManager(gridLayoutManager);

        binding.recyclerView.addItemDecoration(gridSpacingDecoration);

        page = 1;
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                V7GridLayoutManager layoutManager = (V7GridLayoutManager)  recyclerView.getLayoutManager();
                if (layoutManager != null){
                    // Load the next page once the last item is visible while scrolling down
                    if(layoutManager.findLastVisibleItemPosition() == (layoutManager.getItemCount() -1) && dy > 0
                            && !isLoading && hasMore){
                        // A qualifying scroll event advances the page and starts another request
                        // only when none is pending and more data remains.
                        page++;
                        loadCredits();
                    }
                }
            }
        });

        adapter = new VideoJoinAdapter(castList, this);
        binding.recyclerView.setAdapter(adapter);
        // Returns the tapped item's ids to the caller through the activity result and closes this
        // screen.
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("videoId", ((VideoJoin)castList.get(position)).getVideoId());
            intent.putExtra("sourceType", ((VideoJoin)castList.get(position)).getSourceType());
            setResult(RESULT_OK, intent);
            finish();
        });
        // First request, for page 1; later pages are triggered only by the scroll listener.
        loadCredits();
    }

    public final void onBackClick(View v) {
        finish();
    }

    public final void loadCredits() {
        // Set on the calling thread before the request, so a scroll event arriving in the meantime
        // sees a pending load and skips.
        isLoading = true;
        VideoApiClient.getInstance().getVideosByReleaseDate(
                page,
                12,
                credits.getPersonId(),
                new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel videoJoinsList) {
                        if (videoJoinsList != null && videoJoinsList.getData() != null) {
                            // The data payload is serialized and parsed again as a generic Map,
                            // whatever its declared type, so its "list" entry can be picked out by
                            // key.
                            Map tempMap = JsonUtils.getParser().fromJson(JsonUtils.getParser().toJson(videoJoinsList.getData()), Map.class);
                            // An empty payload, or one without a "list" entry, is treated as the
                            // end of the results.
                            if (tempMap == null || tempMap.isEmpty() || !tempMap.containsKey("list") || tempMap.get("list") == null) {
                                runOnUiThread(() -> {
                                    isLoading = false;
                                    hasMore = false;
                                });
                                return;
                            }
                            // Second round trip that turns the raw "list" value into a typed List
                            // of VideoJoin.
                            List videoJoins = JsonUtils.getParser().fromJson(JsonUtils.getParser().toJson(tempMap.get("list")), new TypeToken<List<VideoJoin>>() {
                            }.getType());

                            runOnUiThread(() -> {
                                isLoading = false;
                                if (videoJoins == null || videoJoins.isEmpty()) {
                                    hasMore = false;
                                }
                                if (videoJoins != null && !videoJoins.isEmpty()) {
                                    castList.addAll(videoJoins);
                                    // Range insert for only the new rows. Example: 12 items
                                    // already shown plus 12 new gives size 24, so insertion starts
                                    // at 24 - 12 = 12 with a count of 12.
                                    adapter.notifyItemRangeInserted(castList.size() - videoJoins.size(), videoJoins.size());
                                }
                            });

                        } else {
                            // A null response or null data ends the pending load but leaves
                            // hasMore as it was, so later scrolls can request again.
                            runOnUiThread(() -> isLoading = false);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        // On failure only the loading flag is cleared; hasMore stays as it was,
                        // and the error text is shown as a toast on the main thread.
                        runOnUiThread(() -> isLoading = false);
                        UiHelper.showToastOnMain(CastAndCrewDetailActivity.this, err);
                    }
                }
        );
    }

    public final void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // Collapsed means the offset has covered the full scroll range, e.g. range 300 with offset
        // -300. Then the name moves into the toolbar and the header is hidden.
        if (Math.abs(verticalOffset) >= range) {
            binding.tvToolbarTitle.setText(credits.getName());
            binding.layoutHeader.setVisibility(View.GONE);
        } else {
            binding.layoutHeader.setVisibility(View.VISIBLE);
            // A single space rather than an empty string blanks the toolbar title while the header
            // is visible.
            binding.tvToolbarTitle.setText(" ");
        }
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PageTracker.trackPage("MobileCastAndCrewDetailActivity");
        AppUtils.setupImmersiveStatusBar(this);
    }
}
