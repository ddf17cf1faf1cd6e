/*
 * The listeners of the documents tab (AllDocsOfCourses): paging its chapter list and closing or
 * acting on its locked-content sheet.
 */
package com.valmerix.activity

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.valmerix.databinding.LockedContentPopupBinding

/** Loads the next page of chapters when the chapter list is scrolled to its end. */
class ScrollListenerImpl(private val fragment: AllDocsOfCourses) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!recyclerView.canScrollVertically(1)) loadMore(fragment)
    }
}

/** Loads the next page of chapters when the page is scrolled down to its bottom. */
class ScrollChangeListenerImpl(private val fragment: AllDocsOfCourses, private val direction: IntArray) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        direction[0] = if (scrollY > oldScrollY) 1 else -1
        if (direction[0] == 1 && !v.canScrollVertically(1)) loadMore(fragment)
    }
}

private fun loadMore(fragment: AllDocsOfCourses) {
    if (fragment.hasMore && !fragment.isLoading && fragment.chapterList.isNotEmpty()) {
        fragment.isLoading = true
        fragment.chapterId = fragment.chapterList.last().chapterId
        fragment.binding!!.progressBArr.visibility = View.VISIBLE
        fragment.loadAllDocs((fragment.hostActivity as RecommendedDocActivity).docsCourseId)
    }
}

/** Unlock now on the locked sheet: the plans of the chosen category. */
class ItemClickCallbackImpl(private val fragment: AllDocsOfCourses, private val link: String?, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.firebaseAnalytics!!.logEvent("DocVid_hdr_popup_unlock_click", null)
        fragment.subscriptionDialog?.setCancelable(true)
        fragment.subscriptionDialog?.dismiss()
        (fragment.hostActivity as RecommendedDocActivity).openViewPlan(fragment.selectedCategoryName, fragment.selectedCategoryId)
    }
}

/** The plans line of the locked sheet does what its unlock card does. */
class PremiumPlansClickListenerImpl(private val popupBinding: LockedContentPopupBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        popupBinding.cardUnlockNow.performClick()
    }
}

/** A tap on the locked sheet's picture closes the sheet. */
class ThumbnailClickListenerImpl(private val fragment: AllDocsOfCourses, private val popupBinding: LockedContentPopupBinding) :
    View.OnClickListener {
    override fun onClick(v: View) {
        fragment.subscriptionDialog?.setCancelable(true)
        fragment.subscriptionDialog?.dismiss()
    }
}

/** Back closes the locked sheet, which is otherwise not cancelable. */
class PopupKeyListenerImpl(private val fragment: AllDocsOfCourses) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return false
        fragment.subscriptionDialog?.setCancelable(true)
        dialog.dismiss()
        return true
    }
}

/** The closed sheet no longer needs the purchase broadcast nor the overlay. */
class PopupDismissListenerImpl(private val fragment: AllDocsOfCourses) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.binding?.ivBlurred?.visibility = View.GONE
        try {
            fragment.requireActivity().unregisterReceiver(fragment.purchaseReceiver)
        } catch (e: IllegalArgumentException) {
            // not registered
        }
    }
}

/** Back on the documents tab shows the course list again when a course's chapters are shown. */
class KeyListenerImpl(private val fragment: AllDocsOfCourses) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val binding = fragment.binding ?: return false
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP || binding.rvContent.visibility != View.VISIBLE) return false
        binding.rvContent.visibility = View.GONE
        binding.nodataView.root.visibility = View.GONE
        binding.rvRecommendedContent.visibility = View.VISIBLE
        return true
    }
}
