package com.valmerix.callback;

/** A list's host hides its sections when the list has nothing left. */
public interface ActionCallback {
    void hideSections();
}
