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

    private ViewIds() {
    }
    public static final int ivBackButton = R.id.ivBackButton;
    public static final int ivSearch = R.id.ivSearch;
    public static final int tvGoBackExplore = R.id.tvGoBackExplore;
}
