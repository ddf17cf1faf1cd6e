/*
 * Shows a list of questions fetched from the server in a RecyclerView, with a placeholder area
 * used for loading, error and empty states. onCreateView binds the views, reads premium status and
 * preferences, creates the adapter over the shared questions list, starts loadDifficultQuestions
 * and registers a local receiver for content_purchased. A successful response is normalized, may
 * get one banner item, replaces the list contents and then triggers a recent-questions request
 * handled by RecentQuestionsCallback. The receiver and the load callbacks all change the same
 * questions list in place and then notify feedAdapter.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.databinding.FragmentDifficultBinding;
import com.valmerix.databinding.PlaceHolderBinding;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

public class AnswerFragment extends Fragment {

   public UserCacheManager userCacheManager;
   /**
    * This is reset at the start of every load, so a banner item is inserted at most once per load.
    */
   public boolean bannerAdded = false;
   /**
    * This is computed once in onCreateView. Premium users never get a banner item.
    */
   public boolean isPremium;
   public FeedAdapter feedAdapter;
   public FragmentDifficultBinding binding;
   /**
    * This is the same instance that feedAdapter was given, so it is only ever changed in place
    * (clear, addAll, remove) and never reassigned after creation.
    */
   public ArrayList<AnsweredQuestion> questions;
   public final PurchaseReceiver purchaseReceiver = new PurchaseReceiver();
   /**
    * This stays null if no activity was attached in onCreateView. The success path reads
    * banner_data from it only for non-premium users.
    */
   public SharedPreferences preferences;

   // Drops banner (1006) and type 59 items once content has been purchased
   private class PurchaseReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         AnswerFragment fragment = AnswerFragment.this;
         ArrayList<AnsweredQuestion> questions = fragment.questions;
         // With a null or empty list there is nothing to drop, and the adapter is not notified.
         if (questions != null && questions.size() != 0) {
            // An explicit iterator is used so items can be removed during the loop; removing
            // inside a for-each would throw ConcurrentModificationException.
            Iterator<AnsweredQuestion> iterator = fragment.questions.iterator();
            while (iterator.hasNext()) {
               AnsweredQuestion question = iterator.next();
               if (question.getType() != 1006 && question.getType() != 59) {
                  continue;
               }
               iterator.remove();
            }
            // The adapter is notified once, after all removals.
            fragment.feedAdapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * This is also triggered by the retry button. It shows the placeholder (0 is View.VISIBLE) with
    * a quote and a spinning wheel, then sends token and apiKey; all results arrive on the callback
    * below.
    */
   public final void loadDifficultQuestions() {
      this.bannerAdded = false;
      this.binding.placeHolder.rlPlaceholder.setVisibility(View.VISIBLE);
      TextView textView = this.binding.placeHolder.tvPlaceholder;
      FragmentActivity activity = this.getActivity();
      textView.setText(CommonUtil.Companion.getNextQuote(activity));
      this.binding.placeHolder.progressWheel.spin();
      this.binding.placeHolder.progressWheel.setVisibility(View.VISIBLE);
      CommonParams.Builder builder = new CommonParams.Builder();
      builder.add(this.userCacheManager.getToken(), "token");
      builder.add("YOUR_API_KEY", "apiKey");
      CommonParams params = new CommonParams(builder);
      this.userCacheManager.getToken();
      RestClient.getApiService().getDifficultQuestions(params.getMap()).enqueue(new ResponseResolver<ArrayList<AnsweredQuestion>>(this.getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", params.toString()) {
         @Override
         public final void failure(APIError error) {
            AnswerFragment fragment = AnswerFragment.this;
            ArrayList<AnsweredQuestion> questions = fragment.questions;
            // Existing items are kept on failure and the placeholder is hidden (8 is View.GONE).
            // Only when the list is empty does the error show: the no-internet view for network
            // errors, or else the error message text.
            if (questions != null && questions.size() != 0) {
               fragment.binding.placeHolder.rlPlaceholder.setVisibility(View.GONE);
            } else if (error.isNetworkError()) {
               fragment.binding.placeHolder.llNoInternet.setVisibility(View.VISIBLE);
            } else {
               fragment.binding.placeHolder.tvPlaceholder.setText(error.getErrorMessage());
               fragment.binding.placeHolder.llNoInternet.setVisibility(View.GONE);
            }

            fragment.binding.placeHolder.progressWheel.stopSpinning();
            fragment.binding.placeHolder.progressWheel.setVisibility(View.GONE);
         }

         @Override
         public void success(ArrayList<AnsweredQuestion> list) {
            AnswerFragment fragment = AnswerFragment.this;
            fragment.binding.placeHolder.progressWheel.stopSpinning();
            fragment.binding.placeHolder.progressWheel.setVisibility(View.GONE);
            // An empty response leaves the current questions untouched and only sets the "nothing
            // here yet" text.
            if (list.size() != 0) {
               for (AnsweredQuestion question : list) {
                  // Only type 0 items are remapped. For example, a type 0 item with an empty
                  // answer becomes 18, and one with any answer text becomes 20; all other types
                  // pass through unchanged.
                  if (question.getType() == 0) {
                     if (TextUtils.isEmpty(question.getAnswer())) {
                        question.setType(18);
                     } else {
                        question.setType(20);
                     }
                  }
               }

               if (!fragment.isPremium) {
                  String bannerData = fragment.preferences.getString("banner_data", "");
                  // A banner is added only for non-premium users, only if none was added in this
                  // load, and only if banner_data is non-empty.
                  if (!fragment.bannerAdded && !TextUtils.isEmpty(bannerData)) {
                     AnsweredQuestion banner = new AnsweredQuestion();
                     banner.setType(1006);
                     // With more than 5 items the banner goes to index 4; for example, 8 questions
                     // become 9 items with the banner fifth. With 5 or fewer items it is appended
                     // at the end.
                     if (list.size() > 5) {
                        list.add(4, banner);
                     } else {
                        list.add(banner);
                     }

                     fragment.bannerAdded = true;
                  }
               }

               // Clearing and refilling in place keeps the adapter bound to the same list object.
               fragment.questions.clear();
               fragment.questions.addAll(list);
               String.valueOf(fragment.questions.size());
               fragment.feedAdapter.notifyDataSetChanged();
               fragment.binding.placeHolder.rlPlaceholder.setVisibility(View.GONE);
            } else {
               fragment.binding.placeHolder.tvPlaceholder.setText(R.string.nothing_here_yet);
            }

            fragment.binding.placeHolder.rlPlaceholder.setVisibility(View.VISIBLE);
            // The placeholder is shown again with a fresh quote and a spinning wheel while the
            // follow-up request runs.
            TextView textView = fragment.binding.placeHolder.tvPlaceholder;
            FragmentActivity activity = fragment.getActivity();
            textView.setText(CommonUtil.Companion.getNextQuote(activity));
            fragment.binding.placeHolder.progressWheel.spin();
            fragment.binding.placeHolder.progressWheel.setVisibility(View.VISIBLE);
            // The recent-questions request is sent after every successful difficult-questions
            // response, even an empty one, using the same token and apiKey. Its result goes to
            // RecentQuestionsCallback, which receives the fragment.
            CommonParams.Builder builder = new CommonParams.Builder();
            builder.add(fragment.userCacheManager.getToken(), "token");
            builder.add("YOUR_API_KEY", "apiKey");
            CommonParams params = new CommonParams(builder);
            RestClient.getApiService().getRecentQuestions(params.getMap()).enqueue(new RecentQuestionsCallback(fragment, fragment.getActivity(), params.toString()));
         }
      });
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // The id variable is set before each findChildViewById call, so if any required view comes back null, the
      // exception at the end reports that id.
      View view = this.getLayoutInflater().inflate(R.layout.fragment_difficult_question, group, false);
      int id = R.id.llPlaceHolder;
      View placeHolderView = ViewBindings.findChildViewById(view, id);
      if (placeHolderView != null) {
         PlaceHolderBinding placeHolder = PlaceHolderBinding.bind(placeHolderView);
         id = R.id.rvDifficultQuestions;
         RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
         if (recyclerView != null) {
            id = R.id.tvCourseQuestionH;
            if (ViewBindings.findChildViewById(view, id) != null) {
               id = R.id.tvHeading;
               if (ViewBindings.findChildViewById(view, id) != null) {
                  id = R.id.tvSubheading;
                  if (ViewBindings.findChildViewById(view, id) != null) {
                     RelativeLayout layout = (RelativeLayout) view;
                     // The binding is created only after all five required views have been found.
                     this.binding = new FragmentDifficultBinding(0, recyclerView, layout, placeHolder);
                     this.userCacheManager = new UserCacheManager(this.getActivity());
                     // Missing user data counts as not premium.
                     this.isPremium = this.userCacheManager.getUserData() != null && this.userCacheManager.getUserData().isPremium();
                     if (this.getActivity() != null) {
                        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
                     }

                     this.binding.placeHolder.ivRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                           AnswerFragment.this.loadDifficultQuestions();
                        }
                     });
                     this.binding.placeHolder.cvOfflineContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                           AnswerFragment fragment = AnswerFragment.this;
                           FragmentActivity activity = fragment.getActivity();
                           fragment.startActivity(new Intent(activity, OfflineContentActivity.class));
                        }
                     });
                     // The list is created before the adapter so both share one instance. The
                     // first load starts only after the adapter is attached, because its callbacks
                     // notify feedAdapter.
                     this.questions = new ArrayList<>();
                     FirebaseAnalytics.getInstance(this.requireContext()).logEvent("Discuss_hdrQues_Answer_view", null);
                     FragmentActivity activity = this.getActivity();
                     ArrayList<AnsweredQuestion> questions = this.questions;
                     RecyclerView questionsView = this.binding.recyclerView;
                     this.feedAdapter = new FeedAdapter(activity, questions, questionsView, "difficultUnanswered");
                     LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
                     this.binding.recyclerView.setLayoutManager(manager);
                     this.binding.recyclerView.setAdapter(this.feedAdapter);
                     this.loadDifficultQuestions();
                     if (this.getActivity() != null) {
                        // Registration happens only when an activity is attached, and
                        // onDestroyView applies the same check before unregistering.
                        LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.purchaseReceiver, new IntentFilter("content_purchased"));
                     }

                     return this.binding.rootLayout;
                  }
               }
            }
         }
      }
      // This is reached when any required view is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   @Override
   public final void onDestroyView() {
      if (this.getActivity() != null) {
         // Unregistering here stops purchase broadcasts from touching the list and adapter after
         // the view is gone.
         LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.purchaseReceiver);
      }

      super.onDestroyView();
   }
}
