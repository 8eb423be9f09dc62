/*
 * Screen for adding content sources: a row of tabs switches between three in-page panels (internet
 * search, cloud sources, local share), and two more tabs open other screens. Each tab's click
 * handler makes that tab the only bold, selected one and shows its panel. Gaining focus on a tab
 * clicks it, so moving focus with a remote switches panels. The internet panel passes a typed
 * address or a tapped suggestion to an embedded WebView panel, and onKeyDown steps back through
 * its history before returning to the internet panel. initViews builds the suggestion list and
 * adapter, and initListeners later attaches an item listener to that adapter.
 */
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

public class AddShareActivity extends BaseActivity<AppViewModel, ActivityAddShareBinding> {
    /**
     * Suggestion labels for the horizontal grid. They are filled in initViews in a fixed order and
     * read by position when an item is clicked, so list order and adapter positions must stay
     * aligned.
     */
    public final List suggestions = new ArrayList();
    /**
     * Created in initViews. initListeners calls setItemListener on it, so initViews must run first
     * or that call would hit null.
     */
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
     * Static accessor the anonymous item listener in initListeners uses to read the suggestion
     * list.
     */
    public static List getSuggestions(AddShareActivity addShareActivity) {
        return addShareActivity.suggestions;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Gaining focus bolds the tab and clicks it, which runs selectFirstTab. Losing focus keeps it
     * bold only while it is still the selected tab, so the active tab stays marked when focus
     * moves elsewhere. Style 1 is bold and 0 is normal.
     */
    public final void onFirstTabFocusChanged(View view, boolean z) {
        if (z) {
            this.binding.tvAddInternet.setTypeface(null, 1);
            this.binding.tvAddInternet.performClick();
            return;
        }
        this.binding.tvAddInternet.setTypeface(null, this.binding.tvAddInternet.isSelected() ? 1 : 0);
    }

    /**
     * Makes the internet tab the only selected, bold tab of the five and shows the internet panel
     * while hiding the cloud and local panels (visibility 0 is VISIBLE, 8 is GONE).
     */
    private void selectFirstTab(View view) {
        this.binding.tvAddInternet.setTypeface(null, 1);
        this.binding.tvCloudShare.setTypeface(null, 0);
        this.binding.tvLocalShare.setTypeface(null, 0);
        this.binding.tvAddIptv.setTypeface(null, 0);
        this.binding.tvAddSmb.setTypeface(null, 0);
        this.binding.tvAddInternet.setSelected(true);
        this.binding.tvCloudShare.setSelected(false);
        this.binding.tvLocalShare.setSelected(false);
        this.binding.tvAddIptv.setSelected(false);
        this.binding.tvAddSmb.setSelected(false);
        this.binding.llAddInternet.setVisibility(0);
        this.binding.llCloudShare.setVisibility(8);
        this.binding.llLocalShare.setVisibility(8);
    }

    /**
     * Same focus pattern as onFirstTabFocusChanged, applied to the cloud tab.
     */
    public final void onSecondTabFocusChanged(View view, boolean z) {
        if (z) {
            this.binding.tvCloudShare.setTypeface(null, 1);
            this.binding.tvCloudShare.performClick();
            return;
        }
        this.binding.tvCloudShare.setTypeface(null, this.binding.tvCloudShare.isSelected() ? 1 : 0);
    }

    /**
     * Selects the cloud tab alone and shows only the cloud-sources panel of the three.
     */
    private void selectSecondTab(View view) {
        this.binding.tvCloudShare.setTypeface(null, 1);
        this.binding.tvAddInternet.setTypeface(null, 0);
        this.binding.tvLocalShare.setTypeface(null, 0);
        this.binding.tvAddIptv.setTypeface(null, 0);
        this.binding.tvAddSmb.setTypeface(null, 0);
        this.binding.tvAddInternet.setSelected(false);
        this.binding.tvCloudShare.setSelected(true);
        this.binding.tvLocalShare.setSelected(false);
        this.binding.tvAddIptv.setSelected(false);
        this.binding.tvAddSmb.setSelected(false);
        this.binding.llAddInternet.setVisibility(8);
        this.binding.llCloudShare.setVisibility(0);
        this.binding.llLocalShare.setVisibility(8);
    }

    /**
     * Same focus pattern, applied to the local-share tab.
     */
    public final void onThirdTabFocusChanged(View view, boolean z) {
        if (z) {
            this.binding.tvLocalShare.setTypeface(null, 1);
            this.binding.tvLocalShare.performClick();
            return;
        }
        this.binding.tvLocalShare.setTypeface(null, this.binding.tvLocalShare.isSelected() ? 1 : 0);
    }

    /**
     * Selects the local-share tab alone and shows only its panel.
     */
    private void selectThirdTab(View view) {
        this.binding.tvLocalShare.setTypeface(null, 1);
        this.binding.tvAddInternet.setTypeface(null, 0);
        this.binding.tvCloudShare.setTypeface(null, 0);
        this.binding.tvAddIptv.setTypeface(null, 0);
        this.binding.tvAddSmb.setTypeface(null, 0);
        this.binding.tvAddInternet.setSelected(false);
        this.binding.tvCloudShare.setSelected(false);
        this.binding.tvLocalShare.setSelected(true);
        this.binding.tvAddIptv.setSelected(false);
        this.binding.tvAddSmb.setSelected(false);
        this.binding.llLocalShare.setVisibility(0);
        this.binding.llAddInternet.setVisibility(8);
        this.binding.llCloudShare.setVisibility(8);
    }

    /**
     * Because gaining focus clicks the tab, moving focus onto the IPTV tab immediately opens the
     * IPTV screen through selectIptvTab.
     */
    public final void onIptvFocusChanged(View view, boolean z) {
        if (z) {
            this.binding.tvAddIptv.setTypeface(null, 1);
            this.binding.tvAddIptv.performClick();
            return;
        }
        this.binding.tvAddIptv.setTypeface(null, this.binding.tvAddIptv.isSelected() ? 1 : 0);
    }

    /**
     * Changes only tab styling and selection; the three panels keep their visibility. The IPTV
     * content opens as a separate CommonActivity, picked by the tag string.
     */
    private void selectIptvTab(View view) {
        this.binding.tvAddIptv.setTypeface(null, 1);
        this.binding.tvAddInternet.setTypeface(null, 0);
        this.binding.tvCloudShare.setTypeface(null, 0);
        this.binding.tvLocalShare.setTypeface(null, 0);
        this.binding.tvAddSmb.setTypeface(null, 0);
        this.binding.tvAddInternet.setSelected(false);
        this.binding.tvCloudShare.setSelected(false);
        this.binding.tvLocalShare.setSelected(false);
        this.binding.tvAddIptv.setSelected(true);
        this.binding.tvAddSmb.setSelected(false);
        CommonActivity.startWithTag(this, "fragment_iptv");
    }

    /**
     * Works like selectIptvTab but opens SmbActivity. This tab has no focus listener, so only a
     * click triggers it.
     */
    private void selectSmbTab(View view) {
        this.binding.tvAddSmb.setTypeface(null, 1);
        this.binding.tvAddInternet.setTypeface(null, 0);
        this.binding.tvCloudShare.setTypeface(null, 0);
        this.binding.tvLocalShare.setTypeface(null, 0);
        this.binding.tvAddIptv.setTypeface(null, 0);
        this.binding.tvAddInternet.setSelected(false);
        this.binding.tvCloudShare.setSelected(false);
        this.binding.tvLocalShare.setSelected(false);
        this.binding.tvAddIptv.setSelected(false);
        this.binding.tvAddSmb.setSelected(true);
        startActivity(new Intent(this, SmbActivity.class));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.binding.ivBack.setOnClickListener(view -> onBackClicked(view));
        // Each cloud-source row recolours its two labels on focus and opens the same dialog on
        // click.
        setupSourceItem(this.binding.llMega, this.binding.tvMega, this.binding.tvComingSoonMega);
        setupSourceItem(this.binding.llGoogleDrive, this.binding.tvGoogleDrive, this.binding.tvComingSoonGoogleDrive);
        setupSourceItem(this.binding.llDropBox, this.binding.tvDropBox, this.binding.tvComingSoonDropBox);
        setupSourceItem(this.binding.llOneDrive, this.binding.tvOneDrive, this.binding.tvComingSoonOneDrive);
        setupSourceItem(this.binding.llBox, this.binding.tvBox, this.binding.tvComingSoonBox);
        this.binding.tvAddInternet.setOnClickListener(view -> selectFirstTab(view));
        this.binding.tvCloudShare.setOnClickListener(view -> selectSecondTab(view));
        this.binding.tvLocalShare.setOnClickListener(view -> selectThirdTab(view));
        this.binding.tvAddIptv.setOnClickListener(view -> selectIptvTab(view));
        this.binding.tvAddSmb.setOnClickListener(view -> selectSmbTab(view));
        // These focus listeners make tab selection follow focus; the SMB tab has none.
        this.binding.tvAddInternet.setOnFocusChangeListener((view, z) -> onFirstTabFocusChanged(view, z));
        this.binding.tvCloudShare.setOnFocusChangeListener((view, z) -> onSecondTabFocusChanged(view, z));
        this.binding.tvLocalShare.setOnFocusChangeListener((view, z) -> onThirdTabFocusChanged(view, z));
        this.binding.tvAddIptv.setOnFocusChangeListener((view, z) -> onIptvFocusChanged(view, z));
        this.binding.ivSearch1.setOnClickListener(view -> onGoClicked(view));
        // The keyboard search action on the first field follows the same path as the search
        // button.
        this.binding.etLink1.setOnEditorActionListener((textView, i, keyEvent) -> onSearchEditorAction(textView, i, keyEvent));
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int i) {
                AddShareActivity.this.binding.llAddInternet.setVisibility(8);
                AddShareActivity.this.binding.llWebView.setVisibility(0);
                // Builds a search URL by appending the clicked suggestion's text. For example,
                // position 1 reads the second list entry, which is the add_internet_4 string.
                String url = "https://www.google.com/search?q="
                        + (String) AddShareActivity.getSuggestions(AddShareActivity.this).get(i);
                AddShareActivity.this.binding.etLink2.setText(url);
                // History, cache and form data are cleared before each load, so the back key in
                // onKeyDown cannot step into pages from an earlier query.
                AddShareActivity.this.binding.webView.clearHistory();
                AddShareActivity.this.binding.webView.clearCache(true);
                AddShareActivity.this.binding.webView.clearFormData();
                AddShareActivity.this.binding.webView.loadUrl(url);
            }

            // the remaining callbacks keep the listener's default behaviour
            @Override
            public void onItemFocus(View view, int i) {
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
        this.binding.ivSearch2.setOnClickListener(view -> onUrlGoClicked(view));
        this.binding.etLink2.setOnEditorActionListener((textView, i, keyEvent) -> onUrlEditorAction(textView, i, keyEvent));
    }

    /**
     * Empty input shows a hint toast and puts focus back on the field. Otherwise it swaps the
     * internet panel for the browser panel, copies the text into the browser's address field and
     * loads it exactly as typed, with no scheme added.
     */
    private void onGoClicked(final View view) {
        if (this.binding.etLink1.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            this.binding.etLink1.requestFocus();
        } else {
            this.binding.llAddInternet.setVisibility(8);
            this.binding.llWebView.setVisibility(0);
            String obj = this.binding.etLink1.getText().toString();
            this.binding.etLink2.setText(obj);
            this.binding.webView.clearHistory();
            this.binding.webView.clearCache(true);
            this.binding.webView.clearFormData();
            this.binding.webView.loadUrl(obj);
        }
    }

    /**
     * Acts only on action id 3 (EditorInfo.IME_ACTION_SEARCH) and returns false for any other id,
     * so default handling runs for those. It returns true once handled, even for empty input, so
     * the action is consumed.
     */
    public final boolean onSearchEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        if (this.binding.etLink1.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            this.binding.etLink1.requestFocus();
            return true;
        }
        this.binding.llAddInternet.setVisibility(8);
        this.binding.llWebView.setVisibility(0);
        String obj = this.binding.etLink1.getText().toString();
        this.binding.etLink2.setText(obj);
        this.binding.webView.clearHistory();
        this.binding.webView.clearCache(true);
        this.binding.webView.clearFormData();
        this.binding.webView.loadUrl(obj);
        return true;
    }

    @Override
    public void initViews() {
        AppUtils.setTintedSvgPicture(this.binding.ivLocalNo, R.drawable.local_share_no, R.color.main_color);
        // Entries are added in the order 1, 4, 2, 5, 3. The click listener indexes this list
        // directly, so position 2 is add_internet_2.
        suggestions.add(getString(R.string.add_internet_1));
        suggestions.add(getString(R.string.add_internet_4));
        suggestions.add(getString(R.string.add_internet_2));
        suggestions.add(getString(R.string.add_internet_5));
        suggestions.add(getString(R.string.add_internet_3));
        adapter = new CircleAdapter(suggestions, this);
        // Two rows with horizontal orientation (0), so the suggestions scroll sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 0);
        this.binding.rvInternet.setHasFixedSize(true);
        GridSpacingDecoration baseGridItemDecoration = new GridSpacingDecoration(2, 15, false);
        this.binding.rvInternet.addItemDecoration(baseGridItemDecoration);
        this.binding.rvInternet.setLayoutManager(staggeredGridLayoutManager);
        this.binding.rvInternet.setAdapter(adapter);
        this.binding.tvMega.setText(getString(R.string.add) + " Mega");
        this.binding.tvGoogleDrive.setText(getString(R.string.add) + " Google Drive");
        this.binding.tvDropBox.setText(getString(R.string.add) + " Dropbox");
        this.binding.tvOneDrive.setText(getString(R.string.add) + " OneDrive");
        this.binding.tvBox.setText(getString(R.string.add) + " Box");
        // Posted so the focus request runs after initViews returns rather than during setup. The
        // focus listener then clicks the tab, which selects the internet panel.
        this.binding.tvAddInternet.post(() -> focusFirstTab());
        initWebView();
        // On tablets, UiHelper.disableFocus is applied to the tabs, source rows and search
        // buttons, and the back arrow is shown. The arrow is mirrored when the configured language
        // string contains "ar".
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(this.binding.tvAddInternet);
            UiHelper.disableFocus(this.binding.tvCloudShare);
            UiHelper.disableFocus(this.binding.tvLocalShare);
            UiHelper.disableFocus(this.binding.tvAddIptv);
            UiHelper.disableFocus(this.binding.tvAddSmb);
            UiHelper.disableFocus(this.binding.llMega);
            UiHelper.disableFocus(this.binding.llGoogleDrive);
            UiHelper.disableFocus(this.binding.llDropBox);
            UiHelper.disableFocus(this.binding.llOneDrive);
            UiHelper.disableFocus(this.binding.llBox);
            UiHelper.disableFocus(this.binding.ivSearch1);
            UiHelper.disableFocus(this.binding.ivSearch2);
            this.binding.ivBack.setVisibility(0);
            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                this.binding.ivBack.setScaleX(-1.0f);
            }
        }
    }

    /**
     * Sets the same selected, bold state that selectFirstTab sets. Requesting focus also fires
     * onFirstTabFocusChanged.
     */
    private void focusFirstTab() {
        this.binding.tvAddInternet.requestFocus();
        this.binding.tvAddInternet.setSelected(true);
        this.binding.tvAddInternet.setTypeface(null, 1);
    }

    /**
     * A focused row uses main_text for both labels. An unfocused row uses white for the name and
     * b1 for the coming-soon label.
     */
    public final void setSourceTextColors(TextView textView, TextView textView2, View view, boolean z) {
        textView.setTextColor(ContextCompat.getColor(this, z ? R.color.main_text : R.color.white));
        textView2.setTextColor(ContextCompat.getColor(this, z ? R.color.main_text : R.color.b1));
    }

    /**
     * Every cloud-source row opens this dialog; none of them adds a source.
     */
    public final void openHelp(View view) {
        DialogUtils.showWorkOnItDialog(this);
    }

    /**
     * Wires one cloud-source row from the row itself, its name label and its coming-soon label.
     */
    public final void setupSourceItem(LinearLayout linearLayout, TextView textView, TextView textView2) {
        linearLayout.setOnFocusChangeListener((focusedView, z) -> setSourceTextColors(textView, textView2, focusedView, z));
        linearLayout.setOnClickListener(clickedView -> openHelp(clickedView));
    }

    public final void initWebView() {
        // JavaScript is enabled because onPageFinished runs a script to restyle the page.
        this.binding.webView.getSettings().setJavaScriptEnabled(true);
        // Colour 0 is fully transparent.
        this.binding.webView.setBackgroundColor(0);
        this.binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView webView, int i) {
                // Progress below 100 shows and updates the bar; reaching 100 hides it.
                if (i < 100) {
                    AddShareActivity.this.binding.pbWebView.setVisibility(0);
                    AddShareActivity.this.binding.pbWebView.setProgress(i);
                } else {
                    AddShareActivity.this.binding.pbWebView.setVisibility(8);
                }
            }
        });
        this.binding.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                // Reset to 0 at each page start so a new page never shows the previous page's
                // progress.
                AddShareActivity.this.binding.pbWebView.setVisibility(0);
                AddShareActivity.this.binding.pbWebView.setProgress(0);
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String str) {
                AddShareActivity.this.binding.pbWebView.setVisibility(8);
                // force a black page background to match the app theme
                webView.loadUrl("javascript:(function(){document.body.style.backgroundColor='#000000';})()");
            }
        });
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only a back-key (code 4) press-down (action 0) while the browser panel is visible is
        // handled here. Every other key event goes to the default handling.
        if (i != 4 || keyEvent.getAction() != 0 || this.binding.llWebView.getVisibility() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        // Steps back through page history first.
        if (this.binding.webView.canGoBack()) {
            this.binding.webView.goBack();
            return true;
        }
        // With no history left, closes the browser panel, returns to the internet panel and loads
        // about:blank so the previous page stops and is cleared from the view.
        this.binding.llWebView.setVisibility(8);
        this.binding.llAddInternet.setVisibility(0);
        this.binding.webView.clearHistory();
        this.binding.webView.clearCache(true);
        this.binding.webView.clearFormData();
        this.binding.webView.loadUrl("about:blank");
        return true;
    }

    /**
     * Reloads from the address field with the same clearing as onGoClicked; the browser panel is
     * already showing.
     */
    private void onUrlGoClicked(final View view) {
        if (this.binding.etLink2.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            this.binding.etLink2.requestFocus();
        } else {
            this.binding.webView.clearHistory();
            this.binding.webView.clearCache(true);
            this.binding.webView.clearFormData();
            this.binding.webView.loadUrl(this.binding.etLink2.getText().toString());
        }
    }

    /**
     * The search action on the address field loads its text directly. Unlike onUrlGoClicked, it
     * keeps history, cache and form data, so back can return to the previous page.
     */
    public final boolean onUrlEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i != 3) {
            return false;
        }
        if (this.binding.etLink2.getText().toString().isEmpty()) {
            UiHelper.showToastOnMain(this, getString(R.string.input_hint));
            this.binding.etLink2.requestFocus();
            return true;
        }
        this.binding.webView.loadUrl(this.binding.etLink2.getText().toString());
        return true;
    }
}
