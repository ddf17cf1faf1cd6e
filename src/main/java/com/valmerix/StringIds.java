package com.valmerix;

/** The app's string ids under the names the code uses. */
public final class StringIds {
    public static final int ok = R.string.ok;
    public static final int yes = R.string.yes;
    public static final int no = R.string.no;
    public static final int downloading = R.string.downloading;
    public static final int download_completed = R.string.download_completed;
    public static final int welcome_user = R.string.welcome_user;
    public static final int title_activity_notification = R.string.title_activity_notification;
    public static final int whats_new = R.string.whats_new;
    public static final int google_login_cancelled = R.string.google_login_cancelled;
    public static final int something_went_wrong = R.string.something_went_wrong;
    public static final int cancel = R.string.cancel;
    public static final int default_web_client_id = R.string.default_web_client_id;
    public static final int signin_up = R.string.signin_up;
    public static final int signin_in = R.string.signin_in;
    public static final int error_invalid_phone_number = R.string.error_invalid_phone_number;
    public static final int okay = R.string.okay;
    public static final int please_enter_a_valid_otp = R.string.please_enter_a_valid_otp;
    public static final int wrong_otp = R.string.wrong_otp;
    public static final int error = R.string.error;
    public static final int enter_otp = R.string.enter_otp;
    public static final int retry = R.string.retry;
    public static final int all_notes_videos_amp_tests = R.string.all_notes_videos_amp_tests;
    public static final int transaction_success = R.string.transaction_success;
    public static final int unlock_all_tests_videos_and_notes = R.string.unlock_all_tests_videos_and_notes;
    public static final int transaction_failed = R.string.transaction_failed;
    public static final int please_enter_old_password = R.string.please_enter_old_password;
    public static final int please_enter_new_password = R.string.please_enter_new_password;
    public static final int must_be_greater_than_5_character = R.string.must_be_greater_than_5_character;
    public static final int please_re_enter_new_password = R.string.please_re_enter_new_password;
    public static final int password_mismatch = R.string.password_mismatch;
    public static final int select_a_course_to_view_Docs_red = R.string.select_a_course_to_view_Docs_red;
    public static final int no_documents_found = R.string.no_documents_found;
    public static final int faqs = R.string.faqs;
    public static final int want_to_create_a_course = R.string.want_to_create_a_course;
    public static final int error_phone_number_field_empty = R.string.error_phone_number_field_empty;
    public static final int error_purpose_enter = R.string.error_purpose_enter;
    public static final int your_message_atleast_15_char = R.string.your_message_atleast_15_char;
    public static final int enter_phone_number = R.string.enter_phone_number;
    public static final int verify = R.string.verify;
    public static final int change = R.string.change;
    public static final int feedback_success_message = R.string.feedback_success_message;

    private StringIds() {
    }
    public static final int answer = R.string.answer;
    public static final int comment = R.string.comment;
    public static final int comment_by = R.string.comment_by;
    public static final int confirm = R.string.confirm;
    public static final int discuss = R.string.discuss;
    public static final int discuss_question = R.string.discuss_question;
    public static final int edit = R.string.edit;
    public static final int error_field_required = R.string.error_field_required;
    public static final int error_internet_connection = R.string.error_internet_connection;
    public static final int insert_link = R.string.insert_link;
    public static final int invite_link = R.string.invite_link;
    public static final int loading = R.string.loading;
    public static final int my_answers = R.string.my_answers;
    public static final int no_more_feed_for_today = R.string.no_more_feed_for_today;
    public static final int nothing_here_yet = R.string.nothing_here_yet;
    public static final int paste_link = R.string.paste_link;
    public static final int plans_banner = R.string.plans_banner;
    public static final int please_enter_valid_link = R.string.please_enter_valid_link;
    public static final int post = R.string.post;
    public static final int recent = R.string.recent;
    public static final int recent_answers = R.string.recent_answers;
    public static final int report = R.string.report;
    public static final int report_post = R.string.report_post;
    public static final int report_sent = R.string.report_sent;
    public static final int save = R.string.save;
    public static final int share = R.string.share;
    public static final int view_recent_questions = R.string.view_recent_questions;
    public static final int you_havnt_answered_any_q = R.string.you_havnt_answered_any_q;
    public static final int ask_a_doubt = R.string.ask_a_doubt;
    public static final int my_messages = R.string.my_messages;
}
