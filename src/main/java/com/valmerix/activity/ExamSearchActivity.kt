/*
 * Lets the user search exams by text, then either hands the picked exam back to the caller or
 * opens the course-joining screen for it. Each edit in the search field restarts a one-shot Timer,
 * so a search task is scheduled only once typing pauses. search() sends the trimmed text with the
 * cached token and country code, and fills examSearchList and the adapter from the reply.
 * onItemClick indexes that same list by position, so it has to stay in step with what the adapter
 * shows. The launch extras decide whether a tap returns a result or starts a new screen.
 */
package com.valmerix.activity

import com.valmerix.R
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmerix.adapter.ExamSearchAdapter
import com.valmerix.callback.ItemClickCallback
import com.valmerix.databinding.ExamSearchBinding
import com.valmerix.model.ExamSearchModel
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.UserCacheManager
import retrofit2.Call
import java.util.Timer

class ExamSearchActivity: BaseActivity(), View.OnClickListener,
    ItemClickCallback {
    /**
     * Set from the "is_first_time" extra. Together with isFromLeave, it makes onItemClick open the
     * join screen instead of returning a result.
     */
    private var isFirstTime = false
    private lateinit var examSearchAdapter: ExamSearchAdapter
    private lateinit var binding: ExamSearchBinding
    private lateinit var userCacheManager: UserCacheManager
    private var countryCode: String = ""
    /**
     * Backing list for the adapter and the list onItemClick reads by position. search() swaps in
     * each non-empty reply.
     */
    private var examSearchList = ArrayList<ExamSearchModel>()
    private var searchTimer: Timer = Timer()
    /**
     * Quiet period before a search fires. Typing "bio" with under 1000 ms between keys cancels the
     * first two scheduled tasks, so only the task for "bio" stays scheduled.
     */
    private val debounceDelayMs: Long = 1000
    private var isFromLeave = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamSearchBinding.bind(layoutInflater.inflate(R.layout.activity_exam_search, null, false))
        setContentView(binding.root)
        userCacheManager = UserCacheManager(this)
        binding.backButton.setOnClickListener(this)
        binding.searchIcon.setOnClickListener(this)
        binding.goBackExplore.setOnClickListener(this)

        if(intent.hasExtra("CountryCode")){
            countryCode = intent.getStringExtra("CountryCode").toString()
        }
        if(intent.hasExtra("is_first_time")){
            isFirstTime = intent.getBooleanExtra("is_first_time",false)
        }
        // Read without a hasExtra check because getBooleanExtra falls back to false when the extra
        // is absent.
        isFromLeave = intent.getBooleanExtra("isFromLeaveActivity",false)

        binding.searchEditText.requestFocus()
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    // With text present the search icon turns into a clear button. onClick checks
                    // the field's text to tell the two states apart.
                    val clear: Drawable? = ContextCompat.getDrawable(this@ExamSearchActivity, R.drawable.ic_close_black_24dp)
                    binding.searchIcon.setImageDrawable(clear)
                } else {
                    binding.noResultsLayout.visibility = View.GONE
                    val search: Drawable? = ContextCompat.getDrawable(this@ExamSearchActivity, R.drawable.ic_search_black)
                    binding.searchIcon.setImageDrawable(search)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Restart the debounce timer so the search runs only after typing pauses
                searchTimer.cancel()
                // A cancelled java.util.Timer rejects new tasks with IllegalStateException, so a
                // fresh Timer is needed before each schedule.
                searchTimer = Timer()

                searchTimer.schedule(SearchTimerTask(s,this@ExamSearchActivity), debounceDelayMs)
            }
        })
        binding.searchEditText.setOnEditorActionListener(SearchEditorActionListener(this))

        val layoutManager = LinearLayoutManager(applicationContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        examSearchAdapter = ExamSearchAdapter(examSearchList, this)
        binding.recyclerView.adapter = examSearchAdapter
    }

    /**
     * Cancelling the timer drops any pending search task, so none runs after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        searchTimer.cancel()
        super.onDestroy()
    }


    /**
     * Builds the request parameters and enqueues the exam search. It does nothing when no token is
     * cached, and the list then keeps its last contents.
     */
    fun search(query: String) {
        if(TextUtils.isEmpty(userCacheManager.getToken())){
            return
        }
        val params = CommonParams.Builder()
            .add(userCacheManager.getToken(), "token").add("YOUR_API_KEY", "apiKey")
            .add(query.trim(), "searchtext")
            .add(countryCode, "countryCode").build()
        val call: Call<ArrayList<ExamSearchModel>> = RestClient.getInstance().getExamSearch(params.map)

        call.enqueue(object : ResponseResolver<ArrayList<ExamSearchModel>>(this, true,"GetExamWithText_search", params.toString()){
            // A non-empty reply replaces the list and hides the no-results panel. An empty reply
            // empties the list and shows a message that names the query.
            override fun success(searchListData: ArrayList<ExamSearchModel>) {
                if(searchListData.size>0){
                    binding.noResultsLayout.visibility = View.GONE
                    val size: String = searchListData.size.toString()
                    examSearchList.clear()
                    examSearchList = searchListData
                    examSearchAdapter.items = searchListData
                    examSearchAdapter.notifyDataSetChanged()
                }else{
                    examSearchList.clear()
                    examSearchAdapter.notifyDataSetChanged()
                    // htmlEncode keeps markup characters in the user's text literal. A query of
                    // a<b is inserted as a&lt;b and shows as a<b inside the bold quotes.
                    val html: Spanned = Html.fromHtml("${getString(R.string.no_results_found_for)} " + "<b>" + "'" + TextUtils.htmlEncode(query) +
                            "'" + "</b>" + ". " + "<br>" + getString(R.string.you_can_try_again))
                    binding.noResultsText.text = html
                    binding.noResultsLayout.visibility = View.VISIBLE
                }
            }

            override fun onError(e: APIError?) {

            }
        })
    }

    /**
     * Both branches read examSearchList at the tapped position. With isFirstTime or isFromLeave
     * set, it starts JoinNewCourseActivity2 with the exam's id, title and icon and leaves this
     * screen open. Otherwise it returns ID, ICON and TITLE with RESULT_OK and finishes with a
     * slide transition.
     */
    override fun onItemClick(position: Int, view: View?) {
        val intent = Intent()
        if(isFirstTime || isFromLeave){
            val examCategory = Bundle()
            examCategory.putString("catId", examSearchList[position].id)
            examCategory.putString("catName", examSearchList[position].title)
            examCategory.putString("mainCatName", "")
            examCategory.putBoolean("isFromLeaveActivity", false)
            examCategory.putBoolean("IS_SHOW_SEVEN_DAY_CHALLENGE_POP_UP", true)
            examCategory.putString("imageUrl", examSearchList[position].icon)
            val examCategoryIntent = Intent(this, JoinNewCourseActivity2::class.java)
            examCategoryIntent.putExtras(examCategory)
            startActivity(examCategoryIntent)
        }else{
            intent.putExtra("ID", examSearchList[position].id)
            intent.putExtra("ICON",examSearchList[position].icon)
            intent.putExtra("TITLE",examSearchList[position].title)
            this.setResult(Activity.RESULT_OK, intent)
            overridePendingTransition(R.anim.anim_slide_out_right, R.anim.anim_slide_in_left)
            finish()
        }
    }

    /**
     * The back view and the go-back-to-explore view both just finish the screen. The search icon
     * only acts while the field has text, in its clear-button state: it empties the field and the
     * result list.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.ivBackButton) {
            this.finish()
        }

        if (view?.id == R.id.ivSearch) {
            if (binding.searchEditText.text.isNotEmpty()) {
                binding.searchEditText.text.clear()
                examSearchList.clear()
                examSearchAdapter.notifyDataSetChanged()
            }
        }

        if (view?.id == R.id.tvGoBackExplore) {
            this.finish()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
