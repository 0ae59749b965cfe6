/*
 * Holds typed references to the views of the debug screen layout. inflate creates the layout and
 * hands its root to bind. bind looks up each required child by ID in a fixed order, then either
 * builds the binding or throws an exception naming the first ID it could not find. Callers use
 * getRoot for the content view and the public fields for the children.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lucky.calendar.R;

public final class ActivityDebugBinding implements ViewBinding {
    /**
     * The layout's root, kept private and exposed through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button admob;

    @NonNull
    public final Button applovin;

    @NonNull
    public final Button billing;

    @NonNull
    public final HorizontalScrollView bottom;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final EditText editQuery;

    @NonNull
    public final RecyclerView logRecycler;

    @NonNull
    public final LinearLayout top;

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private ActivityDebugBinding(@NonNull ConstraintLayout rootView, @NonNull Button admob,
            @NonNull Button applovin, @NonNull Button billing, @NonNull HorizontalScrollView bottom,
            @NonNull Button btnStart, @NonNull EditText editQuery,
            @NonNull RecyclerView logRecycler, @NonNull LinearLayout top) {
        this.rootView = rootView;
        this.admob = admob;
        this.applovin = applovin;
        this.billing = billing;
        this.bottom = bottom;
        this.btnStart = btnStart;
        this.editQuery = editQuery;
        this.logRecycler = logRecycler;
        this.top = top;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and attaches below; with attachToParent true the parent must
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the code after the block can report which view was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block; only a complete set of views
        // reaches the return inside it.
        missingId: {
            id = R.id.admob;
            Button admob = ViewBindings.findChildViewById(rootView, id);
            if (admob == null) {
                break missingId;
            }

            id = R.id.applovin;
            Button applovin = ViewBindings.findChildViewById(rootView, id);
            if (applovin == null) {
                break missingId;
            }

            id = R.id.billing;
            Button billing = ViewBindings.findChildViewById(rootView, id);
            if (billing == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.bottom;
            HorizontalScrollView bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.btn_start;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.edit_query;
            EditText editQuery = ViewBindings.findChildViewById(rootView, id);
            if (editQuery == null) {
                break missingId;
            }

            id = R.id.log_recycler;
            RecyclerView logRecycler = ViewBindings.findChildViewById(rootView, id);
            if (logRecycler == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            // Casts the root, so a root that is not a ConstraintLayout throws ClassCastException.
            return new ActivityDebugBinding((ConstraintLayout) rootView, admob, applovin, billing,
                    bottom, btnStart, editQuery, logRecycler, top);
        }
        // Converts the failing numeric ID into its resource name, so the message names the view,
        // for example the log_recycler entry when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
