/*
 * Inflates the call-back request layout and looks up each of its widgets once, keeping them in
 * public final fields for the screen's code. inflate is the only way to build one: it creates the
 * view tree without a parent and passes it to the private constructor, which resolves every id
 * with findViewById. getRoot then hands back that tree so the caller can attach it.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/** The views of layout activity_call_back: the call-back request form. */
public final class ActivityCallBackBinding {
    /**
     * Private, unlike the widgets, so the tree is reached only through getRoot.
     */
    private final View root;
    public final RelativeLayout rlPlaceholder;
    public final TextView tvPlaceholder;
    public final ProgressWheel progressWheel;
    public final View rlParent;
    public final ImageView ivBackButton;
    public final TextView tvName;
    public final TextView tvPhoneNumber;
    public final TextView tvChange;
    public final RelativeLayout rlPurpose;
    public final TextView tvPurpose;
    public final ImageView dropDown;
    public final View cvPurpose;
    public final ListView lvPurpose;
    public final EditText etMessage;
    public final Button btnCallBack;

    /**
     * Runs each lookup once. A missing id leaves its field null rather than throwing, while a view
     * of the wrong class fails with ClassCastException here, at construction.
     */
    private ActivityCallBackBinding(View root) {
        this.root = root;
        rlPlaceholder = root.findViewById(R.id.rlPlaceholder);
        tvPlaceholder = root.findViewById(R.id.tvPlaceholder);
        // The id is progress_wheel, with an underscore, unlike the field name.
        progressWheel = root.findViewById(R.id.progress_wheel);
        rlParent = root.findViewById(R.id.rlParent);
        ivBackButton = root.findViewById(R.id.ivBackButton);
        tvName = root.findViewById(R.id.tvName);
        tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber);
        tvChange = root.findViewById(R.id.tvChange);
        rlPurpose = root.findViewById(R.id.rlPurpose);
        tvPurpose = root.findViewById(R.id.tvPurpose);
        dropDown = root.findViewById(R.id.dropDown);
        cvPurpose = root.findViewById(R.id.cvPurpose);
        lvPurpose = root.findViewById(R.id.lvPurpose);
        etMessage = root.findViewById(R.id.etMessage);
        btnCallBack = root.findViewById(R.id.btnCallBack);
    }

    public static ActivityCallBackBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the tree unattached and drops root layout
        // parameters that need a parent; the caller must attach getRoot() itself.
        return new ActivityCallBackBinding(inflater.inflate(R.layout.activity_call_back, null, false));
    }

    public View getRoot() {
        return root;
    }
}
