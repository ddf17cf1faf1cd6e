package com.valmerix.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The in-app web page screen, as far as these sources use it: its close button
 * (Course.ReviseClickListener, action 2) finishes it. Nothing in these sources starts it.
 */
public class WebViewActivity extends AppCompatActivity {
}
