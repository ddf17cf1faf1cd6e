/*
 * Builds each pager page by inflating flash_card_item into the container, and removes it again
 * when the pager lets it go. The page view itself is the pager's key object, and isViewFromObject
 * matches it by identity. When locked, the count is fixed at 1, so the card list is never indexed
 * and the single page carries the locked text and the unlock button.
 */
package com.valmerix.adapterk

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.PagerAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.R

/**
 * The pages of a flash-card deck, one card a page. A locked deck has one page instead: that it is
 * locked, and "Unlock all", which leads to the plans.
 */
class FlashCardAdapter(val context: Context, private val cards: List<String>, private val locked: Boolean) : PagerAdapter() {
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * When unlocked there is one page per card, so an empty list gives no pages.
     */
    override fun getCount(): Int = if (locked) 1 else cards.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.flash_card_item, container, false)
        val text = page.findViewById<TextView>(R.id.tvCard)
        if (locked) {
            text.setText(R.string.content_locked)
            page.findViewById<Button>(R.id.btnUnlockAll).visibility = View.VISIBLE
            // Only the locked page makes the unlock button visible and gives it a click handler.
            page.findViewById<Button>(R.id.btnUnlockAll).setOnClickListener(com.valmerix.activity.ActionClickListener(this, 3))
        } else {
            text.text = cards[position]
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
