package com.valmerix.activity;

/** The base that Hilt generates for MySavedListActivity; nothing is injected into that screen. */
public abstract class Hilt_MySavedListActivity extends BaseActivity {
}
