package androidx.privacysandbox.ads.adservices.java.internal;

import com.valmerix.commondialog.CommonDialog;

/** The app's do-nothing dialog answer, under the short name its callers use. */
public final class a implements CommonDialog.Listener {
    @Override
    public void onYesClick() {
    }
}
