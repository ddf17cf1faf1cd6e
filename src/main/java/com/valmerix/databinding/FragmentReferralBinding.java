/*
 * Inflates fragment_referral and wraps the code box in CodeLayout, which finds the code text
 * inside that box only.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmerix.R;

/** The views of layout fragment_referral: the code's box (codeLayout) and the code in it. */
public final class FragmentReferralBinding {
    public final View root;
    public final CodeLayout codeLayout;

    private FragmentReferralBinding(View root) {
        this.root = root;
        // If codeLayout is missing, findViewById returns null and the CodeLayout constructor
        // throws NullPointerException on its own lookup.
        codeLayout = new CodeLayout(root.findViewById(R.id.codeLayout));
    }

    public static FragmentReferralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentReferralBinding(inflater.inflate(R.layout.fragment_referral, parent, attach));
    }

    public View getRoot() {
        return root;
    }

    public static final class CodeLayout {
        /**
         * The box found by id codeLayout; tvCode is searched within it alone.
         */
        public final View root;
        public final TextView tvCode;

        CodeLayout(View root) {
            this.root = root;
            tvCode = root.findViewById(R.id.tvCode);
        }
    }
}
