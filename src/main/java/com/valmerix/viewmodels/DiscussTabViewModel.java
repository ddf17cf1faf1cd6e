package com.valmerix.viewmodels;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import android.content.ContentValues;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.ContactItem;
import com.valmerix.datamodels.Course;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import com.valmerix.sqlite.ContentPageContract;

/** Lists kept on the device (as JSON, by name) for screens to show before the server answers. */
public class DiscussTabViewModel extends AndroidViewModel {
    public DiscussTabViewModel(Application application) {
        super(application);
    }

    /** The cached list of that name, or null when none is kept. */
    public MutableLiveData<String> getData(String listName) {
        MutableLiveData<String> data = new MutableLiveData<>();
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName);
        try (Cursor cursor = getApplication().getContentResolver().query(uri, new String[] {"list_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                data.setValue(cursor.getString(0));
            }
        }
        return data;
    }
    public final MutableLiveData<ArrayList<CategoryItem>> groupsLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ContactItem>> contactsLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ChatList>> recommendedLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Course>> coursesLiveData = new MutableLiveData<>();
    /** The course search's names for the kept enrolled courses and study packages. */
    public final MutableLiveData<ArrayList<Course>> enrolledCourses = coursesLiveData;
    public final MutableLiveData<ArrayList<com.valmerix.datamodels.StudyPackage>> studyPackages = new MutableLiveData<>();

    /** The explore screen's kept categories (their JSON), null when none is kept. */
    public final MutableLiveData<String> cachedData = new MutableLiveData<>();

    /** Publishes the kept list of that name (enrolled_courses, StudyPackages). */
    public void loadData(String listName) {
        loadList(listName);
    }

    /** Publishes the kept list of courses of that name (enrolled_courses), or null. */
    public void loadCourses(String listName) {
        loadList(listName);
    }
    /** The list last asked for with loadOfflineData, null when none is kept. */
    public final MutableLiveData<ArrayList<AnsweredQuestion>> offlineData = new MutableLiveData<>();

    /** Publishes the kept list of that name (group_list, contact_list or recommended_people), or null. */
    public void loadList(String listName) {
        String json = getData(listName).getValue();
        switch (listName) {
            case "group_list":
                groupsLiveData.setValue(parse(json, new TypeToken<ArrayList<CategoryItem>>() { }.getType()));
                break;
            case "contact_list":
                contactsLiveData.setValue(parse(json, new TypeToken<ArrayList<ContactItem>>() { }.getType()));
                break;
            case "recommended_people":
                recommendedLiveData.setValue(parse(json, new TypeToken<ArrayList<ChatList>>() { }.getType()));
                break;
            case "enrolled_courses":
                coursesLiveData.setValue(parse(json, new TypeToken<ArrayList<Course>>() { }.getType()));
                break;
            case "StudyPackages":
                studyPackages.setValue(parse(json, new TypeToken<ArrayList<com.valmerix.datamodels.StudyPackage>>() { }.getType()));
                break;
        }
    }

    /** The partner store's kept lists: top classes, bundles bought together, study packages. */
    public final MutableLiveData<ArrayList<Course>> topClassesLiveData = new MutableLiveData<>();
    public final MutableLiveData<com.valmerix.datamodels.BundlesResponse> bundlesBoughtTogetherLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<com.valmerix.datamodels.SearchAllItem>> studyPackagesLiveData = new MutableLiveData<>();

    /**
     * Publishes the partner store's kept list of that name (top_classes, BundlesBoughtTogether,
     * StudyPackages), or the explore screen's (ExploreScreenCategories), or null.
     */
    public void loadCachedData(String listName) {
        String json = getData(listName).getValue();
        switch (listName) {
            case "top_classes":
                topClassesLiveData.setValue(parse(json, new TypeToken<ArrayList<Course>>() { }.getType()));
                break;
            case "BundlesBoughtTogether":
                bundlesBoughtTogetherLiveData.setValue(parse(json, com.valmerix.datamodels.BundlesResponse.class));
                break;
            case "StudyPackages":
                ArrayList<com.valmerix.datamodels.StudyPackage> packages = parse(json,
                        new TypeToken<ArrayList<com.valmerix.datamodels.StudyPackage>>() { }.getType());
                studyPackagesLiveData.setValue(packages == null ? null : com.valmerix.datamodels.SearchAllItem.of(packages));
                break;
            case "ExploreScreenCategories":
                cachedData.setValue(json);
                break;
        }
    }

    public void loadOfflineData(String listName) {
        offlineData.setValue(parse(getData(listName).getValue(), new TypeToken<ArrayList<AnsweredQuestion>>() { }.getType()));
    }

    /** Keeps the server's list under listName and publishes it, unless it is the one already kept. */
    public void update(String listName, Object list) {
        String json = new Gson().toJson(list);
        if (Objects.equals(json, getData(listName).getValue())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("list_name", listName);
        values.put("list_data", json);
        Uri uri = Uri.withAppendedPath(ContentPageContract.DiscussOfflineContract.CONTENT_URI, listName);
        if (getApplication().getContentResolver().update(uri, values, null, null) == 0) {
            getApplication().getContentResolver().insert(ContentPageContract.DiscussOfflineContract.CONTENT_URI, values);
        }
        loadList(listName);
    }

    private static <T> T parse(String json, Type type) {
        return json == null ? null : new Gson().fromJson(json, type);
    }
}
