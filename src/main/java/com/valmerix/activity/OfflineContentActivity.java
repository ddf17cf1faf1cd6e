/*
 * Lists the names of the courses stored through the courses content provider. Each row's
 * course_string is parsed as JSON, and only objects with a courseName add a line. The list shows
 * tvOfflineEmpty when there are none.
 */
package com.valmerix.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.R;
import com.valmerix.sqlite.CoursesContract;

import java.util.ArrayList;

/** What can be read without a connection: the courses kept on the device. */
public class OfflineContentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_content);
        ArrayList<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even if parsing a row throws. The null check covers
        // a provider that returns no cursor.
        try (Cursor cursor = getContentResolver().query(CoursesContract.CoursesTable.CONTENT_URI,
                new String[] {"course_string"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                JsonObject course = JsonParser.parseString(cursor.getString(0)).getAsJsonObject();
                if (course.has("courseName")) {
                    names.add(course.get("courseName").getAsString());
                }
            }
        }
        ListView list = findViewById(R.id.lvOfflineContent);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        TextView empty = findViewById(R.id.tvOfflineEmpty);
        list.setEmptyView(empty);
    }
}
