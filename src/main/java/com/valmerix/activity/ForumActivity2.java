/*
 * Shows a list of chat-forum categories and, when the user taps one, submits the question text
 * from the launching Intent through one of three server calls chosen by the "caseAskQuestion"
 * extra: a forum post, a content discussion or a demand. onCreate binds the layout, reads the
 * extras, wires the list and toolbar, and only then requests the category list, whose result goes
 * to ChatGroupCallback. The categories list is shared by reference with ForumCategoryAdapter, so
 * the list shows whatever is added to it once the adapter is notified. Every request carries the
 * cached user token and the API key built through CommonParams, and its callback also receives the
 * request's string form.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.LoadingDialogHelper;
import com.valmerix.databinding.ForumBinding;
import com.valmerix.databinding.ToolbarBinding;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ListViewUtils;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

import retrofit2.Call;

public class ForumActivity2 extends BaseActivity {

	/**
	 * Same list instance the adapter holds; item clicks index into it by row position, so the two
	 * must stay in step.
	 */
	public ArrayList<CategoryItem> categories;
	/**
	 * Holds this activity so anonymous listeners and callbacks can reach it without writing
	 * ForumActivity2.this.
	 */
	public ForumActivity2 forumActivity;
	public ForumCategoryAdapter categoryAdapter;
	public UserCacheManager userCacheManager;
	public String courseId = "";
	public int demandType;
	public long contentId;
	/**
	 * Stays 0 when the extra is absent, and for 0 a category tap sends nothing.
	 */
	public int caseAskQuestion = 0;
	public String questionText;
	public ForumBinding binding;
	public CommonDialog loadingDialog;
	public int classId;
	/**
	 * Dismissed both when the activity is destroyed and when a link made by setHtmlWithLinks is
	 * tapped.
	 */
	public AlertDialog dialog;
	public String selectedCategoryId;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		forumActivity = this;
		CommonUtil.Companion.setStatusBarAppearance(this);

		// Bind the layout by hand; the first missing view aborts with its resource name
		View rootView = getLayoutInflater().inflate(R.layout.activity_forum2, null, false);
		int missingId = R.id.llOr;
		LinearLayout llOr = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
		if (llOr != null) {
			missingId = R.id.lvCategory;
			ListView lvCategory = (ListView) ViewBindings.findChildViewById(rootView, missingId);
			if (lvCategory != null) {
				missingId = R.id.toolbar;
				View toolbarView = ViewBindings.findChildViewById(rootView, missingId);
				if (toolbarView != null) {
					ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
					missingId = R.id.tvAskOnly;
					TextView tvAskOnly = (TextView) ViewBindings.findChildViewById(rootView, missingId);
					if (tvAskOnly != null) {
						missingId = R.id.tvCategoryHeader;
						TextView tvCategoryHeader = (TextView) ViewBindings.findChildViewById(rootView, missingId);
						if (tvCategoryHeader != null) {
							// The layout's root is cast directly, so it must be a ScrollView or
							// this line throws ClassCastException.
							ScrollView scrollView = (ScrollView) rootView;
							binding = new ForumBinding(scrollView, llOr, lvCategory, toolbar, tvAskOnly, tvCategoryHeader);
						}
					}
				}
			}
		}
		// binding stays null unless all five views were found, and missingId then still names the
		// one whose result was null.
		if (binding == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
		}
		setContentView(rootView);

		userCacheManager = new UserCacheManager(this);
		loadingDialog = new CommonDialog(this);
		PreferenceManager.getDefaultSharedPreferences(this);

		categories = new ArrayList<>();

		// Without extras every field keeps its default: caseAskQuestion 0, so category taps do
		// nothing, and classId 0, so the ask-only option stays hidden.
		if (getIntent().getExtras() != null) {
			courseId = getIntent().getExtras().getString("courseId", "");
			demandType = getIntent().getExtras().getInt("DemandType", 0);
			contentId = getIntent().getExtras().getLong("conId", 0);
			caseAskQuestion = getIntent().getExtras().getInt("caseAskQ", 0);//1 - forum, 2 - askContent, 3 - askDemand
			questionText = getIntent().getExtras().getString("question_string", "");
			classId = getIntent().getExtras().getInt("classId", 0);
		}

		binding.toolbar.backButton.setVisibility(View.VISIBLE);
		binding.toolbar.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		binding.toolbar.title.setText(getString(R.string.ask_a_doubt));

		categoryAdapter = new ForumCategoryAdapter(forumActivity, categories);
		binding.lvCategory.setAdapter(categoryAdapter);
		ListViewUtils.setListViewHeightBasedOnChildren(binding.lvCategory);
		binding.lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped category's ID is kept in a field and its name becomes the post's tag,
				// but only case 1 sends them; cases 2 and 3 ignore which row was chosen.
				selectedCategoryId = categories.get(position).getId();
				String authorType = categories.get(position).getName();

				switch (caseAskQuestion) {
					case 1:
						postForum(questionText, authorType, selectedCategoryId);
						break;
					case 2:
						// Example: with contentId 57 and question text "Why?", the request map
						// carries ContentId 57 and QuestionText "Why?" besides token and apiKey;
						// the category plays no part.
						CommonParams.Builder builder = new CommonParams.Builder();
						builder.add(userCacheManager.getToken(), "token");
						builder.add("YOUR_API_KEY", "apiKey");
						builder.add(contentId, "ContentId");
						builder.add(questionText, "QuestionText");
						CommonParams params = new CommonParams(builder);
						RestClient.getService().discussContent(params.toMap())
								.enqueue(new DiscussContentCallback(ForumActivity2.this, forumActivity, params.toString()));
						break;
					case 3:
						// Demand requests send the question as Topic with an empty Description,
						// the launch DemandType and courseId, and a fixed SuggestedContentId of
						// "0".
						CommonParams.Builder builder2 = new CommonParams.Builder();
						builder2.add(userCacheManager.getToken(), "token");
						builder2.add("YOUR_API_KEY", "apiKey");
						builder2.add(questionText, "Topic");
						builder2.add("", "Description");
						builder2.add(demandType, "DemandType");
						builder2.add(courseId, "SuggestedCourseId");
						builder2.add("0", "SuggestedContentId");
						CommonParams params2 = new CommonParams(builder2);
						RestClient.getService().saveDemand(params2.toMap())
								.enqueue(new SaveDemandCallback(ForumActivity2.this, forumActivity, params2.toString()));
						break;
				}
			}
		});

		// A nonzero classId reveals the header, the "or" row and a shortcut that posts without
		// choosing from the list, using the fixed tag and category below.
		if (classId != 0) {
			binding.tvCategoryHeader.setVisibility(View.VISIBLE);
			binding.llOr.setVisibility(View.VISIBLE);
			binding.tvAskOnly.setVisibility(View.VISIBLE);
			binding.tvAskOnly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					postForum(questionText, "Private", "141");
				}
			});
		}

		// Fetches the category rows; ChatGroupCallback receives the params object itself as well
		// as its string form.
		CommonParams.Builder builder = new CommonParams.Builder();
		builder.add(userCacheManager.getToken(), "token");
		builder.add("YOUR_API_KEY", "apiKey");
		CommonParams params = new CommonParams(builder);
		Call<ArrayList<CategoryItem>> call = RestClient.getService().getChatGroupList(params.toMap());
		String myUniqueString = params.toString();
		call.enqueue(new ChatGroupCallback(this, this, myUniqueString, params));
	}

	/**
	 * Posts sbQuestion as a forum entry with forumType fixed to "1", authorType sent as Tags and
	 * categoryId as ChatForumCategoryId. It is used both by list taps in case 1, with the
	 * category's name and ID, and by the ask-only shortcut with "Private" and "141";
	 * SaveForumPostResolver handles the reply.
	 */
	public final void postForum(String sbQuestion, String authorType, String categoryId) {
		CommonParams.Builder builder2 = new CommonParams.Builder();
		builder2.add(userCacheManager.getToken(), "token");
		builder2.add("YOUR_API_KEY", "apiKey");
		builder2.add(sbQuestion, "Post");
		builder2.add(authorType, "Tags");
		builder2.add("1", "forumType");
		builder2.add(categoryId, "ChatForumCategoryId");
		CommonParams params3 = new CommonParams(builder2);
		RestClient.getService().saveForumPost(params3.toMap())
				.enqueue(new SaveForumPostResolver(this, this, params3.toString()));
	}

	@Override
	public final void onDestroy() {
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
		// Dialogs are closed before super.onDestroy so their windows do not outlive the activity
		// that owns them.
		LoadingDialogHelper.dismiss();
		Dialog dialog = this.dialog;
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Static, so it keeps no hidden reference to the enclosing activity; it reads the shared
	 * categories list directly rather than a copy.
	 */
	public static final class ForumCategoryAdapter extends BaseAdapter {
		public final ArrayList<CategoryItem> categories;
		public final Activity activity;

		public ForumCategoryAdapter(Activity activity, ArrayList<CategoryItem> categories) {
			this.activity = activity;
			this.categories = categories;
		}

		@Override
		public final int getCount() {
			// A null list counts as empty rather than throwing.
			return categories == null ? 0 : categories.size();
		}

		@Override
		public final Object getItem(int i) {
			return categories.get(i);
		}

		@Override
		public final long getItemId(int i) {
			// The row position doubles as the item ID, so IDs change if the list is reordered.
			return i;
		}

		@Override
		public final View getView(int i, View view, ViewGroup viewGroup) {
			CategoryItem item = categories.get(i);
			// A recycled row is reused as it is; only its text is replaced below.
			if (view == null)
				view = LayoutInflater.from(activity).inflate(R.layout.item_view_category_list, null);

			TextView tvOption = view.findViewById(R.id.tvOption);
			// Names are trimmed so leading or trailing whitespace in the stored name does not show
			// in the row.
			tvOption.setText(item.getName().trim());

			return view;
		}
	}

	/**
	 * Renders htmlText into textView with every link rewritten, so a tap is routed through
	 * CommonUtil.parseUri inside the app, then finishes this activity and dismisses dialog.
	 * Example: "See <a href=\"x\">notes</a>" gives "See notes" with one URLSpan over characters 4
	 * to 9, which is swapped for a ClickableSpan over the same range.
	 */
	public final void setHtmlWithLinks(TextView textView, String htmlText) {
		CharSequence sequence = Html.fromHtml(htmlText);
		SpannableStringBuilder builder = new SpannableStringBuilder(sequence);

		// The span array is taken once before editing, so the ClickableSpans added in the loop are
		// never visited again.
		URLSpan[] urlSpans = builder.getSpans(0, sequence.length(), URLSpan.class);
		for (final URLSpan urlSpan : urlSpans) {
			int start = builder.getSpanStart(urlSpan);
			int end = builder.getSpanEnd(urlSpan);
			// Reusing the original range and flags keeps the new span behaving like the old one
			// when text is inserted at its edges.
			int flags = builder.getSpanFlags(urlSpan);

			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					CommonUtil.Companion.parseUri(Uri.parse(urlSpan.getURL()), ForumActivity2.this, "");
					finish();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			};
			builder.setSpan(clickableSpan, start, end, flags);
			// The URLSpan must go, or both spans would react to the same tap.
			builder.removeSpan(urlSpan);
		}

		textView.setText(builder);
		// Without LinkMovementMethod the TextView does not deliver taps to ClickableSpans.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
