package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;

/**
 * The screen shown when the app can't go on: "Something went wrong" and a button that starts the
 * app again from its launcher. Nothing in these sources starts it.
 */
public class ErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button restart = new Button(this);
        restart.setText(R.string.something_went_wrong);
        restart.setOnClickListener(new ClickHandler(this, 1));
        setContentView(restart);
    }

    /** Starts the app again from its launcher, leaving this screen. */
    public static void handleClick(ErrorActivity activity, View view) {
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start != null) {
            activity.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        activity.finish();
    }
}
