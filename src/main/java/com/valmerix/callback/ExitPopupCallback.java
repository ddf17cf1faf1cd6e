package com.valmerix.callback;

/** The two answers to the exit popup. */
public abstract class ExitPopupCallback {
    public abstract void onPositiveClick();

    public abstract void onNegativeClick();
}
