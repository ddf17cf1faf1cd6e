/*
 * Stand-in for the PayU checkout's cancel-reason sheet (a payment gateway, not rebuilt here;
 * PayU's SDK isn't served by the registry): the members that the app's merged click code reads,
 * under the short names it uses. The sheet, its reasons and the browser it reports to.
 */
package com.payu.commonui.view.customViews;

import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

public class c {
    /** The sheet itself (read under both names). */
    public final DialogFragment roundedCornerBottomSheet;
    public final DialogFragment d_3;
    /** The reasons to choose from (read under both names). */
    public final RadioGroup radioGroup;
    public final RadioGroup e;
    /** The "other" reason's text field, whether it was chosen, and the reason taken from it. */
    public final EditText f;
    public boolean k;
    public String h;
    /** The payment session whose browser hears the reason; null once the payment is over. */
    public Session i;

    public c(DialogFragment sheet, RadioGroup reasons, EditText otherReason) {
        roundedCornerBottomSheet = sheet;
        d_3 = sheet;
        radioGroup = reasons;
        e = reasons;
        f = otherReason;
    }

    /** A payment session: b is its browser (a com.payu.custombrowser.Bank). */
    public static class Session {
        public Object b;
    }
}
