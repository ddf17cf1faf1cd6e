package com.valmerix.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.ResponseResolver;

/** The user as the server has it after a payment: cached in place of the old copy. */
public final class UserInfoResolver extends ResponseResolver<UserData> {
    private final CourseSubFragment fragment;

    public UserInfoResolver(CourseSubFragment fragment, FragmentActivity activity, String params,
                            boolean isFinalPaymentStatus, boolean isFreeDemo) {
        super(activity, "GetUserInfo", params);
        this.fragment = fragment;
    }

    @Override
    public void success(UserData user) {
        fragment.userCacheManager.saveUserData(user);
    }
}
