package io.reactivex.rxjava3.schedulers;

import io.reactivex.rxjava3.core.Scheduler;

/** The app's scheduler constants, under the short names its callers use: both are the io scheduler. */
public final class a {
    public static final Scheduler b_4 = Schedulers.io();
    public static final Scheduler d_3 = Schedulers.io();

    private a() {
    }
}
