/*
 * Sets up the card pager, the bookmark and two one-button dialogs, then fetches the content's
 * details with the API key, content ID and user token. On an answer it sets the bookmark from
 * isSaved and fills the pager with the cards and the locked flag. Reaching the last card opens the
 * completion dialog. A failed call or an empty body leaves the pager empty.
 */
package com.valmerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.Course.ActionClickListener2;
import com.valmerix.R;
import com.valmerix.activity.ClickHandler;
import com.valmerix.activity.BaseActivity;
import com.valmerix.adapterk.FlashCardAdapter;
import com.valmerix.databinding.FlashCardBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A deck of flash cards (extras content_ID, courseId, baseCourseId, TITLE, DURATION), one card a
 * page, loaded as the content's details. The bookmark opens the options (save to revise later);
 * the last card opens the completion dialog (restart).
 */
public class FlashCardActivityNew extends BaseActivity {
    public FirebaseAnalytics firebaseAnalytics;
    public FlashCardBinding binding;
    public UserCacheManager userCacheManager;
    public String contentId;
    /**
     * False until the server's answer says otherwise, so the bookmark first shows as unsaved.
     */
    public boolean isSaved;
    public Dialog optionsDialog;
    public Dialog completionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        userCacheManager = new UserCacheManager(this);
        binding = FlashCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        contentId = getIntent().getStringExtra("content_ID");
        binding.tvTitle.setText(getIntent().getStringExtra("TITLE"));
        // Both dialogs are built once here and shown again on demand; their buttons go to the
        // shared ClickHandler and ActionClickListener2, each of which receives this activity.
        optionsDialog = dialog(R.string.save_to_revise_later, new ClickHandler(this, 8));
        completionDialog = dialog(R.string.restart, new ActionClickListener2(this, 12));
        binding.ivBookmark.setOnClickListener(v -> optionsDialog.show());
        setBookmarkIcon();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(contentId, "conId");
        builder.add(userCacheManager.getToken(), "token");
        RestClient.getApiService().getContentOtherDetail(new CommonParams(builder).getMap()).enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so such an answer is
                // ignored, the same as a failure.
                Content content = response.body();
                if (content == null) {
                    return;
                }
                isSaved = content.isSaved();
                setBookmarkIcon();
                // A missing card list becomes an empty one, so the pager and the size checks below
                // never see null.
                ArrayList<String> cards = content.getCards() == null ? new ArrayList<>() : content.getCards();
                binding.vPagerFlashCard.setAdapter(new FlashCardAdapter(FlashCardActivityNew.this, cards, content.isLocked()));
                binding.vPagerFlashCard.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The last index is size - 1, so five cards end at position 4. An empty
                        // deck gives -1, which no page matches, so the dialog never opens.
                        if (position == cards.size() - 1) {
                            completionDialog.show();
                        }
                    }
                });
                // A one-card deck opens on its last card and never changes page, so the listener
                // would not fire; the dialog is shown here instead.
                if (cards.size() == 1) {
                    completionDialog.show();
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
            }
        });
    }

    /**
     * Returns a dialog whose whole content is one button with the given label and listener.
     */
    private Dialog dialog(int label, View.OnClickListener listener) {
        Dialog dialog = new Dialog(this);
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(listener);
        dialog.setContentView(button);
        return dialog;
    }

    /** The bookmark shows whether the deck is in the user's list. */
    public void setBookmarkIcon() {
        binding.ivBookmark.setImageResource(isSaved ? R.drawable.ic_bookmark_saved : R.drawable.ic_save_grey);
    }
}
