package com.syvenor.ui.main.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.binding.ActivityAddShareBinding;

import lanvonex.CircleAdapter;

import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.server.SmbActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;

import ui.base.AppViewModel;
import ui.base.ItemListener;

import java.util.ArrayList;
import java.util.List;

import xyz.rogue.R;

/**
 * Add-source screen. The first three tabs swap panels in place, the IPTV and SMB tabs open other
 * screens, and a web panel (llWebView) takes over from the internet panel whenever a search or URL
 * is loaded.
 */
public class AddShareActivity extends BaseActivity<AppViewModel, ActivityAddShareBinding> {
    /**
     * Adapter positions match the order items are added in initViews, and the item click handler
     * indexes this list by that position.
     */
    public final List suggestions = new ArrayList();
    public CircleAdapter adapter;

    @Override
    public ActivityAddShareBinding createBinding() {
        return ActivityAddShareBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    /**
     * Static accessor so the anonymous item listener can read the list; it returns the live list,
     * not a copy.
     */
    public static List getSuggestions(AddShareActivity addShareActivity) {
        return addShareActivity.suggestions;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Gaining focus also clicks the tab, so moving focus with the keys selects it without a press.
     * On losing focus the text stays bold only if the tab is still selected. Typeface style 1 is
     * bold and 0 is normal.
     */
    public final void onFirstTabFocusChanged(View view, boolean z) {
        if (z) {
            ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 1);
            ((ActivityAddShareBinding) this.binding).tvAddInternet.performClick();
            return;
        }
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, ((ActivityAddShareBinding) this.binding).tvAddInternet.isSelected() ? 1 : 0);
    }

    /**
     * Keeps the five tabs mutually exclusive: exactly one is selected and bold. Visibility 0 is
     * VISIBLE and 8 is GONE, so only the internet panel is shown.
     */
    private void selectFirstTab(View view) {
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 1);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(true);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setSelected(false);
        ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(0);
        ((ActivityAddShareBinding) this.binding).llCloudShare.setVisibility(8);
        ((ActivityAddShareBinding) this.binding).llLocalShare.setVisibility(8);
    }

    /**
     * Same focus-to-click rule as the first tab, applied to the cloud share tab.
     */
    public final void onSecondTabFocusChanged(View view, boolean z) {
        if (z) {
            ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 1);
            ((ActivityAddShareBinding) this.binding).tvCloudShare.performClick();
            return;
        }
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, ((ActivityAddShareBinding) this.binding).tvCloudShare.isSelected() ? 1 : 0);
    }

    /**
     * Selects the cloud share tab and shows only its panel.
     */
    private void selectSecondTab(View view) {
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 1);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setSelected(true);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setSelected(false);
        ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(8);
        ((ActivityAddShareBinding) this.binding).llCloudShare.setVisibility(0);
        ((ActivityAddShareBinding) this.binding).llLocalShare.setVisibility(8);
    }

    /**
     * Same focus-to-click rule, applied to the local share tab.
     */
    public final void onThirdTabFocusChanged(View view, boolean z) {
        if (z) {
            ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 1);
            ((ActivityAddShareBinding) this.binding).tvLocalShare.performClick();
            return;
        }
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, ((ActivityAddShareBinding) this.binding).tvLocalShare.isSelected() ? 1 : 0);
    }

    /**
     * Selects the local share tab and shows only its panel.
     */
    private void selectThirdTab(View view) {
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 1);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setSelected(true);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setSelected(false);
        ((ActivityAddShareBinding) this.binding).llLocalShare.setVisibility(0);
        ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(8);
        ((ActivityAddShareBinding) this.binding).llCloudShare.setVisibility(8);
    }

    /**
     * Because gaining focus performs a click, merely moving focus onto this tab opens the IPTV
     * screen.
     */
    public final void onIptvFocusChanged(View view, boolean z) {
        if (z) {
            ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 1);
            ((ActivityAddShareBinding) this.binding).tvAddIptv.performClick();
            return;
        }
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, ((ActivityAddShareBinding) this.binding).tvAddIptv.isSelected() ? 1 : 0);
    }

    /**
     * Updates only the tab highlight. The panels keep whatever visibility they had, since the IPTV
     * content opens as a separate screen.
     */
    private void selectIptvTab(View view) {
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 1);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setSelected(true);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setSelected(false);
        CommonActivity.startWithTag(this, "fragment_iptv");
    }

    /**
     * The SMB tab has no focus listener, so it is selected only by an actual click, which starts
     * SmbActivity.
     */
    private void selectSmbTab(View view) {
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setTypeface(null, 1);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setTypeface(null, 0);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setSelected(false);
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setSelected(true);
        startActivity(new Intent(this, SmbActivity.class));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((ActivityAddShareBinding) this.binding).ivBack.setOnClickListener(view -> onBackClicked(view));
        // Each cloud source item only recolours on focus and opens the work-on-it dialog on click;
        // none of them adds a source.
        setupSourceItem(((ActivityAddShareBinding) this.binding).llMega, ((ActivityAddShareBinding) this.binding).tvMega, ((ActivityAddShareBinding) this.binding).tvComingSoonMega);
        setupSourceItem(((ActivityAddShareBinding) this.binding).llGoogleDrive, ((ActivityAddShareBinding) this.binding).tvGoogleDrive, ((ActivityAddShareBinding) this.binding).tvComingSoonGoogleDrive);
        setupSourceItem(((ActivityAddShareBinding) this.binding).llDropBox, ((ActivityAddShareBinding) this.binding).tvDropBox, ((ActivityAddShareBinding) this.binding).tvComingSoonDropBox);
        setupSourceItem(((ActivityAddShareBinding) this.binding).llOneDrive, ((ActivityAddShareBinding) this.binding).tvOneDrive, ((ActivityAddShareBinding) this.binding).tvComingSoonOneDrive);
        setupSourceItem(((ActivityAddShareBinding) this.binding).llBox, ((ActivityAddShareBinding) this.binding).tvBox, ((ActivityAddShareBinding) this.binding).tvComingSoonBox);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setOnClickListener(view -> selectFirstTab(view));
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setOnClickListener(view -> selectSecondTab(view));
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setOnClickListener(view -> selectThirdTab(view));
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setOnClickListener(view -> selectIptvTab(view));
        ((ActivityAddShareBinding) this.binding).tvAddSmb.setOnClickListener(view -> selectSmbTab(view));
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setOnFocusChangeListener((view, z) -> onFirstTabFocusChanged(view, z));
        ((ActivityAddShareBinding) this.binding).tvCloudShare.setOnFocusChangeListener((view, z) -> onSecondTabFocusChanged(view, z));
        ((ActivityAddShareBinding) this.binding).tvLocalShare.setOnFocusChangeListener((view, z) -> onThirdTabFocusChanged(view, z));
        ((ActivityAddShareBinding) this.binding).tvAddIptv.setOnFocusChangeListener((view, z) -> onIptvFocusChanged(view, z));
        ((ActivityAddShareBinding) this.binding).ivSearch1.setOnClickListener(view -> onGoClicked(view));
        ((ActivityAddShareBinding) this.binding).etLink1.setOnEditorActionListener((textView, i, keyEvent) -> onSearchEditorAction(textView, i, keyEvent));
        // adapter is created in initViews, so this relies on initViews having run first; otherwise
        // adapter is null here.
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int i) {
                ((ActivityAddShareBinding) AddShareActivity.this.binding).llAddInternet.setVisibility(8);
                ((ActivityAddShareBinding) AddShareActivity.this.binding).llWebView.setVisibility(0);
                // Position i indexes suggestions in the order they were added, so the first item
                // searches for add_internet_1 and the second for add_internet_4. The suggestion
                // text is appended as is.
                String url = "https://www.google.com/search?q="
                        + (String) AddShareActivity.getSuggestions(AddShareActivity.this).get(i);
                ((ActivityAddShareBinding) AddShareActivity.this.binding).etLink2.setText(url);
                ((ActivityAddShareBinding) AddShareActivity.this.binding).webView.clearHistory();
                ((ActivityAddShareBinding) AddShareActivity.this.binding).webView.clearCache(true);
                ((ActivityAddShareBinding) AddShareActivity.this.binding).webView.clearFormData();
                ((ActivityAddShareBinding) AddShareActivity.this.binding).webView.loadUrl(url);
            }

            // the remaining callbacks keep the listener's default behaviour
            @Override
            public void onItemFocus(View view, int i) {
                // Delegates to the shared defaults so only clicks get custom handling.
                ItemListener.super.onItemFocus(view, i);
            }

            @Override
            public void onItemLongClick(View view, int i) {
                ItemListener.super.onItemLongClick(view, i);
            }

            @Override
            public boolean onItemKey(View view, int i, KeyEvent keyEvent, int i1) {
                return ItemListener.super.onItemKey(view, i, keyEvent, i1);
            }
        });
        ((ActivityAddShareBinding) this.binding).ivSearch2.setOnClickListener(view -> onUrlGoClicked(view));
        ((ActivityAddShareBinding) this.binding).etLink2.setOnEditorActionListener((textView, i, keyEvent) -> onUrlEditorAction(textView, i, keyEvent));
    }

    /**
     * Only an empty field is rejected; whitespace or text without a scheme is passed to loadUrl as
     * typed. Before loading, the old history, cache and form data are cleared.
     */
    private void onGoClicked(final View view) {
        if (((ActivityAddShareBinding) this.binding).etLink1.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            ((ActivityAddShareBinding) this.binding).etLink1.requestFocus();
        } else {
            ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(8);
            ((ActivityAddShareBinding) this.binding).llWebView.setVisibility(0);
            String obj = ((ActivityAddShareBinding) this.binding).etLink1.getText().toString();
            ((ActivityAddShareBinding) this.binding).etLink2.setText(obj);
            ((ActivityAddShareBinding) this.binding).webView.clearHistory();
            ((ActivityAddShareBinding) this.binding).webView.clearCache(true);
            ((ActivityAddShareBinding) this.binding).webView.clearFormData();
            ((ActivityAddShareBinding) this.binding).webView.loadUrl(obj);
        }
    }

    /**
     * Action id 3 is EditorInfo.IME_ACTION_SEARCH. Any other action returns false so the default
     * editor handling still runs.
     */
    public final boolean onSearchEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        // Returns true even on empty input so the search action counts as handled and focus stays
        // in the field.
        if (((ActivityAddShareBinding) this.binding).etLink1.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            ((ActivityAddShareBinding) this.binding).etLink1.requestFocus();
            return true;
        }
        ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(8);
        ((ActivityAddShareBinding) this.binding).llWebView.setVisibility(0);
        String obj = ((ActivityAddShareBinding) this.binding).etLink1.getText().toString();
        ((ActivityAddShareBinding) this.binding).etLink2.setText(obj);
        ((ActivityAddShareBinding) this.binding).webView.clearHistory();
        ((ActivityAddShareBinding) this.binding).webView.clearCache(true);
        ((ActivityAddShareBinding) this.binding).webView.clearFormData();
        ((ActivityAddShareBinding) this.binding).webView.loadUrl(obj);
        return true;
    }

    @Override
    public void initViews() {
        // The suggestions are added in the order 1, 4, 2, 5, 3. Item clicks use this order, not
        // the resource numbering.
        AppUtils.setTintedSvgPicture(((ActivityAddShareBinding) this.binding).ivLocalNo, R.drawable.local_share_no, R.color.main_color);
        suggestions.add(getString(R.string.add_internet_1));
        suggestions.add(getString(R.string.add_internet_4));
        suggestions.add(getString(R.string.add_internet_2));
        suggestions.add(getString(R.string.add_internet_5));
        suggestions.add(getString(R.string.add_internet_3));
        adapter = new CircleAdapter(suggestions, this);
        // Two spans with orientation 0 (HORIZONTAL) give two rows that scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 0);
        ((ActivityAddShareBinding) this.binding).rvInternet.setHasFixedSize(true);
        GridSpacingDecoration baseGridItemDecoration = new GridSpacingDecoration(2, 15, false);
        ((ActivityAddShareBinding) this.binding).rvInternet.addItemDecoration(baseGridItemDecoration);
        ((ActivityAddShareBinding) this.binding).rvInternet.setLayoutManager(staggeredGridLayoutManager);
        ((ActivityAddShareBinding) this.binding).rvInternet.setAdapter(adapter);
        ((ActivityAddShareBinding) this.binding).tvMega.setText(getString(R.string.add) + " Mega");
        ((ActivityAddShareBinding) this.binding).tvGoogleDrive.setText(getString(R.string.add) + " Google Drive");
        ((ActivityAddShareBinding) this.binding).tvDropBox.setText(getString(R.string.add) + " Dropbox");
        ((ActivityAddShareBinding) this.binding).tvOneDrive.setText(getString(R.string.add) + " OneDrive");
        ((ActivityAddShareBinding) this.binding).tvBox.setText(getString(R.string.add) + " Box");
        ((ActivityAddShareBinding) this.binding).tvAddInternet.post(() -> focusFirstTab());
        initWebView();
        // Tablets are touch driven, so focus is removed from tabs, source items and search
        // buttons, and the otherwise hidden back button is shown.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).tvAddInternet);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).tvCloudShare);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).tvLocalShare);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).tvAddIptv);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).tvAddSmb);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).llMega);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).llGoogleDrive);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).llDropBox);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).llOneDrive);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).llBox);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).ivSearch1);
            UiHelper.disableFocus(((ActivityAddShareBinding) this.binding).ivSearch2);
            ((ActivityAddShareBinding) this.binding).ivBack.setVisibility(0);
            // Mirrors the back arrow for right-to-left layouts. The check is a substring match on
            // the language string, not an exact comparison.
            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                ((ActivityAddShareBinding) this.binding).ivBack.setScaleX(-1.0f);
            }
        }
    }

    private void focusFirstTab() {
        ((ActivityAddShareBinding) this.binding).tvAddInternet.requestFocus();
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setSelected(true);
        ((ActivityAddShareBinding) this.binding).tvAddInternet.setTypeface(null, 1);
    }

    /**
     * A focused item uses main_text for both labels; an unfocused one uses white for the name and
     * b1 for the coming-soon label. The view argument is not used.
     */
    public final void setSourceTextColors(TextView textView, TextView textView2, View view, boolean z) {
        textView.setTextColor(ContextCompat.getColor(this, z ? R.color.main_text : R.color.white));
        textView2.setTextColor(ContextCompat.getColor(this, z ? R.color.main_text : R.color.b1));
    }

    public final void openHelp(View view) {
        DialogUtils.showWorkOnItDialog(this);
    }

    public final void setupSourceItem(LinearLayout linearLayout, TextView textView, TextView textView2) {
        linearLayout.setOnFocusChangeListener((focusedView, z) -> setSourceTextColors(textView, textView2, focusedView, z));
        linearLayout.setOnClickListener(clickedView -> openHelp(clickedView));
    }

    /**
     * JavaScript must stay enabled for the javascript: URL run in onPageFinished. Background 0 is
     * fully transparent.
     */
    public final void initWebView() {
        ((ActivityAddShareBinding) this.binding).webView.getSettings().setJavaScriptEnabled(true);
        ((ActivityAddShareBinding) this.binding).webView.setBackgroundColor(0);
        ((ActivityAddShareBinding) this.binding).webView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs from 0 to 100; the bar hides only at 100.
                if (i < 100) {
                    ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setVisibility(0);
                    ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setProgress(i);
                } else {
                    ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setVisibility(8);
                }
            }
        });
        ((ActivityAddShareBinding) this.binding).webView.setWebViewClient(new WebViewClient() {
            // Resets the bar to 0 for each new page so it never starts at the previous page's
            // value.
            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setVisibility(0);
                ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setProgress(0);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String str) {
                ((ActivityAddShareBinding) AddShareActivity.this.binding).pbWebView.setVisibility(8);
                // force a black page background to match the app theme
                webView.loadUrl("javascript:(function(){document.body.style.backgroundColor='#000000';})()");
            }
        });
    }

    /**
     * Key 4 is KEYCODE_BACK, action 0 is ACTION_DOWN, and visibility 0 is VISIBLE. Back is taken
     * over only while the web panel is showing; otherwise the default behaviour, such as
     * finishing, applies.
     */
    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4 || keyEvent.getAction() != 0 || ((ActivityAddShareBinding) this.binding).llWebView.getVisibility() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        // Steps back through pages first; the panel closes only when no history is left.
        if (((ActivityAddShareBinding) this.binding).webView.canGoBack()) {
            ((ActivityAddShareBinding) this.binding).webView.goBack();
            return true;
        }
        ((ActivityAddShareBinding) this.binding).llWebView.setVisibility(8);
        ((ActivityAddShareBinding) this.binding).llAddInternet.setVisibility(0);
        ((ActivityAddShareBinding) this.binding).webView.clearHistory();
        ((ActivityAddShareBinding) this.binding).webView.clearCache(true);
        ((ActivityAddShareBinding) this.binding).webView.clearFormData();
        ((ActivityAddShareBinding) this.binding).webView.loadUrl("about:blank");
        return true;
    }

    /**
     * Loads whatever the URL field holds, after clearing history, cache and form data; empty input
     * shows a hint and keeps focus.
     */
    private void onUrlGoClicked(final View view) {
        if (((ActivityAddShareBinding) this.binding).etLink2.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            ((ActivityAddShareBinding) this.binding).etLink2.requestFocus();
        } else {
            ((ActivityAddShareBinding) this.binding).webView.clearHistory();
            ((ActivityAddShareBinding) this.binding).webView.clearCache(true);
            ((ActivityAddShareBinding) this.binding).webView.clearFormData();
            ((ActivityAddShareBinding) this.binding).webView.loadUrl(((ActivityAddShareBinding) this.binding).etLink2.getText().toString());
        }
    }

    /**
     * Action id 3 is IME_ACTION_SEARCH. Unlike the go button, this path loads the URL without
     * clearing history, cache or form data.
     */
    public final boolean onUrlEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        if (((ActivityAddShareBinding) this.binding).etLink2.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            ((ActivityAddShareBinding) this.binding).etLink2.requestFocus();
            return true;
        }
        ((ActivityAddShareBinding) this.binding).webView.loadUrl(((ActivityAddShareBinding) this.binding).etLink2.getText().toString());
        return true;
    }
}
