/*
 * Binds the dash_fragm_trade_agent layout to typed view references. inflate builds the view tree
 * from the layout resource and hands it to bind, which looks up each required child by id and
 * passes them all to the private constructor. A bind call either returns an instance with every
 * field set or throws before any instance exists, so callers never see a partly filled binding.
 * The root is a ScrollView, reachable both through getRoot and through the container field, and
 * both give the same object.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

/**
 * Instances are immutable holders of view references; the constructor is private, so the only way
 * to get one is bind, either directly or through inflate.
 */
public final class DashFragmTradeAgentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout backgroundDashboardItem;

    @NonNull
    public final LinearLayout backgroundDashboardItem2;

    @NonNull
    public final LinearLayout backgroundDashboardItem3;

    @NonNull
    public final LinearLayout backgroundDashboardItem4;

    @NonNull
    public final AppCompatButton btnExit;

    /**
     * Not found by id: bind assigns the root view itself here, so container and getRoot() always
     * refer to the same ScrollView.
     */
    @NonNull
    public final ScrollView container;

    @NonNull
    public final FrameLayout flContent;

    @NonNull
    public final ImageView imageViewSyncIco;

    @NonNull
    public final LinearLayout resultContainer;

    @NonNull
    public final TextView textIn;

    @NonNull
    public final TextView textIn2;

    @NonNull
    public final TextView textIn3;

    @NonNull
    public final TextView textIn4;

    @NonNull
    public final TextView textInfoD2a;

    @NonNull
    public final TextView textInfoD2a4;

    @NonNull
    public final TextView textInfoDa;

    @NonNull
    public final TextView textInfoDa3;

    @NonNull
    public final TextView textViewUserName;

    private DashFragmTradeAgentBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout backgroundDashboardItem,
            @NonNull LinearLayout backgroundDashboardItem2,
            @NonNull LinearLayout backgroundDashboardItem3,
            @NonNull LinearLayout backgroundDashboardItem4, @NonNull AppCompatButton btnExit,
            @NonNull ScrollView container, @NonNull FrameLayout flContent,
            @NonNull ImageView imageViewSyncIco, @NonNull LinearLayout resultContainer,
            @NonNull TextView textIn, @NonNull TextView textIn2, @NonNull TextView textIn3,
            @NonNull TextView textIn4, @NonNull TextView textInfoD2a, @NonNull TextView textInfoD2a4,
            @NonNull TextView textInfoDa, @NonNull TextView textInfoDa3,
            @NonNull TextView textViewUserName) {
        this.rootView = rootView;
        this.backgroundDashboardItem = backgroundDashboardItem;
        this.backgroundDashboardItem2 = backgroundDashboardItem2;
        this.backgroundDashboardItem3 = backgroundDashboardItem3;
        this.backgroundDashboardItem4 = backgroundDashboardItem4;
        this.btnExit = btnExit;
        this.container = container;
        this.flContent = flContent;
        this.imageViewSyncIco = imageViewSyncIco;
        this.resultContainer = resultContainer;
        this.textIn = textIn;
        this.textIn2 = textIn2;
        this.textIn3 = textIn3;
        this.textIn4 = textIn4;
        this.textInfoD2a = textInfoD2a;
        this.textInfoD2a4 = textInfoD2a4;
        this.textInfoDa = textInfoDa;
        this.textInfoDa3 = textInfoDa3;
        this.textViewUserName = textViewUserName;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater has no container to build the root's layout
     * parameters from, and the layout_ attributes on the root element are not applied.
     */
    @NonNull
    public static DashFragmTradeAgentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes false to LayoutInflater and attaches by hand afterwards, so parent
     * only supplies layout parameters for the root; when attachToParent is true, parent must be
     * non-null because addView is called on it directly.
     */
    @NonNull
    public static DashFragmTradeAgentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dash_fragm_trade_agent, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so if bind throws, the inflated view is still
            // left inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds this layout's ids; findViewById searches rootView and
     * all its descendants. rootView must itself be a ScrollView, or the cast further down throws
     * ClassCastException once the first five lookups have succeeded.
     */
    @NonNull
    public static DashFragmTradeAgentBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, when a break leaves the block, it still holds the id of
        // the view that was not found.
        int id;
        // Labeled block used as an early exit: any null lookup breaks out to the throw below, and
        // reaching the return means every lookup succeeded. The lookups run in a fixed order, so
        // only the first missing id is reported; if both btn_exit and textIn are absent, the
        // message names btn_exit.
        missingId: {
            id = R.id.background_dashboard_item;
            LinearLayout backgroundDashboardItem = rootView.findViewById(id);
            if (backgroundDashboardItem == null) {
                break missingId;
            }

            id = R.id.background_dashboard_item2;
            LinearLayout backgroundDashboardItem2 = rootView.findViewById(id);
            if (backgroundDashboardItem2 == null) {
                break missingId;
            }

            id = R.id.background_dashboard_item3;
            LinearLayout backgroundDashboardItem3 = rootView.findViewById(id);
            if (backgroundDashboardItem3 == null) {
                break missingId;
            }

            id = R.id.background_dashboard_item4;
            LinearLayout backgroundDashboardItem4 = rootView.findViewById(id);
            if (backgroundDashboardItem4 == null) {
                break missingId;
            }

            id = R.id.btn_exit;
            AppCompatButton btnExit = rootView.findViewById(id);
            if (btnExit == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups, so a root that is not a ScrollView
            // fails here with ClassCastException rather than with the missing-id message.
            ScrollView container = (ScrollView) rootView;

            id = R.id.flContent;
            FrameLayout flContent = rootView.findViewById(id);
            if (flContent == null) {
                break missingId;
            }

            id = R.id.imageViewSyncIco;
            ImageView imageViewSyncIco = rootView.findViewById(id);
            if (imageViewSyncIco == null) {
                break missingId;
            }

            id = R.id.result_container;
            LinearLayout resultContainer = rootView.findViewById(id);
            if (resultContainer == null) {
                break missingId;
            }

            id = R.id.textIn;
            TextView textIn = rootView.findViewById(id);
            if (textIn == null) {
                break missingId;
            }

            id = R.id.textIn2;
            TextView textIn2 = rootView.findViewById(id);
            if (textIn2 == null) {
                break missingId;
            }

            id = R.id.textIn3;
            TextView textIn3 = rootView.findViewById(id);
            if (textIn3 == null) {
                break missingId;
            }

            id = R.id.textIn4;
            TextView textIn4 = rootView.findViewById(id);
            if (textIn4 == null) {
                break missingId;
            }

            id = R.id.textInfoD2a;
            TextView textInfoD2a = rootView.findViewById(id);
            if (textInfoD2a == null) {
                break missingId;
            }

            id = R.id.textInfoD2a4;
            TextView textInfoD2a4 = rootView.findViewById(id);
            if (textInfoD2a4 == null) {
                break missingId;
            }

            id = R.id.textInfoDa;
            TextView textInfoDa = rootView.findViewById(id);
            if (textInfoDa == null) {
                break missingId;
            }

            id = R.id.textInfoDa3;
            TextView textInfoDa3 = rootView.findViewById(id);
            if (textInfoDa3 == null) {
                break missingId;
            }

            id = R.id.textViewUserName;
            TextView textViewUserName = rootView.findViewById(id);
            if (textViewUserName == null) {
                break missingId;
            }

            // This second cast to ScrollView cannot fail at this point, because the same cast
            // already succeeded for container.
            return new DashFragmTradeAgentBinding((ScrollView) rootView, backgroundDashboardItem,
                    backgroundDashboardItem2, backgroundDashboardItem3, backgroundDashboardItem4,
                    btnExit, container, flContent, imageViewSyncIco, resultContainer, textIn,
                    textIn2, textIn3, textIn4, textInfoD2a, textInfoD2a4, textInfoDa, textInfoDa3,
                    textViewUserName);
        }
        // getResourceName returns the package:type/entry form, so a missing flContent produces a
        // name ending in :id/flContent.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message is the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
