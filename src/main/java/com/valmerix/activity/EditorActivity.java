package com.valmerix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.LayoutIds;
import com.valmerix.ViewIds;
import com.valmerix.adapter.AttachmentAdapter;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.datamodels.AttachmentItem;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.FilePicker;
import com.valmerix.util.UserCacheManager;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The rich editor an answer to a question (extra forum_id) is written in: text, an uploaded
 * image, an image or YouTube link, a link to a document kept on the device. Post sends it.
 */
public class EditorActivity extends BaseActivity {
    public static final int PICK_IMAGE = 301;
    public RichEditor richEditor;
    public UserCacheManager userCacheManager;
    public String videoUrl;
    public String videoId;
    public File imageFile;
    public final ArrayList<AttachmentItem> attachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_editor);
        userCacheManager = new UserCacheManager(this);
        richEditor = findViewById(ViewIds.richEditor);
        findViewById(ViewIds.btnImage).setOnClickListener(v -> FilePicker.pick(this, "image/*", PICK_IMAGE));
        findViewById(ViewIds.btnImageLink).setOnClickListener(v -> new ImageLinkDialog(this).show());
        findViewById(ViewIds.btnVideoLink).setOnClickListener(v -> new VideoLinkDialog(this).show());
        findViewById(ViewIds.btnPost).setOnClickListener(v -> postAnswer());
        RecyclerView list = findViewById(ViewIds.rvAttachments);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AttachmentAdapter(this, attachments, (title, url) -> richEditor.insertLink(url, title)));
        try (Cursor c = getContentResolver().query(ContentPageContract.ContentPageOfflineContract.CONTENT_URI,
                new String[] {"content_id", "content_page_data"}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                JsonObject page = JsonParser.parseString(c.getString(1)).getAsJsonObject();
                attachments.add(new AttachmentItem(Long.parseLong(c.getString(0)),
                        page.has("title") ? page.get("title").getAsString() : c.getString(0)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            LoadingDialogHelper.show(this);
            FilePicker.onPicked(this, data, new ImageUploadListener(this));
        }
    }

    /** Posts the editor's text as an answer to the question, then closes. */
    private void postAnswer() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(richEditor.getHtml(), "Post");
        builder.add("2", "forumType");
        builder.add(getIntent().getStringExtra("forum_id"), "RootPostId");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().saveForumPost(params.getMap()).enqueue(
                new ResponseResolver<FeedbackResponse>(this, "SaveForumPost", params.toString()) {
                    @Override
                    public void success(FeedbackResponse response) {
                        finish();
                    }
                });
    }
}
