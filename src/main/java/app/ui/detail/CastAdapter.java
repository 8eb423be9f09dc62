/*
 * Binds cast and crew credits into item views: the avatar image, the name, and a role line. Each
 * row also gets focus and click handling. Gaining focus gives the avatar a white rounded
 * background, forwards the avatar view to the item listener, and scales the row up. Losing focus
 * clears the background and resets the scale. Clicking opens the person screen through
 * CommonActivity, passing the credit as a parcelable.
 */
package app.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.binding.ItemCastCrewBinding;

import com.syvenor.ui.CommonActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CmsCredits;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class CastAdapter extends ViewBindingAdapter {

    public CastAdapter(List items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemCastCrewBinding createView(ViewGroup parent) {
        return ItemCastCrewBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding binding, Object item, int position) {
        bindCast((ItemCastCrewBinding) binding, (CmsCredits) item, position);
    }

    public final void onCastFocusChanged(ItemCastCrewBinding binding, int position, View v, boolean b) {
        if (b) {
            if (itemListener != null) {
                // The listener receives the avatar view, not the row root, as the focused view.
                itemListener.onItemFocus(binding.ccAvatar, position);
            }
            binding.ccAvatar.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            // Scales the row to 107 percent after a delay. animateScaleResetDelayed undoes this
            // when focus leaves.
            CommonUtils.animateScaleDelayed(binding.getRoot(), 1.07f);
        }
        else {
            binding.ccAvatar.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            CommonUtils.animateScaleResetDelayed(binding.getRoot());
        }
    }
    
   
    
    public final void openCredits(CmsCredits cast, View view) {
        Bundle bundle = new Bundle();
        // PersonFragment.setupView reads the credit back with getParcelable under this same
        // "person" key.
        bundle.putParcelable("person", cast);
        CommonActivity.startWithParams(activity,"fragment_person", bundle);
    }

    public void bindCast(ItemCastCrewBinding binding, CmsCredits cast, int position) {
        binding.ccAvatar.setImage(cast.getProfilePath(), 12, 200, 250, ImageView.ScaleType.CENTER_CROP, R.drawable.tv_default_head);
        binding.ccName.setText(cast.getName());
        // Falls back to the job when the character is null or empty. For example, a character of
        // "" with the job "Director" shows "Director".
        binding.ccCharacter.setText(cast.getCharacter() != null && !cast.getCharacter().isEmpty() ? cast.getCharacter() : cast.getJob());
        // Listeners are set again on every bind because rows are recycled. Each lambda captures
        // this row's position and credit.
        binding.getRoot().setOnFocusChangeListener((v,b) -> onCastFocusChanged(binding,position,v,b));
        binding.getRoot().setOnClickListener(v -> openCredits(cast, v));
    }
}
