/*
 * Builds the anime read screen's view binding by hand. It inflates the layout without attaching it
 * to a parent, then looks up each required child view in a fixed order: ads container, toolbar,
 * recycler view, status text. It builds the binding only when all of them are found. Otherwise it
 * throws a NullPointerException naming the first missing view's resource. INSTANCE lets callers
 * share one stateless reference instead of allocating a new inflater.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import databinding.ActivityAnimeReatedBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vn.app.mellarex.R;

/** Inflates the binding of the anime read screen from a LayoutInflater. */
public final class AnimeReadBindingInflater extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public static final AnimeReadBindingInflater INSTANCE = new AnimeReadBindingInflater();

    public AnimeReadBindingInflater() {
        // Arity 1, with the owner class, method name and JVM signature, describes this object as a
        // reference to the binding's static inflate method.
        super(
                1,
                ActivityAnimeReatedBinding.class,
                "inflate",
                "inflate(Landroid/view/LayoutInflater;)Lvn/app/mellarex/databinding/ActivityAnimeReatedBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        LayoutInflater inflater = (LayoutInflater) p0;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        View root = inflater.inflate(R.layout.activity_anime_reated, (ViewGroup) null, false);

        // missingId is moved to each view's ID just before that view is looked up, so the failure
        // path reports the first absent view. For example, if the ads container exists but the
        // toolbar does not, the message names the my_toolbar resource.
        int missingId = R.id.flAdsContainer;
        FrameLayout adsContainer =
                (FrameLayout) ViewBindings.findChildViewById(root, R.id.flAdsContainer);
        if (adsContainer != null) {
            missingId = R.id.my_toolbar;
            // The toolbar is required for the lookup to succeed, even though the binding
            // constructor below does not receive it.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.my_toolbar);
            if (toolbar != null) {
                missingId = R.id.recyclerview;
                RecyclerView recyclerView =
                        (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerview);
                if (recyclerView != null) {
                    // The layout root must be a RelativeLayout; any other root type throws
                    // ClassCastException here.
                    RelativeLayout rootLayout = (RelativeLayout) root;
                    missingId = R.id.tvStatusLoadingAnimeRead;
                    TextView statusView =
                            (TextView)
                                    ViewBindings.findChildViewById(
                                            root, R.id.tvStatusLoadingAnimeRead);
                    if (statusView != null) {
                        return new ActivityAnimeReatedBinding(
                                rootLayout, adsContainer, recyclerView, statusView);
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
