package com.valmerix.activity;

import com.valmerix.signin_signup.ui.ChapterPercentageObserver;

/** After a phone sign-in: keeps the user's chapter progress, as after an email sign-in. */
public class ChapterPercentageSubscriber extends ChapterPercentageObserver {
    public ChapterPercentageSubscriber(OTPInputActivity activity) {
        super(activity);
    }
}
