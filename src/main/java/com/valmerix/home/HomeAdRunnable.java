/*
 * Opens, in a viewer for its link, the banner ad at the given index of the view model's current
 * list. It does this only when the list exists, the index is below its size and the activity is
 * not finishing.
 */
package com.valmerix.home;

import android.content.Intent;
import android.net.Uri;

import com.valmerix.datamodels.BannerAd;

import java.util.List;

/** Opens the learn tab's ad at index, once its click has been logged. */
public class HomeAdRunnable implements Runnable {
    private final HomeActivity activity;
    private final int index;

    public HomeAdRunnable(HomeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        List<BannerAd> ads = activity.getHomeViewModel().bannerAds.getValue();
        // A missing list, an index past the end or a finishing activity does nothing.
        if (ads != null && index < ads.size() && !activity.isFinishing()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.get(index).getLink())));
        }
    }
}
