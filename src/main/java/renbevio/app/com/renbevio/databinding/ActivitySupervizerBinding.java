/*
 * Binds the views of the activity_supervizer layout to typed final fields so callers reach them
 * without repeated lookups. Callers either use inflate, which inflates the layout and passes its
 * root to bind, or call bind on a view tree inflated elsewhere. bind looks up every required id in
 * a fixed order and stops at the first one it cannot find. It then throws a NullPointerException
 * naming that resource, so a returned binding never holds a null view. The root is cast to
 * LinearLayout, so the layout's top element must be one.
 */
package renbevio.app.com.renbevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import renbevio.app.com.renbevio.R;

public final class ActivitySupervizerBinding implements ViewBinding {
    /**
     * Top of the bound view tree, the same object bind received; it is reachable only through
     * getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Each public view field is set once by the private constructor and is non-null, because bind
     * rejects any id that findViewById does not find.
     */
    public final TextView aimPercent;

    public final TextView brendsSyp;

    public final ImageView buttonCopy;

    public final ImageView buttonLineDown;

    public final ImageView buttonLineUp;

    public final TextView catsSyp;

    /**
     * Declared as plain View, so a widget of any class found under hor_line is accepted; the same
     * holds for the other hor_line fields and qInd.
     */
    public final View horLine;

    public final View horLine1;

    public final View horLine2;

    public final View horLine3;

    public final View horLine4;

    public final LinearLayout infoPanelKeyboard;

    public final LinearLayout layButtons;

    public final TextView petsSyp;

    public final TextView qAim;

    public final View qInd;

    public final TextView qname;

    public final TextView questIndicator;

    public final TextView questIndicatorPhoto;

    public final View questIndicatorPhotoLine;

    public final RecyclerView questSupervizerView;

    public final TextView summary;

    public final TextView textBrand;

    public final TextView textCategory;

    public final TextView textPerid;

    public final TextView titleFilter;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so no instance can exist
     * with a missing view.
     */
    private ActivitySupervizerBinding(LinearLayout rootView, TextView aimPercent,
            TextView brendsSyp, ImageView buttonCopy, ImageView buttonLineDown,
            ImageView buttonLineUp, TextView catsSyp, View horLine, View horLine1, View horLine2,
            View horLine3, View horLine4, LinearLayout infoPanelKeyboard, LinearLayout layButtons,
            TextView petsSyp, TextView qAim, View qInd, TextView qname, TextView questIndicator,
            TextView questIndicatorPhoto, View questIndicatorPhotoLine,
            RecyclerView questSupervizerView, TextView summary, TextView textBrand,
            TextView textCategory, TextView textPerid, TextView titleFilter) {
        this.rootView = rootView;
        this.aimPercent = aimPercent;
        this.brendsSyp = brendsSyp;
        this.buttonCopy = buttonCopy;
        this.buttonLineDown = buttonLineDown;
        this.buttonLineUp = buttonLineUp;
        this.catsSyp = catsSyp;
        this.horLine = horLine;
        this.horLine1 = horLine1;
        this.horLine2 = horLine2;
        this.horLine3 = horLine3;
        this.horLine4 = horLine4;
        this.infoPanelKeyboard = infoPanelKeyboard;
        this.layButtons = layButtons;
        this.petsSyp = petsSyp;
        this.qAim = qAim;
        this.qInd = qInd;
        this.qname = qname;
        this.questIndicator = questIndicator;
        this.questIndicatorPhoto = questIndicatorPhoto;
        this.questIndicatorPhotoLine = questIndicatorPhotoLine;
        this.questSupervizerView = questSupervizerView;
        this.summary = summary;
        this.textBrand = textBrand;
        this.textCategory = textCategory;
        this.textPerid = textPerid;
        this.titleFilter = titleFilter;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers get the root without
     * casting.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching; with a null parent, LayoutInflater does not turn
     * the layout_ attributes of the root element into layout params.
     */
    public static ActivitySupervizerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySupervizerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; parent is still used to build layout params for that root.
        View root = inflater.inflate(R.layout.activity_supervizer, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it;
        // this happens before bind runs, so the view stays added if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySupervizerBinding bind(View rootView) {
        // Holds the id being looked up; after a break it still names the missing view for the
        // error message.
        int id;
        // Each break jumps out of this labelled block to the error code below; control reaches the
        // return only when every lookup succeeds.
        missingId: {
            // Lookups run in a fixed order and stop at the first miss, so if both aim_percent and
            // summary were absent the message would name only aim_percent.
            id = R.id.aim_percent;
            // findViewById is generic, so the result is cast to TextView on assignment; a view of
            // another type under this id throws ClassCastException rather than the missing-id
            // error.
            TextView aimPercent = rootView.findViewById(id);
            if (aimPercent == null) {
                break missingId;
            }
            id = R.id.brends_syp;
            TextView brendsSyp = rootView.findViewById(id);
            if (brendsSyp == null) {
                break missingId;
            }
            id = R.id.buttonCopy;
            ImageView buttonCopy = rootView.findViewById(id);
            if (buttonCopy == null) {
                break missingId;
            }
            id = R.id.buttonLineDown;
            ImageView buttonLineDown = rootView.findViewById(id);
            if (buttonLineDown == null) {
                break missingId;
            }
            id = R.id.buttonLineUp;
            ImageView buttonLineUp = rootView.findViewById(id);
            if (buttonLineUp == null) {
                break missingId;
            }
            id = R.id.cats_syp;
            TextView catsSyp = rootView.findViewById(id);
            if (catsSyp == null) {
                break missingId;
            }
            id = R.id.hor_line;
            View horLine = rootView.findViewById(id);
            if (horLine == null) {
                break missingId;
            }
            id = R.id.hor_line1;
            View horLine1 = rootView.findViewById(id);
            if (horLine1 == null) {
                break missingId;
            }
            id = R.id.hor_line2;
            View horLine2 = rootView.findViewById(id);
            if (horLine2 == null) {
                break missingId;
            }
            id = R.id.hor_line3;
            View horLine3 = rootView.findViewById(id);
            if (horLine3 == null) {
                break missingId;
            }
            id = R.id.hor_line4;
            View horLine4 = rootView.findViewById(id);
            if (horLine4 == null) {
                break missingId;
            }
            id = R.id.infoPanelKeyboard;
            LinearLayout infoPanelKeyboard = rootView.findViewById(id);
            if (infoPanelKeyboard == null) {
                break missingId;
            }
            id = R.id.lay_buttons;
            LinearLayout layButtons = rootView.findViewById(id);
            if (layButtons == null) {
                break missingId;
            }
            id = R.id.pets_syp;
            TextView petsSyp = rootView.findViewById(id);
            if (petsSyp == null) {
                break missingId;
            }
            id = R.id.q_aim;
            TextView qAim = rootView.findViewById(id);
            if (qAim == null) {
                break missingId;
            }
            id = R.id.q_ind;
            View qInd = rootView.findViewById(id);
            if (qInd == null) {
                break missingId;
            }
            id = R.id.qname;
            TextView qname = rootView.findViewById(id);
            if (qname == null) {
                break missingId;
            }
            id = R.id.quest_indicator;
            TextView questIndicator = rootView.findViewById(id);
            if (questIndicator == null) {
                break missingId;
            }
            id = R.id.quest_indicatorPhoto;
            TextView questIndicatorPhoto = rootView.findViewById(id);
            if (questIndicatorPhoto == null) {
                break missingId;
            }
            id = R.id.quest_indicatorPhotoLine;
            View questIndicatorPhotoLine = rootView.findViewById(id);
            if (questIndicatorPhotoLine == null) {
                break missingId;
            }
            id = R.id.quest_supervizer_view;
            // Only the RecyclerView itself is found here; this binding sets no adapter or layout
            // manager on it.
            RecyclerView questSupervizerView = rootView.findViewById(id);
            if (questSupervizerView == null) {
                break missingId;
            }
            id = R.id.summary;
            TextView summary = rootView.findViewById(id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.textBrand;
            TextView textBrand = rootView.findViewById(id);
            if (textBrand == null) {
                break missingId;
            }
            id = R.id.textCategory;
            TextView textCategory = rootView.findViewById(id);
            if (textCategory == null) {
                break missingId;
            }
            id = R.id.textPerid;
            TextView textPerid = rootView.findViewById(id);
            if (textPerid == null) {
                break missingId;
            }
            id = R.id.title_filter;
            TextView titleFilter = rootView.findViewById(id);
            if (titleFilter == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after all lookups pass, so a root of another
            // type throws ClassCastException here.
            return new ActivitySupervizerBinding((LinearLayout) rootView, aimPercent, brendsSyp, buttonCopy, buttonLineDown, buttonLineUp, catsSyp, horLine, horLine1, horLine2, horLine3, horLine4, infoPanelKeyboard, layButtons, petsSyp, qAim, qInd, qname, questIndicator, questIndicatorPhoto, questIndicatorPhotoLine, questSupervizerView, summary, textBrand, textCategory, textPerid, titleFilter);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name, so the
        // message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view as a NullPointerException whose message is the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
