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
    public static final int allcourse_doc_vid_fragment = R.layout.allcourse_doc_vid_fragment;
    public static final int activity_faq = R.layout.activity_faq;
    public static final int item_view_faq_answer = R.layout.item_view_faq_answer;
    public static final int item_view_faq_group = R.layout.item_view_faq_group;
    public static final int activity_create_course = R.layout.activity_create_course;

    public static final int bottomsheet_streakdetails = R.layout.bottomsheet_streakdetails;

    private LayoutIds() {
    }
    public static final int activity_exam_search = R.layout.activity_exam_search;
}
