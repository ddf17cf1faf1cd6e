package com.valmerix.activity;

/** Carries the OTP screen to the work that follows a phone sign-in. */
public final class OtpInputContext {
    public final OTPInputActivity this$0;

    public OtpInputContext(OTPInputActivity activity) {
        this.this$0 = activity;
    }
}
