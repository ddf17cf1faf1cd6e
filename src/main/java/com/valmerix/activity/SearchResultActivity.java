package com.valmerix.activity;

/**
 * The search results screen. Its plainest form, which the follow buttons test for, until the
 * issue that owns search fills it.
 */
public class SearchResultActivity extends BaseActivity {
}
