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

    public static final int barrier = R.id.barrier;
    public static final int challege = R.id.challege;
    public static final int ivBestStreakIcon = R.id.ivBestStreakIcon;
    public static final int ivLearningDayIcon = R.id.ivLearningDayIcon;
    public static final int ivLearningTimeIcon = R.id.ivLearningTimeIcon;
    public static final int rlBestStreak = R.id.rlBestStreak;
    public static final int rlLearningDayStreak = R.id.rlLearningDayStreak;
    public static final int rlLearningTimeStreak = R.id.rlLearningTimeStreak;
    public static final int rvAttendenceDays = R.id.rvAttendenceDays;
    public static final int rvStudyCalender = R.id.rvStudyCalender;
    public static final int tvBestStreak = R.id.tvBestStreak;
    public static final int tvBestStreakValue = R.id.tvBestStreakValue;
    public static final int tv_fri = R.id.tv_fri;
    public static final int tvHeading = R.id.tvHeading;
    public static final int tvLearningDay = R.id.tvLearningDay;
    public static final int tvLearningDayValue = R.id.tvLearningDayValue;
    public static final int tvLearningTime = R.id.tvLearningTime;
    public static final int tvLearningTimeValue = R.id.tvLearningTimeValue;
    public static final int tv_mon = R.id.tv_mon;
    public static final int tvMyStreak = R.id.tvMyStreak;
    public static final int tv_sat = R.id.tv_sat;
    public static final int tvStreakContLearn = R.id.tvStreakContLearn;
    public static final int tv_sun = R.id.tv_sun;
    public static final int tv_thu = R.id.tv_thu;
    public static final int tvTodayMin = R.id.tvTodayMin;
    public static final int tv_tue = R.id.tv_tue;
    public static final int tv_wed = R.id.tv_wed;
    public static final int v_fri = R.id.v_fri;
    public static final int v_mon = R.id.v_mon;
    public static final int v_sat = R.id.v_sat;
    public static final int v_sun = R.id.v_sun;
    public static final int v_thus = R.id.v_thus;
    public static final int v_tue = R.id.v_tue;
    public static final int v_wed = R.id.v_wed;

    private ViewIds() {
    }
}
