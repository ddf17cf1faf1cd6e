package com.valmerix;

/** The app's view ids under the names the code uses. */
public final class ViewIds {
    public static final int pb = R.id.pb;
    public static final int tvProgress = R.id.tvProgress;
    public static final int tvWelcome = R.id.tvWelcome;
    public static final int customPlaceholder = R.id.customPlaceholder;
    public static final int rvNotifications = R.id.rvNotifications;
    public static final int toolbar = R.id.toolbar;
    public static final int btnSend = R.id.btnSend;
    public static final int ccp = R.id.ccp;
    public static final int etPhoneNumber = R.id.etPhoneNumber;
    public static final int ivLogo = R.id.ivLogo;
    public static final int rlPlaceholder = R.id.rlPlaceholder;
    public static final int tvBack = R.id.tvBack;
    public static final int et1 = R.id.et1;
    public static final int tvSkipForNow = R.id.tvSkipForNow;
    public static final int tvResend = R.id.tvResend;
    public static final int tvTimer = R.id.tvTimer;
    public static final int tvWrong = R.id.tvWrong;
    public static final int tvContinue = R.id.tvContinue;
    public static final int tvPhoneNumber = R.id.tvPhoneNumber;
    public static final int countryCodePicker = R.id.countryCodePicker;
    public static final int cvDone = R.id.cvDone;
    public static final int etPhone = R.id.etPhone;
    public static final int llPhoneInput = R.id.llPhoneInput;
    public static final int llPhoneSuccess = R.id.llPhoneSuccess;
    public static final int tvSubHeader = R.id.tvSubHeader;
    public static final int tvVerifyNumberH1 = R.id.tvVerifyNumberH1;
    public static final int tvSkip = R.id.tvSkip;
    public static final int tvTitle = R.id.tvTitle;
    public static final int mScroll = R.id.mScroll;
    public static final int progress_wheel = R.id.progress_wheel;
    public static final int llNoInternet = R.id.llNoInternet;
    public static final int tvPlaceholder = R.id.tvPlaceholder;
    public static final int tvTryAgain = R.id.tvTryAgain;
    public static final int tvDeleteAccount = R.id.tvDeleteAccount;
    public static final int btnOk = R.id.btnOk;
    public static final int ivBackButton = R.id.ivBackButton;
    public static final int lvCategories = R.id.lvCategories;
    public static final int elvFaqs = R.id.elvFaqs;
    public static final int tvFaqAnswer = R.id.tvFaqAnswer;
    public static final int tvFaqQuestion = R.id.tvFaqQuestion;
    public static final int ivArrow = R.id.ivArrow;
    public static final int rgRole = R.id.rgRole;
    public static final int etName = R.id.etName;
    public static final int etEmail = R.id.etEmail;
    public static final int etTitle = R.id.etTitle;
    public static final int etQualifications = R.id.etQualifications;
    public static final int etMessage = R.id.etMessage;
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int rbStudent = R.id.rbStudent;
    public static final int rbTeacher = R.id.rbTeacher;

    private ViewIds() {
    }
    public static final int ivSearch = R.id.ivSearch;
    public static final int tvGoBackExplore = R.id.tvGoBackExplore;
}
