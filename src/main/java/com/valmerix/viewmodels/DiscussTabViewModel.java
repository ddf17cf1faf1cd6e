package com.valmerix.viewmodels;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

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
}
