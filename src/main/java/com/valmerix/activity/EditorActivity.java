/*
 * Builds an answer in a RichEditor and posts it to a question thread. onCreate wires the toolbar
 * buttons, then fetches the user's uploaded documents into attachments; tapping one inserts a link
 * into the editor. A picked image comes back through onActivityResult and is handed to FilePicker
 * with an ImageUploadListener while a loading dialog shows. Posting sends the editor's HTML with
 * the thread id from forum_id, and the screen closes when the server accepts it.
 */
package com.valmerix.activity;

import com.valmerix.R;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.AttachmentAdapter;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.FilePicker;
import com.valmerix.util.UserCacheManager;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The rich editor an answer to a question (extra forum_id) is written in: text, an uploaded
 * image, an image or YouTube link, a link to one of the user's uploaded documents. Post sends it.
 */
public class EditorActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to tell the image picker's result from other
     * results.
     */
    public static final int PICK_IMAGE = 301;
    public RichEditor richEditor;
    public UserCacheManager userCacheManager;
    public String videoUrl;
    public String videoId;
    public File imageFile;
    /**
     * Backs the attachment adapter directly; the list is refilled in place, so the adapter keeps
     * seeing the same object.
     */
    public final ArrayList<Content> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        userCacheManager = new UserCacheManager(this);
        richEditor = findViewById(R.id.richEditor);
        findViewById(R.id.btnImage).setOnClickListener(v -> FilePicker.pick(this, "image/*", PICK_IMAGE));
        findViewById(R.id.btnImageLink).setOnClickListener(v -> new ImageLinkDialog(this).show());
        findViewById(R.id.btnVideoLink).setOnClickListener(v -> new VideoLinkDialog(this).show());
        findViewById(R.id.btnPost).setOnClickListener(v -> postAnswer());
        RecyclerView list = findViewById(R.id.rvAttachments);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The click callback gets a document's title and url and inserts them as a link in the
        // editor.
        AttachmentAdapter adapter = new AttachmentAdapter(this, attachments, (title, url) -> richEditor.insertLink(url, title));
        list.setAdapter(adapter);
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getUserId(), "userId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getUploadedContent(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<Content>>(this, "UploadedDocs", params.toString()) {
                    @Override
                    public void success(ArrayList<Content> documents) {
                        // Clearing first makes a new fetch replace the list instead of appending
                        // duplicates.
                        attachments.clear();
                        attachments.addAll(documents);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the editor as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            LoadingDialogHelper.show(this);
            FilePicker.onPicked(this, data, new ImageUploadListener(this));
        }
    }

    /** Posts the editor's text as an answer to the question, then closes; a refusal shows the server's message. */
    private void postAnswer() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(richEditor.getHtml(), "Post");
        builder.add("2", "forumType");
        // The thread id comes from the forum_id extra that opened this screen.
        builder.add(getIntent().getStringExtra("forum_id"), "RootPostId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveForumPost(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(this, "SaveForumPost", params.toString()) {
                    @Override
                    public void success(FeedbackResponse response) {
                        // A reply flagged as an error keeps the screen open and shows the server's
                        // message, so the written text stays in the editor.
                        if (response.isError()) {
                            Toast.makeText(EditorActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        finish();
                    }
                });
    }
}
