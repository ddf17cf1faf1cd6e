/*
 * Lists the user's enrolled courses and the top educators. In onViewCreated, the two adapters are
 * bound to the shared courses and educators lists and the view-more tap is wired. Then the
 * enrolled courses are fetched off the main thread. TopEducatorsObserver gets the course list on
 * the main thread and carries on from there. The view-more tap is what lifts the adapter's item
 * limit.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.Course.CourseActivity;
import com.valmerix.adapter.CourseListAdapter;
import com.valmerix.adapter.EducatorsAdapter;
import com.valmerix.databinding.FragmentCourseListBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Educator;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/** The user's courses (five, then "View N more") and, once they are in, the top educators. */
public class CourseListFragment extends Fragment {
    public UserCacheManager userCacheManager;
    public FragmentCourseListBinding binding;
    public final ArrayList<Course> courses = new ArrayList<>();
    public CourseListAdapter adapter;
    public final ArrayList<Educator> educators = new ArrayList<>();
    public EducatorsAdapter educatorsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCourseListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        userCacheManager = new UserCacheManager(requireContext());
        // A tap opens CourseActivity with the courseId of the course at that position in the
        // shared list.
        adapter = new CourseListAdapter(getActivity(), (position, v) -> startActivity(
                new Intent(requireContext(), CourseActivity.class).putExtra("courseId", courses.get(position).getCourseId())), courses);
        binding.rvCourses.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvCourses.setAdapter(adapter);
        educatorsAdapter = new EducatorsAdapter(getActivity(), educators);
        binding.rvTopEducators.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvTopEducators.setAdapter(educatorsAdapter);
        // The tap hides the view-more row for good and lifts itemLimit to the full size. For
        // example, with 9 courses all 9 are shown after the tap.
        binding.viewMoreLayout.setOnClickListener(v -> {
            binding.viewMoreLayout.setVisibility(View.GONE);
            // Index 4 is the fifth course, the last one shown under the limit; it now gets a
            // divider because more rows follow it. This needs at least five courses in the list.
            courses.get(4).setShowDivider(true);
            adapter.itemLimit = courses.size();
            adapter.notifyDataSetChanged();
        });
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("YOUR_API_KEY", "apiKey");
        builder.add(userCacheManager.getUserId(), "UserId");
        // The token is added through TokenBuildHelper from the cached user, alongside the API key
        // and user id already in the builder.
        CommonParams params = com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(userCacheManager, builder, "token", builder);
        // execute() blocks, so it runs on the IO scheduler and the result is delivered on the main
        // thread. Any exception, including one from a null body, reaches the observer as an error.
        Observable.fromCallable(() -> (List<Course>) RestClient.getApiService().getEnrolledCourses(params.getMap())
                        .execute().body().getEnrolledCourses())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopEducatorsObserver(this));
    }
}
