package com.valmerix.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.valmerix.R
import com.valmerix.contentLearn.ContentViewModel
import com.valmerix.databinding.DialogContentDisplayBinding
import com.valmerix.retrofit2.CommonParams
import kotlin.jvm.internal.Ref

/**
 * A video or other non-document content: its title and description, or that it is locked.
 * Extras: conId (long), contentType.
 */
class ContentDisplayActivity : BaseActivity() {
    lateinit var viewModel: ContentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_display)
        viewModel = ViewModelProvider(this)[ContentViewModel::class.java]
        viewModel.conId = intent.getLongExtra("conId", 0)
        viewModel.contentDetails.observe(this) { content ->
            findViewById<TextView>(R.id.tvTitle).text = content.title
            findViewById<TextView>(R.id.tvBody).text =
                if (content.isLocked) getString(R.string.content_locked) else content.body
        }
        val builder = CommonParams.Builder()
        builder.add("YOUR_API_KEY", "apiKey")
        builder.add(viewModel.conId, "conId")
        builder.add(viewModel.userCacheManager?.getToken(), "token")
        viewModel.getContentOtherDetail(CommonParams(builder).getMap())
    }

    companion object {
        /** A click in the content's dialog (held in ref): the dialog closes. */
        @JvmStatic
        fun handleDialogClick(activity: ContentDisplayActivity, binding: DialogContentDisplayBinding, ref: Ref.ObjectRef<*>, view: View) {
            (ref.element as? Dialog)?.dismiss()
        }

        /** A click in a content option sheet held in ref: the sheet closes. */
        @JvmStatic
        fun handleOptionClick(ref: Ref.ObjectRef<*>, view: View) {
            (ref.element as? Dialog)?.dismiss()
        }

        /** The screen's close control: the content closes. */
        @JvmStatic
        fun onViewClicked(activity: ContentDisplayActivity, view: View?) {
            activity.finish()
        }
    }
}
