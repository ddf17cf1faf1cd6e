/*
 * Loads the user's class groups into a list and lets the user create new ones. onCreateView builds
 * the list around the shared groups list, wires the create button and starts loadGroups straight
 * away. loadGroups sends the token and API key and, on success, replaces the whole list or shows
 * the empty text. The create sheet hands its binding and dialog to CreateClassGroupClickListener.
 * Through CreateClassGroupResolver, a successful create calls loadGroups again, so the list is
 * always reread from the server rather than edited locally.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.ClassGroupAdapter;
import com.valmerix.databinding.CreateClassDialogBinding;
import com.valmerix.datamodels.ClassGroup;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;

/** The user's class groups, and the button that creates one. */
public class ClassGroupFragment extends Fragment {
    public FirebaseAnalytics firebaseAnalytics;
    public UserCacheManager userCacheManager;
    /**
     * The adapter holds this list itself, so clearing and refilling it, then notifying, is how the
     * rows change.
     */
    public final ArrayList<ClassGroup> groups = new ArrayList<>();
    public ClassGroupAdapter adapter;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_group, container, false);
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        userCacheManager = new UserCacheManager(requireActivity());
        emptyText = view.findViewById(R.id.tvEmptyClasses);
        RecyclerView list = view.findViewById(R.id.rvClassGroups);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassGroupAdapter(requireActivity(), groups, this);
        list.setAdapter(adapter);
        // Tapping the button only opens the create sheet; nothing is sent until that sheet's own
        // create button is pressed.
        view.findViewById(R.id.btnCreateClass).setOnClickListener(v -> showCreateDialog());
        loadGroups();
        return view;
    }

    private void showCreateDialog() {
        // The analytics event is logged each time the create sheet opens, whether or not a class
        // is created.
        firebaseAnalytics.logEvent("gp_create_popup", null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        CreateClassDialogBinding binding = CreateClassDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.btnCreate.setOnClickListener(new CreateClassGroupClickListener(this, binding, dialog));
        dialog.show();
    }

    /**
     * The method is public so that the create resolver can reload after a successful create.
     */
    public void loadGroups() {
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add(userCacheManager.getToken(), "token");
        builder.add("YOUR_API_KEY", "apiKey");
        CommonParams params = new CommonParams(builder);
        RestClient.getApiService().getClassGroups(params.getMap()).enqueue(
                new ResponseResolver<ArrayList<ClassGroup>>(getActivity(), "ClassGroups", params.toString()) {
                    @Override
                    public void success(ArrayList<ClassGroup> body) {
                        // The answer can arrive after the fragment has left its activity. In that
                        // case the views are left alone.
                        if (!isAdded()) {
                            return;
                        }
                        groups.clear();
                        groups.addAll(body);
                        adapter.notifyDataSetChanged();
                        // The empty text shows exactly when the server returned no groups.
                        emptyText.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        if (isAdded()) {
                            // On failure the empty text is reused to carry the server's error
                            // message.
                            emptyText.setText(error.getMessage());
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
