/*
 * Decides whether app events can be processed on the device. It answers false when the SDK limits
 * event and data usage or data processing is restricted; otherwise the answer follows whether a
 * verified service intent resolves. That result is kept in RemoteServiceWrapper's shared
 * isServiceAvailable field. CrashShieldHandler guards both classes, so if either class is flagged
 * as crashing, or any step throws, the method returns false.
 */
package com.facebook.appevents.ondeviceprocessing;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class OnDeviceProcessingManager {
    public static final OnDeviceProcessingManager INSTANCE = new OnDeviceProcessingManager();
    public static final Set<String> PURCHASE_EVENT_NAMES = SetsKt.setOf("fb_mobile_purchase", "StartTrial", "Subscribe");

    public static final boolean isOnDeviceProcessingEnabled() {
        boolean serviceAvailable;
        if (CrashShieldHandler.isObjectCrashing(OnDeviceProcessingManager.class)) {
            return false;
        }
        try {
            // Either privacy setting returns false before any service lookup, so limited users
            // never trigger the intent check.
            if (FacebookSdk.getLimitEventAndDataUsage(FacebookSdk.getApplicationContext()) || Utility.isDataProcessingRestricted()) {
                return false;
            }
            RemoteServiceWrapper remoteServiceWrapper = RemoteServiceWrapper.INSTANCE;
            if (CrashShieldHandler.isObjectCrashing(RemoteServiceWrapper.class)) {
                serviceAvailable = false;
            } else {
                try {
                    // The service lookup runs once and its result is cached
                    if (RemoteServiceWrapper.isServiceAvailable == null) {
                        Context context = FacebookSdk.getApplicationContext();
                        // A null intent stores false. Because the field is then no longer null,
                        // later calls reuse false and do not retry the lookup.
                        RemoteServiceWrapper.isServiceAvailable = Boolean.valueOf(remoteServiceWrapper.getVerifiedServiceIntent(context) != null);
                    }
                    Boolean available = RemoteServiceWrapper.isServiceAvailable;
                    serviceAvailable = available != null ? available.booleanValue() : false;
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, RemoteServiceWrapper.class);
                    serviceAvailable = false;
                }
            }
            return serviceAvailable;
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, OnDeviceProcessingManager.class);
            return false;
        }
    }
}
