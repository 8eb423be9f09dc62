/*
 * Shows a row of person cards, each with a name and a rounded profile image, and enlarges and
 * outlines the card that has focus. bindCredits sizes the image to 250dp wide and 1.5 times as
 * tall, then posts the image load so it runs with that size. It also installs a focus listener
 * that calls onCardFocus. onCardFocus reports the focused card to itemListener when one is set.
 */
package app.tv.cards;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.PeopleItemBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CmsCredits;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class CreditsAdapter extends ViewBindingAdapter {

    public CreditsAdapter(List<CmsCredits> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        // The casts assume the list holds only CmsCredits and that the binding came from
        // createView; anything else throws ClassCastException.
        bindCredits((PeopleItemBinding) viewHolder, (CmsCredits) item, position);
    }

    @Override
    public PeopleItemBinding createView(ViewGroup parent) {
        // Passing false leaves attaching the inflated row to the RecyclerView, as its adapters
        // require.
        return PeopleItemBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    public final void onCardFocus(PeopleItemBinding view, int position, View view0, boolean state) {
        view.tvVideoTitle.setSelected(state);
        // Each branch undoes the other, so a card that loses focus returns to a transparent
        // background and its normal scale.
        if (state) {
            if (itemListener != null)
                itemListener.onItemFocus(view.ivVideo, position);
            view.ivVideo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            // Grows the card to 107% of its size.
            CommonUtils.animateScaleDelayed(view.getRoot(), 1.07f);
        } else {
            view.ivVideo.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.transparent));
            CommonUtils.animateScaleResetDelayed(view.getRoot());
        }
    }

    public void bindCredits(PeopleItemBinding view, CmsCredits item, int position) {
        view.tvVideoTitle.setText(item.getName());
        int viewWidth = AppUtils.dpToPx(250.0F);
        // Keeps a 2:3 portrait shape: at a density of 2, 250dp gives 500px wide and 750px tall.
        int viewHeight = (int) (viewWidth * 1.5);
        ViewGroup.LayoutParams params = view.ivVideo.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;
        view.ivVideo.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = view.tvVideoTitle.getLayoutParams();
        // The title is held to the image width, so the name lines up with the picture.
        params1.width = viewWidth;
        view.tvVideoTitle.setLayoutParams(params1);
        // The load is posted to the image view and takes the computed size, not a measured one.
        view.ivVideo.post(() -> loadImage(view, item, viewWidth, viewHeight));
        // Each bind replaces the listener, so the reported position is the one from the latest
        // bind.
        view.getRoot().setOnFocusChangeListener((view0, state) -> onCardFocus(view, position, view0, state));
    }

    public static void loadImage(PeopleItemBinding view, CmsCredits item, int viewWidth, int viewHeight) {
        // The 12dp corner radius is converted to pixels here.
        view.ivVideo.setImage(item.getProfilePath(), AppUtils.dpToPx(12.0F), viewWidth, viewHeight);
    }

}
