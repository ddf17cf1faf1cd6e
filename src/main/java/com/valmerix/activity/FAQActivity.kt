/*
 * Shows FAQ categories and, for a chosen category, its questions and answers in an expandable
 * list, with an account-removal request reachable from one answer. Categories are fetched through
 * FaqCategoriesResolver. Question and answer text goes into questionTitles and answerTexts, which
 * the adapter holds by reference, so the screen changes by clearing or filling those lists and
 * then notifying the adapter. A non-empty faqItems marks the question view: back then clears the
 * three lists and shows the category list again, while an empty faqItems closes the screen. The
 * adapter toggles the delete-account view as rows are drawn, using the deleteButtonShown flag.
 */
package com.valmerix.activity

import com.valmerix.R
import android.content.Context
import android.database.DataSetObserver
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.valmerix.callback.UrlClickCallback
import com.valmerix.datamodels.FaqCategory
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import com.valmerix.util.ProgressWheel
import com.valmerix.util.UrlClickSpan
import com.valmerix.util.UserCacheManager

open class FAQActivity : BaseActivity() {

    lateinit var progressWheel: ProgressWheel
    lateinit var placeholderLayout: RelativeLayout
    lateinit var placeholderText: TextView
    lateinit var tryAgainView: TextView
    lateinit var noInternetLayout: LinearLayout
    lateinit var scrollLayout: LinearLayout
    lateinit var deleteAccountView: TextView
    private lateinit var categoryListView: ListView
    lateinit var titleView: TextView
    lateinit var backButton: ImageView
    lateinit var faqAdapter: FaqExpandableAdapter
    /**
     * Loaded categories. While this list is empty, loadFaqCategories shows the placeholder and
     * spinner, and FaqCategoryClickListener uses its size to bound taps.
     */
    lateinit var categories: ArrayList<FaqCategory>
    lateinit var okButton: Button
    /**
     * Handed to faqAdapter once in onCreate and never reassigned, only cleared or refilled, so the
     * adapter keeps seeing the same object. answerTexts[i] is the answer shown under
     * questionTitles[i].
     */
    lateinit var questionTitles: ArrayList<String>
    lateinit var answerTexts: ArrayList<String>
    /**
     * Items of the opened category. The adapter reads faqItems[groupPosition].name, so this list
     * must be at least as long as questionTitles while rows are drawn.
     */
    lateinit var faqItems: ArrayList<FaqCategory>
    private var categoryKey: String? = null
    lateinit var userCacheManager: UserCacheManager
    /**
     * getChildView sets this to false when it reveals the delete-account view. getGroupView hides
     * the view again and sets it back to true when it draws the last group.
     */
    private var deleteButtonShown = true

    /**
     * Routes the system back key through the back button's listener, so both first step out of the
     * question view before closing.
     */
    override fun onBackPressed() {
        backButton.performClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.setupWindow(this)
        setContentView(R.layout.activity_faq)

        // getString falls back to an empty string when the extras lack "key".
        if(intent.extras != null){
            categoryKey = intent.extras?.getString("key", "")
        }

        questionTitles = arrayListOf()
        answerTexts = arrayListOf()
        categories = arrayListOf()
        faqItems = arrayListOf()
        userCacheManager = UserCacheManager(this)
        titleView = findViewById(R.id.tvTitle)
        titleView.setText(R.string.faqs)
        scrollLayout = findViewById(R.id.mScroll)
        progressWheel = findViewById(R.id.progress_wheel)
        noInternetLayout = findViewById(R.id.llNoInternet)
        placeholderLayout = findViewById(R.id.rlPlaceholder)
        placeholderText = findViewById(R.id.tvPlaceholder)
        tryAgainView = findViewById(R.id.tvTryAgain)

        deleteAccountView = findViewById(R.id.tvDeleteAccount)
        okButton = findViewById(R.id.btnOk)

        // Set the click listener for the OK button
        okButton.setOnClickListener {

            // Clear the lists and reset the view when OK button is clicked
            faqItems.clear()
            questionTitles.clear()
            answerTexts.clear()
            scrollLayout.visibility = View.GONE

            // Notify the adapter of the data change
            faqAdapter.notifyDataSetChanged()

            // Reset the title
            titleView.setText(R.string.faqs)

            // Reload the FAQ categories
            loadFaqCategories()
        }

        backButton = findViewById(R.id.ivBackButton)
        backButton.visibility = View.VISIBLE
        var message = "Opening link: https://forms.example/viewform"

        // The toast is prepared but never shown
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)

        // Sends the removal request with an empty reason through RemoveAccountResolver. It shows
        // the verification-email toast right away, without waiting for the reply.
        deleteAccountView.setOnClickListener {
            val params = CommonParams.Builder()
                .add(userCacheManager.token, "token")
                .add("YOUR_API_KEY", "apiKey")
                .add("", "reason").build()
            RestClient.getInstance().removeAccount(params.map)
                .enqueue(RemoveAccountResolver(this, "Faq_Categories", params.toString()))

            Toast.makeText(
                this,
                "A verification link will be sent to your registered email address shortly. Please check your email inbox for further instructions.",
                Toast.LENGTH_LONG
            ).show()
        }
        // categoryListView is assigned further down in onCreate. This listener only reads it on a
        // click, after onCreate has finished, so the lateinit is set by then.
        backButton.setOnClickListener {
            if (faqItems.size != 0) {
                // If FAQ items are shown, clear them and show the categories again
                faqItems.clear()
                questionTitles.clear()
                answerTexts.clear()
                scrollLayout.visibility = View.GONE
                faqAdapter.notifyDataSetChanged()
                titleView.setText(R.string.faqs)
                categoryListView.visibility = View.VISIBLE

            } else {
                // If no items are present, close the activity
                finish()
            }
        }
        categoryListView = findViewById(R.id.lvCategories)
        faqAdapter = FaqExpandableAdapter(this, questionTitles, answerTexts)
        findViewById<ExpandableListView>(R.id.elvFaqs).setAdapter(faqAdapter)
        loadFaqCategories()
    }

    /**
     * Shows the loading placeholder and spinner only while no categories are held. On later calls
     * the current list stays visible while the request runs. The reply is handled by
     * FaqCategoriesResolver.
     */
    fun loadFaqCategories() {
        if(categories.size == 0){
            placeholderLayout.visibility = View.VISIBLE
            noInternetLayout.visibility = View.GONE
            placeholderText.text = CommonUtil.getErrorMessage(this)
            progressWheel.spin()
            progressWheel.visibility = View.VISIBLE
            okButton.visibility = View.GONE
        }
        val params = CommonParams.Builder()
            .add(userCacheManager.token, "token")
            .add("YOUR_API_KEY", "apiKey")
            .build()
        RestClient.getInstance().getFaqCategories(params.map).enqueue(FaqCategoriesResolver(this, this, params.toString()))
    }

    /**
     * Presents each question as a group with exactly one child, its answer as HTML. As an inner
     * class, it reads and changes the activity's faqItems, deleteAccountView and deleteButtonShown
     * while binding rows.
     */
    inner class FaqExpandableAdapter(
        private val context: Context,
        private val questions: ArrayList<String>,
        private val answers: ArrayList<String>
    ) : BaseExpandableListAdapter() {

        /**
         * childPosition is ignored because each group has a single child, so the answer is picked
         * by group alone.
         */
        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return answers[groupPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view: View =
                convertView ?: LayoutInflater.from(context).inflate(R.layout.item_view_faq_answer, parent, false)
            val answerTextView: TextView = view.findViewById(R.id.tvFaqAnswer)
            val answer: String = answers[groupPosition]
            answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Reveals the delete view when the answer to the account-deletion question is bound.
            // The case-insensitive match is made on the FaqCategory item's name, not on the
            // question list.
            if (faqItems[groupPosition].name.equals("Can I delete my account from ValmeRix?", true)) {
                deleteAccountView.visibility = View.VISIBLE
                deleteButtonShown = false
            }
            // Replace the answer's links with clickable spans
            val callback: UrlClickCallback = object : UrlClickCallback {}
            val spannable = SpannableStringBuilder(Html.fromHtml(answer))
            // Copying start, end and flags keeps each link over the same characters. Removing the
            // URLSpan afterwards leaves only the UrlClickSpan, built with a callback that
            // overrides nothing, to receive the tap.
            for (urlSpan: URLSpan in spannable.getSpans(0, Html.fromHtml(answer).length, URLSpan::class.java)) {
                spannable.setSpan(
                    UrlClickSpan(callback, urlSpan), spannable.getSpanStart(urlSpan),
                    spannable.getSpanEnd(urlSpan), spannable.getSpanFlags(urlSpan)
                )
                spannable.removeSpan(urlSpan)
            }
            answerTextView.setText(
                CommonUtil.trimText(
                    spannable,
                    spannable.length
                )
            )
            // LinkMovementMethod is needed for the replaced spans to receive taps, and is set after
            // setTextIsSelectable, which sets its own movement method.
            answerTextView.setTextIsSelectable(true)
            answerTextView.movementMethod = LinkMovementMethod.getInstance()
            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            // Each group has only one answer as a single child
            return 1
        }

        override fun getGroup(groupPosition: Int): Any {
            return questions[groupPosition]
        }

        override fun getGroupCount(): Int {
            return questions?.size ?: 0
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * convertView is reused, so the question text and the arrow are reset on every bind. The
         * arrow points up when the group is expanded and down when it is collapsed.
         */
        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val view: View =
                convertView ?: LayoutInflater.from(context).inflate(R.layout.item_view_faq_group, parent, false)
            val question: String = questions[groupPosition]
            val questionTextView: TextView = view.findViewById(R.id.tvFaqQuestion)
            questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            questionTextView.text = question
            val imageView: ImageView = view.findViewById(R.id.ivArrow)

            // Check if this is the last item and reset the button visibility if necessary
            if (groupPosition == faqItems.size - 1 && !deleteButtonShown) {
                // Hide the delete account button again once the last group is drawn
                deleteAccountView.visibility = View.GONE
                deleteButtonShown = true
            }

            if (isExpanded) {
                imageView.setImageResource(R.drawable.ic_keyboard_arrow_up)
            } else {
                imageView.setImageResource(R.drawable.ic_keyboard_arrow_down)
            }
            return view
        }

        /**
         * Ids are plain positions, and the lists are cleared and refilled in place, so an id does
         * not follow the same question across reloads.
         */
        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * Answer rows are not selectable as list items. Link taps are still handled by the
         * TextView's LinkMovementMethod.
         */
        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return false
        }

        override fun registerDataSetObserver(observer: DataSetObserver) {
            super.registerDataSetObserver(observer)
        }
    }
    companion object {
        const val INVALID_INDEX: Int = 0
    }
}
