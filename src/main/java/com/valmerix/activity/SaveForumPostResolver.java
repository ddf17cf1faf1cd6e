/*
 * Handles the server's reply after a question is saved from ForumActivity2. An error reply whose
 * message contains "href" opens a custom dialog that offers to open the linked solution. Any other
 * error shows a CommonDialog with an OK button. A successful reply with an id does one of two
 * things. If the activity has no class id, it opens QuestionActivity for the new post and sends
 * broadcasts about the change. Otherwise it sends a second request that posts the question into
 * the class, handled by SaveClassMessageResolver. The dialog it builds is stored in
 * forumActivity.dialog, so the click handlers and the activity share it.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.util.CommonUtil;

public final class SaveForumPostResolver extends ResponseResolver<FeedbackResponse> {
    /**
     * Used for inflating views, dialogs and navigation, while the plain Activity passed to the
     * constructor goes only to the superclass.
     */
    private final ForumActivity2 forumActivity;

    public SaveForumPostResolver(ForumActivity2 forumActivity, Activity ctx, String params) {
        // Requests are tagged "SaveForumPost"; the serialized params are handed on unchanged.
        super(ctx, true, true, "SaveForumPost", params);
        this.forumActivity = forumActivity;
    }

    @Override
    public void success(FeedbackResponse res) {
        // The error flag is checked first, so an error reply never reaches the id branch even if
        // it carries an id.
        if (res.isError()) {
            final String message = res.getMessage();
            // A message with a link means the question already exists; offer to open its solution
            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                View dialogView = forumActivity.getLayoutInflater().inflate(R.layout.dialog_question_aleardy_exsist, null, false);
                // i holds the ID of the view being looked up, so the exception below names
                // whichever view was missing: tvCancel if the first lookup fails, tvViewSolution
                // if the second does.
                int i = R.id.tvCancel;
                TextView tvCancel = dialogView.findViewById(i);
                if (tvCancel != null) {
                    i = R.id.tvViewSolution;
                    TextView tvViewSolution = dialogView.findViewById(i);
                    if (tvViewSolution != null) {
                        // The cast requires the layout's root view to be a LinearLayout; any other
                        // root throws ClassCastException here.
                        LinearLayout layout = (LinearLayout) dialogView;
                        tvViewSolution.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The field is read when the button is clicked, so by then it
                                // holds the dialog assigned below, not whatever it held while the
                                // listeners were being set up.
                                forumActivity.dialog.dismiss();
                                CommonUtil.Companion.openLinkFromHtml(forumActivity, message);
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (forumActivity.dialog != null) {
                                    forumActivity.dialog.dismiss();
                                }
                            }
                        });
                        // Stored on the activity, replacing any earlier dialog reference, so both
                        // buttons and the activity close this instance.
                        forumActivity.dialog = new AlertDialog.Builder(forumActivity)
                                .setView(layout).setCancelable(true).create();

                        try {
                            // The dialog is shown only while the activity is alive, but the
                            // message lookup still runs; a null result just skips the HTML text,
                            // and any exception from either step is caught.
                            if (!forumActivity.isFinishing() && !forumActivity.isDestroyed()) {
                                forumActivity.dialog.show();
                            }
                            TextView dialogMessage = forumActivity.dialog.findViewById(android.R.id.message);
                            if (dialogMessage != null) {
                                forumActivity.setHtmlWithLinks(dialogMessage, message);
                            }
                        } catch (Exception e) {
                        }
                        // Returning here means the exception below is reached only when one of the
                        // two views is missing from the layout.
                        return;
                    }
                }

                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(i)));
            } else {
                // Messages without a link are shown as plain text, with SaveForumPostOkListener
                // handling the OK press.
                new CommonDialog(forumActivity).showDialog(null, res.getMessage(), forumActivity.getString(R.string.okay), true, new SaveForumPostOkListener());
            }
        } else if (!TextUtils.isEmpty(res.getId())) {
            // A class id of 0 takes the branch that opens the question screen; any other value
            // posts the question into that class.
            if (forumActivity.classId == 0) {

                forumActivity.setResult(Activity.RESULT_OK);
                Bundle mBundle = new Bundle();
                mBundle.putString("forum_id", res.getId());
                mBundle.putBoolean("OpenAnswerDialog", false);
                mBundle.putBoolean("ShareQuestionDialog", true);
                mBundle.putBoolean("isAlreadyExist", res.isAlreadyExist());
                Intent intent = new Intent(forumActivity, QuestionActivity.class);
                intent.putExtras(mBundle);
                // The reorder flag is set only when the REORDER_TASKS permission is granted;
                // otherwise the intent keeps its default flags.
                if (ContextCompat.checkSelfPermission(forumActivity, android.Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                // The forum screen finishes right after the launch, and RESULT_OK is set
                // beforehand for the screen that opened it.
                forumActivity.startActivityForResult(intent, 133);
                forumActivity.finish();
                // The same action is sent twice: once through LocalBroadcastManager for local
                // receivers, and once as a broadcast limited to this app's package.
                Intent local = new Intent("question_deleted");
                LocalBroadcastManager.getInstance(forumActivity).sendBroadcast(local);
                // From Android 13 the profile timeline listens on the context instead.
                forumActivity.sendBroadcast(new Intent("question_deleted").setPackage(forumActivity.getPackageName()));

                CommonUtil.Companion.trackScreen(forumActivity, "Ask Question Screen");

            } else {
                // Post the question into the class the user is in
                String contentId = res.getId();
                CommonParams.Builder builder = new CommonParams.Builder();
                builder.add(forumActivity.userCacheManager.getToken(), "token");
                builder.add("YOUR_API_KEY", "apiKey");
                builder.add(forumActivity.classId, "classId");
                // The class message carries an empty text and postType 5, and contentId links it
                // to the post id just returned.
                builder.add("", "message");
                builder.add(5, "postType");
                builder.add(contentId, "contentId");
                CommonParams params = new CommonParams(builder);

                // forumActivity is passed as both arguments, so the follow-up resolver works on
                // the same screen.
                RestClient.getApi().saveClassMessage(params.toMap()).enqueue(new SaveClassMessageResolver(forumActivity, forumActivity, params.toString()));

            }
        }
    }

    /**
     * A failed save leaves the forum screen unchanged; this override does nothing.
     */
    @Override
    public final void failure(APIError error) {

    }
}
