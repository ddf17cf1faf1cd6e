/*
 * Declares four url-encoded form POSTs that Retrofit turns into Call objects. Each sends the
 * caller's map as form fields to the path in @POST and converts the body into the declared type.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.ProfileBasicCounts;
import com.valmerix.datamodels.StreakDay;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The endpoints that RestClient.getClient() callers answer with a Call, where ApiService answers
 * the same endpoint with an Observable.
 */
public interface ApiClient {
    @FormUrlEncoded
    @POST("changePassword")
    Call<FeedbackResponse> changePassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStreakDataForDates")
    Call<ArrayList<StreakDay>> getStreakDataForDates(@FieldMap Map<String, String> params);

    /**
     * The only method here whose path has no counterpart in ApiService; the other three share
     * their paths with methods there.
     */
    @FormUrlEncoded
    @POST("getOtherProfileBasicCounts")
    Call<ProfileBasicCounts> getOtherProfileBasicCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyForCourseCreation")
    Call<FeedbackResponse> applyForCourseCreation(@FieldMap Map<String, String> params);
}
