/*
 * Holds the home screen's per-user helpers (user cache, default preferences, analytics), all built
 * from one Context, and runs the learn tab's requests. Each answer is published to a LiveData and
 * also written to the default preferences, so other screens can read the last banners and enrolled
 * courses without a request of their own. Answers arrive through ResponseResolver callbacks.
 * catNameEnrolled stays null until an enrolled-courses answer with at least one category has come
 * back.
 */
package com.valmerix.viewmodels;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import java.util.ArrayList;
import java.util.Map;

/** Home's session and the learn tab's data: the banners and the enrolled courses. */
public class HomeViewModel {
    /**
     * The same context builds the helpers below and is handed to each ResponseResolver.
     */
    private final Context context;
    private final UserCacheManager userCacheManager;
    private final SharedPreferences defaultPreferences;
    private final FirebaseAnalytics firebaseAnalytics;
    public final MutableLiveData<ArrayList<BannerAd>> bannerAds = new MutableLiveData<>();
    public final MutableLiveData<CourseDictionary> enrolledCourses = new MutableLiveData<>();
    /** The name of the user's (first) exam, from the enrolled courses' answer. */
    public String catNameEnrolled;

    public HomeViewModel(Context context) {
        this.context = context;
        userCacheManager = new UserCacheManager(context);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public UserCacheManager getUserCacheManager() {
        return userCacheManager;
    }

    public SharedPreferences getDefaultPreferences() {
        return defaultPreferences;
    }

    public String getToken() {
        return getUserCacheManager().getToken();
    }

    /** Sends the user's feedback; nothing is shown for the answer. */
    public void sendFeedback(Map<String, String> params) {
        RestClient.getApiService().sendFeedback(params).enqueue(
                new ResponseResolver<com.valmerix.datamodels.FeedbackResponse>(context, "AddFeedback", params.toString()) {
                    @Override
                    public void success(com.valmerix.datamodels.FeedbackResponse body) {
                    }
                });
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public UserData getUserData() {
        return userCacheManager.getUserData();
    }

    /**
     * Asks for the learn tab's banners. The answer replaces bannerAds and the banner_data
     * preference.
     */
    public void showLearnTabBannerAdsList(ContentResolver contentResolver, Map<String, String> params) {
        RestClient.getApiService().getLearnTabBannerAdsList(params).enqueue(
                new ResponseResolver<ArrayList<BannerAd>>(context, "getLearnTabBannerAdsList", params.toString()) {
                    @Override
                    public void success(ArrayList<BannerAd> body) {
                        // The LiveData is set before the preference is written. An empty list is
                        // stored as an empty string, not as the JSON "[]".
                        bannerAds.setValue(body);
                        // The discussion feeds add their plans banner row while banners are out.
                        defaultPreferences.edit().putString("banner_data", body.isEmpty() ? "" : new Gson().toJson(body)).apply();
                    }
                });
    }

    /**
     * Publishes the answer only after the preferences are written, so an observer of
     * enrolledCourses already finds them there. An empty or null category list leaves
     * catNameEnrolled as it was. A null course or category list is written as "[]". The one
     * categories text is stored under two keys.
     */
    public void getCourseEnrolled(Map<String, String> params) {
        RestClient.getApiService().getEnrolledCourses(params).enqueue(
                new ResponseResolver<CourseDictionary>(context, "getEnrolledCourses", params.toString()) {
                    @Override
                    public void success(CourseDictionary body) {
                        if (body.getUserCategoriesOfInterest() != null && !body.getUserCategoriesOfInterest().isEmpty()) {
                            catNameEnrolled = body.getUserCategoriesOfInterest().get(0).getCategoryName();
                        }
                        // Kept for the screens that list the user's courses and exams without asking (the courses hub's
                        // sheet and chips, the documents hub's header and chips).
                        String categories = new Gson().toJson(body.getUserCategoriesOfInterest() == null
                                ? new ArrayList<>() : body.getUserCategoriesOfInterest());
                        // apply() updates the in-memory preferences at once and writes them to
                        // disk in the background, so a read made right after sees the new values.
                        defaultPreferences.edit().putString("enrolled_course", new Gson().toJson(
                                body.getEnrolledCourses() == null ? new ArrayList<>() : body.getEnrolledCourses()))
                                .putString("CAT_ARRAYLIST", categories)
                                .putString("userCategoriesOfInterest", categories).apply();
                        enrolledCourses.setValue(body);
                    }
                });
    }
}
