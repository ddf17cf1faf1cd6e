/*
 * Lists one user's documents from one of two endpoints, chosen by the "api_type" argument: 0 for
 * uploaded content and 1 for rated content, with pull-to-refresh. onCreateView and onRefresh both
 * reset lastDocumentDate to "0" and call fetchDocuments. fetchDocuments' callbacks replace
 * contents and hand over to onDataLoaded, which settles the spinner, the refresh indicator and the
 * empty text. Any other type sends no request.
 */
package com.valmerix.fragment;

import com.valmerix.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.adapter.DocumentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CommonUtil;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserCacheManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class DocumentTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    /**
     * The same list is set on the adapter in onCreateView, and both success callbacks refill it in
     * place.
     */
    public ArrayList<Content> contents;
    public DocumentAdapter adapter;
    public ProgressWheel progressWheel;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyText;
    public RelativeLayout emptyLayout;
    /**
     * Sent as the date cursor. This code only ever sets it to "0", so every call requests the list
     * from the start.
     */
    public String lastDocumentDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_document, container, false);
        contents = new ArrayList<>();

        recyclerView = view.findViewById(R.id.lvCustomList);
        FragmentActivity activity = getActivity();
        // The adapter is configured through its fields, and the same "My Rated Content" source tag
        // is used for both types.
        DocumentAdapter documentAdapter = new DocumentAdapter();
        documentAdapter.context = activity;
        documentAdapter.contents = contents;
        documentAdapter.source = "My Rated Content";
        documentAdapter.analytics = FirebaseAnalytics.getInstance(activity);
        adapter = documentAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        progressWheel = view.findViewById(R.id.progress_wheel);
        emptyLayout = view.findViewById(R.id.rlPlaceholder);
        emptyText = view.findViewById(R.id.tvPlaceholder);

        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        // Without arguments no fetch runs, and the list stays empty.
        if (getArguments() != null) {
            String userId = getArguments().getString("user_id", "");
            int type = getArguments().getInt("api_type");
            lastDocumentDate = "0";
            fetchDocuments(type, userId);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Reads the arguments again without a null check, so this relies on the fragment having
        // been created with arguments.
        lastDocumentDate = "0";
        fetchDocuments(getArguments().getInt("api_type"), getArguments().getString("user_id"));
    }

    public void fetchDocuments(int type, String userId) {
        // The spinner and a quote are shown only on an empty list; a refresh over existing items
        // relies on the swipe indicator instead.
        if (contents.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(CommonUtil.Companion.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        CommonParams.Builder builder = com.valmerix.retrofit2.ParamsBuilderFactory.builderOf("apiKey", "YOUR_API_KEY");
        builder.add(UserCacheManager.Companion.getInstance(getActivity()).getToken(), "token");
        builder.add(userId, "userId");
        // The same cursor is sent as "lastUpldDT" for uploads and as "lastRatedDT" for ratings.
        if (type == 0) {
            builder.add(lastDocumentDate, "lastUpldDT");
        } else {
            builder.add(lastDocumentDate, "lastRatedDT");
        }

        if (type == 0) {
            // CommonParams is built twice from the same builder, once for the request map and once
            // for the text passed to the resolver.
            RestClient.getApiService().getUploadedContent(new CommonParams(builder).getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "UploadedDocs", new CommonParams(builder).toString()) {
                @Override
                public void success(ArrayList<Content> contentArrayList) {
                    // The isAdded check drops a response that arrives after the fragment is
                    // detached, since onDataLoaded touches its views.
                    if (isAdded()) {
                        // Each response replaces the whole list rather than appending to it.
                        contents.clear();
                        contents.addAll(contentArrayList);
                        onDataLoaded(DocumentTabFragment.this, type);
                    }
                }

                @Override
                public void failure(APIError error) {
                    // On failure the current contents are kept, and the error message is shown in
                    // the placeholder with the spinner stopped.
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(error.getMessage());
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                }
            });

        } else if (type == 1) {
            RestClient.getApiService().getRatedContent(new CommonParams(builder).getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "RatedDocs", new CommonParams(builder).toString()) {
                @Override
                public void success(ArrayList<Content> contentArrayList1) {
                    if (isAdded()) {
                        contents.clear();
                        contents.addAll(contentArrayList1);
                        onDataLoaded(DocumentTabFragment.this, type);
                    }
                }

                @Override
                public void failure(APIError error) {
                    swipeRefresh.setRefreshing(false);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(error.getMessage());
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Static helper shared by both success callbacks; it always stops the spinner and the swipe
     * indicator before choosing between the empty text and the list.
     */
    public static void onDataLoaded(DocumentTabFragment fragment, int type) {
        fragment.progressWheel.stopSpinning();
        fragment.progressWheel.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);

        if (fragment.contents.size() == 0) {
            fragment.adapter.notifyDataSetChanged();
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            // The empty message depends on the type: no uploaded documents for 0, no rated
            // documents for 1.
            if (type == 0) {
                fragment.emptyText.setText(R.string.no_uploaded_documents);
            } else if (type == 1) {
                fragment.emptyText.setText(R.string.not_rated_documents);
            }
        } else {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.emptyText.setText("");
            // The adapter is notified in both branches, whether or not the list has items.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
