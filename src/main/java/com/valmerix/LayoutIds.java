package com.valmerix;

/** The app's layout ids under the names the code uses. */
public final class LayoutIds {
    public static final int activity_download_apk = R.layout.activity_download_apk;
    public static final int activity_home = R.layout.activity_home;
    public static final int activity_notification = R.layout.activity_notification;
    public static final int activity_notification_reciever = R.layout.activity_notification_reciever;
    public static final int activity_login_otp = R.layout.activity_login_otp;
    public static final int activity_otpinput = R.layout.activity_otpinput;
    public static final int activity_phone_input = R.layout.activity_phone_input;
    public static final int activity_payment_base = R.layout.activity_payment_base;

    private LayoutIds() {
    }
    public static final int activity_exam_search = R.layout.activity_exam_search;
}
