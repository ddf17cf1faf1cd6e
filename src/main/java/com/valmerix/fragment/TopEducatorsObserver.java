/*
 * Observes a user's course list for CourseListFragment and shows up to five courses, with a "View
 * N more" link for the rest. onNext fills fragment.courses and caps the adapter through itemLimit,
 * or hides both layouts when the list is empty. onComplete then requests top educators with the
 * API key and token and delivers them to TopEducatorsSubscriber on the main thread. onError only
 * reads the message, and onSubscribe does nothing.
 */
package com.valmerix.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valmerix.datamodels.Course;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TopEducatorsObserver implements Observer {
  public final CourseListFragment fragment;

  public TopEducatorsObserver(CourseListFragment courseListFragment) {
    this.fragment = courseListFragment;
  }

  /**
   * Runs only after the course stream finishes, so the top-educators request always follows the
   * course list.
   */
  public final void onComplete() {
    CourseListFragment fragment = this.fragment;
    CommonParams.Builder builder = new CommonParams.Builder();
    builder.add("YOUR_API_KEY", "apiKey");

    // The builder is passed to TokenBuildHelper with the user cache and the key "token", and the
    // map of the result is sent.
    RestClient.getRxApiService().getTopEducators(com.valmerix.retrofit2.TokenBuildHelper.buildWithToken(fragment.userCacheManager, builder, "token", builder).getMap())
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TopEducatorsSubscriber(fragment, 1));
  }

  public final void onError(Throwable throwable) {
    throwable.getMessage();
  }

  public final void onNext(Object obj) {
    // The unchecked cast requires the upstream to emit a List of Course.
    List<Course> myCoursesList = (List) obj;
    CourseListFragment fragment = this.fragment;
    // An empty list hides both layouts and leaves fragment.courses and the adapter as they were.
    if (myCoursesList.size() == 0) {
      fragment.binding.viewMoreLayout.setVisibility(View.GONE);
      fragment.binding.coursesLayout.setVisibility(View.GONE);
      return;
    }

    HashMap<String, Integer> map = new HashMap<>();
    ArrayList<String> arrayList = new ArrayList<>();

    for (Course course : myCoursesList) {
      // arrayList keeps distinct non-empty exam names in first-seen order.
      if (!TextUtils.isEmpty(course.getExamName()) && !arrayList.contains(course.getExamName()))
        arrayList.add(course.getExamName());

      // Only courses with both an exam name and a category id are counted per exam name.
      if (!TextUtils.isEmpty(course.getExamName()) && !TextUtils.isEmpty(course.getCategoryId())) {

        int count = 0;
        if (map.get(course.getExamName()) != null)
          count = map.get(course.getExamName());
        map.put(course.getExamName(), count + 1);
      }

    }
    Map.Entry<String, Integer> maxEntry = null;
    for (Map.Entry<String, Integer> entry : map.entrySet()) {
      // The strict greater-than keeps the first of tied counts in HashMap iteration order. For
      // example, {A=2, B=3} picks B.
      if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
        maxEntry = entry;
      }
    }

    if (maxEntry != null) {
      // Keeps the text before the first '+', so "X+Y" gives "X".
      String examName = maxEntry.getKey().split("\\+")[0];
    }

    // Clearing first stops courses from an earlier emission from piling up.
    fragment.courses.clear();
    int limit;
    // With 8 courses, leftItem is 3 and limit is 5. The link reads "View 3 more", and the fifth
    // item (index 4) loses its divider.
    if (myCoursesList.size() > 5) {
      int leftItem = myCoursesList.size() - 5;
      limit = 5;
      myCoursesList.get(4).setShowDivider(false);
      fragment.binding.tvViewMore.setText(String.format(Locale.ROOT, "View %d more", leftItem));
      fragment.binding.viewMoreLayout.setVisibility(View.VISIBLE);
    } else {
      limit = myCoursesList.size();
      fragment.binding.viewMoreLayout.setVisibility(View.GONE);
    }

    // The full list is stored, and itemLimit alone caps how many the adapter is told to show.
    fragment.courses.addAll(myCoursesList);
    fragment.adapter.itemLimit = limit;
    fragment.adapter.notifyDataSetChanged();
    fragment.binding.coursesLayout.setVisibility(View.VISIBLE);

  }

  public final void onSubscribe(Disposable disposable) {
  }
}
