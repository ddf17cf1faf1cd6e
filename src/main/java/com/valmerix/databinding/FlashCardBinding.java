/*
 * Inflates the flash card screen and binds its title, bookmark icon and card pager.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;

/** The views of layout flash_card; the card pager is read under two names. */
public final class FlashCardBinding {
    public final View root;
    public final TextView tvTitle;
    public final ImageView ivBookmark;
    public final ViewPager vPagerFlashCard;
    public final ViewPager viewPager;

    private FlashCardBinding(View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tvTitle);
        ivBookmark = root.findViewById(R.id.ivBookmark);
        vPagerFlashCard = root.findViewById(R.id.vPagerFlashCard);
        // viewPager and vPagerFlashCard point at one pager, so an adapter or listener set through
        // either name applies to both.
        viewPager = vPagerFlashCard;
    }

    public static FlashCardBinding inflate(LayoutInflater inflater) {
        return new FlashCardBinding(inflater.inflate(R.layout.flash_card, null, false));
    }

    public View getRoot() {
        return root;
    }
}
