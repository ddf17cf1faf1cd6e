/*
 * Shows one piece of content and the actions around it, wiring the layout's buttons to listeners
 * and to ContentViewModel. onCreate copies the extras into the view model, then observes
 * contentDetails so that each loaded content redraws the title, the body, the plans link and the
 * save state. The report and rating actions open bottom sheets whose send buttons go to separate
 * listener classes. apiCallForRating and FeedbackCallback send feedback and handle the answer, and
 * goToPaymentScreen opens the plans using the category saved in preferences.
 */
package com.valmerix.contentLearn

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.activity.BaseActivity
import com.valmerix.databinding.ActivityDocViewerBinding
import com.valmerix.databinding.DialogYouFoundProblemBinding
import com.valmerix.databinding.DocBottomBarBinding
import com.valmerix.databinding.PdfFeedbackDialogBinding
import com.valmerix.Course.CourseDialogClickListener
import kotlin.jvm.internal.Ref
import com.valmerix.datamodels.FeedbackResponse
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.valmerix.util.CommonUtil
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One document: its title and text (or that it is locked), save / unsave to the user's list, view
 * all of its course, and report a problem. Extras: conId (long), contentType, and from a course
 * screen courseId and entryType 2.
 */
class DocViewerActivity : BaseActivity() {
    val TAG = "DocViewerActivity"
    lateinit var mContVModel: ContentViewModel
    var binding: ActivityDocViewerBinding? = null
    var bottomBarBinding: DocBottomBarBinding? = null
    var entryType = 0
    var lastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityDocViewerBinding.inflate(layoutInflater)
        binding = viewBinding
        // The bottom bar's binding is made from its view in the main layout, so its save icon can
        // be switched together with the main one.
        bottomBarBinding = DocBottomBarBinding.bind(viewBinding.bottomBar)
        setContentView(viewBinding.root)
        mContVModel = ViewModelProvider(this)[ContentViewModel::class.java]
        // Missing extras fall back to 0 for conId and entryType and to null for guid and courseId.
        // A null courseId lets the view model take the course id from the loaded content.
        mContVModel.conId = intent.getLongExtra("conId", 0)
        mContVModel.guid = intent.getStringExtra("guid")
        mContVModel.directCourseId = intent.getStringExtra("courseId")
        entryType = intent.getIntExtra("entryType", 0)

        // One listener instance serves both save controls, so the top and bottom buttons act the
        // same.
        val saveListener = SaveOrViewAllClickListener(this, 1)
        viewBinding.llSave.setOnClickListener(saveListener)
        bottomBarBinding!!.bottomSaveIcon.setOnClickListener(saveListener)
        viewBinding.btnViewAll.setOnClickListener(SaveOrViewAllClickListener(this, 0))
        viewBinding.btnReportProblem.setOnClickListener { showReportDetailsBottomSheet(false, "") }
        viewBinding.btnRate.setOnClickListener { showRatingSheet() }
        val viewPlans = findViewById<View>(R.id.tvViewPlans)
        viewPlans.setOnClickListener(com.valmerix.activity.ActionClickListener(this, 4))
        // Runs for each new contentDetails value. isSaved is read from the view model, which sets
        // it before publishing the content.
        mContVModel.contentDetails.observe(this) { content ->
            viewBinding.tvTitle.text = content.title
            // A locked content never shows its body; the plans link appears instead.
            viewBinding.tvBody.text = if (content.isLocked) getString(R.string.content_locked) else content.body
            viewPlans.visibility = if (content.isLocked) View.VISIBLE else View.GONE
            showSaved(mContVModel.isSaved)
        }
        lifecycleScope.launch { CoroutineGetContentDetails() }
    }

    /**
     * The three save views change together: saved shows the bookmark icon in both places, and
     * unsaved shows the light and grey icons.
     */
    private fun showSaved(saved: Boolean) {
        binding!!.saveText.setText(if (saved) R.string.saved_to_my_list else R.string.save_to_my_list)
        binding!!.saveIcon.setImageResource(if (saved) R.drawable.ic_bookmark_saved else R.drawable.ic_save_to_m_list_light_mode)
        bottomBarBinding!!.bottomSaveIcon.setImageResource(if (saved) R.drawable.ic_bookmark_saved else R.drawable.ic_save_grey)
    }

    /** The sheet where the user describes a problem with this content, text filled in. */
    fun showReportDetailsBottomSheet(isDoubt: Boolean, text: String) {
        val sheet = BottomSheetDialog(this)
        val dialogBinding = DialogYouFoundProblemBinding.inflate(layoutInflater)
        dialogBinding.messageEditText.setText(text)
        // A missing user cache manager counts as logged out.
        val loggedIn = mContVModel.userCacheManager?.isLoggedIn == true
        dialogBinding.btnSend.setOnClickListener(FeedbackDialogClickListener(dialogBinding, loggedIn, sheet, this))
        sheet.setContentView(dialogBinding.root)
        sheet.show()
    }

    /** The sheet where the user rates this document with a comment. */
    private fun showRatingSheet() {
        // The sheet sits in a Ref box so that the listener, given the box, reaches the same
        // dialog.
        val sheet = Ref.ObjectRef<BottomSheetDialog>()
        sheet.element = BottomSheetDialog(this)
        val sheetBinding = PdfFeedbackDialogBinding.inflate(layoutInflater)
        sheetBinding.btnSubmit.setOnClickListener(CourseDialogClickListener(sheet, sheetBinding, this, 1))
        sheet.element.setContentView(sheetBinding.root)
        sheet.element.show()
    }

    /** Sends the user's rating text for this content (a problem report has rating 0). */
    fun apiCallForRating(field: EditText, message: String, isProblem: Boolean) {
        CommonUtil.hideKeyboard(this, field)
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(mContVModel.userCacheManager?.getToken(), "token")
        builder.add(mContVModel.conId, "conId")
        builder.add(message, "message")
        // Only a problem report carries rating 0, and a plain rating message sends no rating
        // field.
        if (isProblem) builder.add(0, "rating")
        RestClient.getApiService().sendFeedback(CommonParams(builder).getMap()).enqueue(object : Callback<FeedbackResponse> {
            override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
                // A missing body shows nothing and a failure is dropped, so the user gets no
                // message in either case.
                response.body()?.let { Toast.makeText(this@DocViewerActivity, it.message, Toast.LENGTH_SHORT).show() }
            }

            override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {}
        })
    }

    /** The plans of the user's category, for a locked document; source names this entry. */
    fun goToPaymentScreen(source: String) {
        val prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this)
        val bundle = Bundle()
        // Unset category preferences send "0" as both id and name, and courseId is always "0"
        // here.
        bundle.putString("catId", prefs.getString("catId", "0"))
        bundle.putString("catName", prefs.getString("catName", "0"))
        bundle.putString("courseId", "0")
        bundle.putString("source", source)
        startActivity(android.content.Intent(this, com.valmerix.payment.ui.PaymentBaseActivity::class.java).putExtras(bundle))
    }

    /** The answer to a problem report: thanks the user and closes the sheet. */
    class FeedbackCallback(
        private val activity: DocViewerActivity,
        private val sheet: BottomSheetDialog,
        private val text: String,
        private val params: String
    ) : Callback<FeedbackResponse> {
        override fun onResponse(call: Call<FeedbackResponse>, response: Response<FeedbackResponse>) {
            val body = response.body()
            // A missing body reports the code together with the user's text and the params, and
            // keeps the sheet open so the text stays on screen.
            if (body == null) {
                CommonUtil.sendErrorFeedback(activity, response.code().toString(), text, "sendFeedback", params)
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return
            }
            sheet.dismiss()
            Toast.makeText(activity, body.message, Toast.LENGTH_SHORT).show()
        }

        /**
         * A failed call also leaves the sheet open.
         */
        override fun onFailure(call: Call<FeedbackResponse>, t: Throwable) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
