/*
 * Binds the fragment_help layout: two icons, two text views and an included title section that
 * gets its own nested TitleBinding. inflate makes the tree and passes it to bind, which resolves
 * the children in a fixed order and throws on the first one that is absent. The nested binding is
 * created inside that same sequence, so the title is checked before the two text views.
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

public final class HelpFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView helpIcon;
    public final ImageView helpIcon2;
    /**
     * Built in bind from the child with id title rather than stored as a plain view.
     */
    public final TitleBinding titleBar;
    public final TextView helpText;
    public final TextView helpText2;

    public HelpFragmentBinding(@NonNull ConstraintLayout root, @NonNull ImageView helpIcon,
                               @NonNull ImageView helpIcon2, @NonNull TitleBinding title,
                               @NonNull TextView helpText, @NonNull TextView helpText2) {
        this.root = root;
        this.helpIcon = helpIcon;
        this.helpIcon2 = helpIcon2;
        this.titleBar = title;
        this.helpText = helpText;
        this.helpText2 = helpText2;
    }

    @Override
    public @NonNull ConstraintLayout getRoot() {
        return root;
    }

    public static @NonNull HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull HelpFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_help;
            ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
            if (helpIcon == null) {
                break missingId;
            }

            id = R.id.iv_help_2;
            ImageView helpIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (helpIcon2 == null) {
                break missingId;
            }

            id = R.id.title;
            // Held as a plain View because only its id is checked here; its contents are handled
            // by TitleBinding.bind on the next line, and anything that call throws passes out of
            // this method before tv_help is checked.
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            TitleBinding titleBar = TitleBinding.bind(title);

            id = R.id.tv_help;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.tv_help_2;
            TextView helpText2 = ViewBindings.findChildViewById(rootView, id);
            if (helpText2 == null) {
                break missingId;
            }

            return new HelpFragmentBinding((ConstraintLayout) rootView, helpIcon, helpIcon2,
                    titleBar, helpText, helpText2);
        }
        // Reached only by a break, with id still holding the failed lookup, e.g. R.id.tv_help_2
        // when every earlier child was found; getResourceName turns it into a readable name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
