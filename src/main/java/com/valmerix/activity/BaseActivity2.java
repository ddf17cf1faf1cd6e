package com.valmerix.activity;

import android.app.Dialog;

/** The base of the screens that show a progress dialog while they wait. */
public class BaseActivity2 extends BaseActivity {
    public Dialog progressDialog;

    public void showProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.show();
    }
}
