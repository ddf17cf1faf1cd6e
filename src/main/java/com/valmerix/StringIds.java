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

    private StringIds() {
    }
    public static final int no_results_found_for = R.string.no_results_found_for;
    public static final int you_can_try_again = R.string.you_can_try_again;
}
