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
    public static final int activity_test_detail_table = R.layout.activity_test_detail_table;
    public static final int fragment_class_answer = R.layout.fragment_class_answer;
    public static final int fragment_class_attempted_test = R.layout.fragment_class_attempted_test;
    public static final int fragment_class_enrolled_test = R.layout.fragment_class_enrolled_test;
    public static final int fragment_follow = R.layout.fragment_follow;
    public static final int fragment_tab_document = R.layout.fragment_tab_document;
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
    public static final int feedback_dvtc_dialog = R.layout.feedback_dvtc_dialog;
    public static final int activity_contact_chat = R.layout.activity_contact_chat;
    public static final int activity_discus_questions = R.layout.activity_discus_questions;
    public static final int activity_discuss_tabs = R.layout.activity_discuss_tabs;
    public static final int activity_editor = R.layout.activity_editor;
    public static final int activity_question = R.layout.activity_question;
    public static final int activity_replies = R.layout.activity_replies;
    public static final int activity_search_result = R.layout.activity_search_result;
    public static final int activity_view_answers = R.layout.activity_view_answers;
    public static final int dialog_answer_share = R.layout.dialog_answer_share;
    public static final int dialog_unattempted_test = R.layout.dialog_unattempted_test;
    public static final int fragment_my_answer = R.layout.fragment_my_answer;
    public static final int fragment_recent_question = R.layout.fragment_recent_question;
    public static final int fragment_test_discussion = R.layout.fragment_test_discussion;
    public static final int layout_filter_resyclerv_bottomsheet = R.layout.layout_filter_resyclerv_bottomsheet;
    public static final int activity_marked_for_review = R.layout.activity_marked_for_review;
    public static final int fragment_search_test = R.layout.fragment_search_test;
    public static final int activity_dynamic_popular_test = R.layout.activity_dynamic_popular_test;
    public static final int activity_dynamic_test = R.layout.activity_dynamic_test;
    public static final int item_view_ques_count = R.layout.item_view_ques_count;
    public static final int activity_gift_main = R.layout.activity_gift_main;
    public static final int activity_subscription_payment_base = R.layout.activity_subscription_payment_base;
    public static final int dialog_progress = R.layout.dialog_progress;
    public static final int fragment_recommended_doc = R.layout.fragment_recommended_doc;
    public static final int activity_ask_valmerix_ai = R.layout.activity_ask_valmerix_ai;
    public static final int fragment_explore_course = R.layout.fragment_explore_course;
}
