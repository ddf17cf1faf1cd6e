/*
 * Declares the app's server endpoints for Retrofit. Every method is a POST to the path in its
 * annotation: most send the caller's map as url-encoded form fields, and two send multipart parts.
 * A returned Call must be executed or enqueued by the caller and runs once, while an Observable
 * sends its request only when subscribed, again on each new subscription. Each body is converted
 * into the declared type, either a data model or a raw Gson JsonObject or JsonArray tree. Callers
 * reach it through RestClient.getApiService(), for example the plans screen with
 * fetchSubscriptionPlans and getRazorpayKey, and the payment screen with getUserInfo after a
 * payment.
 */
package com.valmerix.retrofit2;

import com.valmerix.datamodels.AnsweredQuestion;
import com.valmerix.datamodels.AttemptedQuestionsResponse;
import com.valmerix.datamodels.CategoryItem;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.ContactItem;
import com.valmerix.datamodels.DiscussionResponse;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.datamodels.TimelineResponse;
import com.valmerix.datamodels.UserLevel;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import com.valmerix.datamodels.AppUpdateInfo;
import com.valmerix.datamodels.ClassGroup;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.model.ExamSearchModel;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.CourseDetailsResponse;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.datamodels.ScheduleCallResponse;
import com.valmerix.datamodels.LearningStats;
import com.valmerix.datamodels.FaqCategory;
import com.valmerix.datamodels.NotificationItem;
import com.valmerix.datamodels.PeopleItem;
import com.valmerix.datamodels.PeopleUser;
import com.valmerix.datamodels.TeacherCoursesResponse;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UnAttemptedTestResponse;
import com.valmerix.datamodels.WeakTopicTestData;
import com.valmerix.model.SaveDoubtList;
import com.valmerix.datamodels.OneTimeAttemptResponse;
import com.valmerix.datamodels.QuizAttempt;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.datamodels.StreakDay;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.UserLevelDetails;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.datamodels.TransactionDetails;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import okhttp3.MultipartBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The server's endpoints, answered with a Call or an Observable; each is a form post to the path
 * of its name.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("checkAppUpdates")
    Call<AppUpdateInfo> checkAppUpdates(@FieldMap Map<String, String> params);

    /**
     * Logs in from a stored token and answers with the same UserData model as signUp, getUserInfo
     * and the Observable login endpoints.
     */
    @FormUrlEncoded
    @POST("tokenLogin")
    Call<UserData> tokenLogin(@FieldMap Map<String, String> params);

    /**
     * A Call sends one request when executed or enqueued; repeating it needs clone(), since a Call
     * that was already run throws on reuse.
     */
    @FormUrlEncoded
    @POST("getAllCourseDetails")
    Call<CourseDetailsResponse> getAllCourseDetails(@FieldMap Map<String, String> params);

    /**
     * PlansPurchaseFragment.sendContactRequest posts token, apiKey, screen_name and message here
     * and toasts the message of the returned FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("sendFeedback")
    Call<FeedbackResponse> sendFeedback(@FieldMap Map<String, String> params);

    /**
     * Answered as FeedbackResponse, the plain reply type shared by many of the write endpoints in
     * this interface.
     */
    @FormUrlEncoded
    @POST("enrollCategoryCourses")
    Call<FeedbackResponse> enrollCategoryCourses(@FieldMap Map<String, String> params);

    /**
     * After a payment, PaymentOtherOptionActivity sends token, apiKey and paymentId here and saves
     * the UserData it gets back.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserData> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * Gson fills the ArrayList from a JSON array body; an object body would fail conversion.
     */
    @FormUrlEncoded
    @POST("getNotifications")
    Call<ArrayList<NotificationItem>> getNotifications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markNotificationRead")
    Call<FeedbackResponse> markNotificationRead(@FieldMap Map<String, String> params);

    /**
     * Answered as ApiResponse, a status and message model, instead of FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("saveNotificationClick")
    Call<ApiResponse> saveNotificationClick(@FieldMap Map<String, String> params);

    /**
     * As an Observable, nothing is sent until subscription. With the RxJava 3 adapter, a non-2xx
     * reply arrives as an HttpException in onError.
     */
    @FormUrlEncoded
    @POST("signIn")
    Observable<UserData> signIn(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("socialLogin")
    Observable<UserData> socialLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("insertDeviceInfo")
    Call<FeedbackResponse> insertDeviceInfo(@FieldMap Map<String, String> params);

    /**
     * JsonObject keeps the reply as an untyped Gson tree that callers read field by field; a
     * top-level JSON array would not convert.
     */
    @FormUrlEncoded
    @POST("getSharedPreferences")
    Observable<JsonObject> getSharedPreferences(@FieldMap Map<String, String> params);

    /**
     * JsonArray is the array counterpart of the untyped replies, used when the body is a bare
     * list.
     */
    @FormUrlEncoded
    @POST("getChapterPercentage")
    Observable<JsonArray> getChapterPercentage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<FeedbackResponse> forgotPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signUp")
    Call<UserData> signUp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("generateOTPForLogin")
    Observable<FeedbackResponse> generateOTPForLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("loginWithPhone")
    Observable<UserData> loginWithPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("generateCode")
    Observable<FeedbackResponse> generateCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("validateOTP")
    Observable<FeedbackResponse> validateOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateUserPhone")
    Call<FeedbackResponse> updateUserPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserCurrencyTypeAndSymbol")
    Observable<JsonObject> getUserCurrencyTypeAndSymbol(@FieldMap Map<String, String> params);

    /**
     * CommonResponse is not imported, so it resolves from this package.
     */
    @FormUrlEncoded
    @POST("getStudyContent")
    Observable<CommonResponse> getStudyContent(@FieldMap Map<String, String> params);

    /**
     * Same path as ApiClient.getStreakDataForDates, which is a Call there; both expect a JSON
     * array of StreakDay.
     */
    @FormUrlEncoded
    @POST("getStreakDataForDates")
    Observable<ArrayList<StreakDay>> getStreakDataForDates(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLearningStatsNew")
    Observable<LearningStats> getLearningStatsNew(@FieldMap Map<String, String> params);

    /**
     * Declares the same path and Call type as ApiClient.changePassword.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<FeedbackResponse> changePassword(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("discussQuestion")
    Call<FeedbackResponse> discussQuestion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestFilters")
    Observable<ArrayList<String>> getAttemptedTestFilters(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTestFiltersQuestions")
    Observable<AttemptedQuestionsResponse> getAttemptedTestFiltersQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getChatGroupList")
    Call<ArrayList<CategoryItem>> getChatGroupList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveForumPost")
    Call<FeedbackResponse> saveForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("discussContent")
    Call<FeedbackResponse> discussContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveDemand")
    Call<FeedbackResponse> saveDemand(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveClassMessage")
    Call<FeedbackResponse> saveClassMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserLevelDetails")
    Observable<UserLevelDetails> getUserLevelDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getChatPeopleList")
    Call<ArrayList<ContactItem>> getChatPeopleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedPeople")
    Call<ArrayList<ChatList>> getRecommendedPeople(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateForumPost")
    Call<FeedbackResponse> updateForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createWebUrl")
    Call<FeedbackResponse> createWebUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getYouTubeVideoTitle")
    Call<FeedbackResponse> getYouTubeVideoTitle(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDifficultQuestions")
    Call<ArrayList<AnsweredQuestion>> getDifficultQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentQuestions")
    Call<ArrayList<AnsweredQuestion>> getRecentQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecentAnsweredQuestions")
    Call<ArrayList<AnsweredQuestion>> getRecentAnsweredQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserProfileTimelineForum")
    Call<TimelineResponse> getUserProfileTimelineForum(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDiscuss")
    Observable<DiscussionResponse> getDiscuss(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportForumPost")
    Call<FeedbackResponse> reportForumPost(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getForumPost")
    Call<ArrayList<PeopleUser>> getForumPost(@FieldMap Map<String, String> params);

    @Multipart
    @POST("uploadImage")
    Call<FeedbackResponse> uploadImage(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);

    /**
     * fetchBasicUserInfo through followUnFollowRequest all return JsonObject, leaving parsing to
     * each caller.
     */
    @FormUrlEncoded
    @POST("fetchBasicUserInfo")
    Call<JsonObject> fetchBasicUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchCommonCounts")
    Call<JsonObject> fetchCommonCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("fetchTeacherUploadedData")
    Call<JsonObject> fetchTeacherUploadedData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("otherProfileTopResult")
    Call<JsonObject> otherProfileTopResult(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("blockUser")
    Call<JsonObject> blockUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("unblockUser")
    Call<JsonObject> unblockUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("followUnFollowRequest")
    Call<JsonObject> followUnFollowRequest(@FieldMap Map<String, String> params);

    /**
     * userTimeline, createdCourses and categoryCourses answer with a bare JsonArray.
     */
    @FormUrlEncoded
    @POST("userTimeline")
    Call<JsonArray> userTimeline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createdCourses")
    Call<JsonArray> createdCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("categoryCourses")
    Call<JsonArray> categoryCourses(@FieldMap Map<String, String> params);

    /**
     * Call<String>: the body is read as a String by whichever converter the Retrofit instance
     * carries.
     */
    @FormUrlEncoded
    @POST("followUnFollow")
    Call<String> followUnFollow(@FieldMap Map<String, String> params);

    /**
     * The path is sent exactly as written, capital R included.
     */
    @FormUrlEncoded
    @POST("RemoveMyFollower")
    Call<String> RemoveMyFollower(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFollowers")
    Call<ArrayList<PeopleItem>> getFollowers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFollowing")
    Call<ArrayList<PeopleItem>> getFollowing(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchPeople")
    Call<ArrayList<PeopleItem>> searchPeople(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUploadedContent")
    Call<ArrayList<Content>> getUploadedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRatedContent")
    Call<ArrayList<Content>> getRatedContent(@FieldMap Map<String, String> params);

    /**
     * Same path as getRatedContent: both send the same request, and only the way the caller runs
     * it differs.
     */
    @FormUrlEncoded
    @POST("getRatedContent")
    Observable<ArrayList<Content>> getRatedContentRx(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getViewedContent")
    Observable<ArrayList<Content>> getViewedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTeacherCreatedCourse")
    Call<TeacherCoursesResponse> getTeacherCreatedCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserTimeline")
    Call<ArrayList<AnsweredQuestion>> getUserTimeline(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("saveFacebookContacts")
    Call<FeedbackResponse> saveFacebookContacts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("reportUser")
    Call<FeedbackResponse> reportUser(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateProfile")
    Call<FeedbackResponse> updateProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createClassGroup")
    Call<FeedbackResponse> createClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("joinClassGroup")
    Call<FeedbackResponse> joinClassGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAttemptedTests")
    Call<ArrayList<Test>> getAttemptedTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTestFromEnrolledCourses")
    Call<ArrayList<Test>> getTestFromEnrolledCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getClassQuestionsAnswered")
    Call<ArrayList<PeopleUser>> getClassQuestionsAnswered(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getClassTestDetails")
    Call<ClassTestDetails> getClassTestDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getClassGroups")
    Call<ArrayList<ClassGroup>> getClassGroups(@FieldMap Map<String, String> params);

    /**
     * Same three-part layout as uploadImage, posted to uploadProfileImage.
     */
    @Multipart
    @POST("uploadProfileImage")
    Call<FeedbackResponse> uploadProfileImage(@Part MultipartBody.Part file, @Part MultipartBody.Part apiKey, @Part MultipartBody.Part token);

    @FormUrlEncoded
    @POST("getEnrolledCourses")
    Call<CourseDictionary> getEnrolledCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeEnrolledCourse")
    Call<FeedbackResponse> removeEnrolledCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("changeAddRemoveCategory")
    Call<FeedbackResponse> changeAddRemoveCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeEnrolledCategoryCourse")
    Call<FeedbackResponse> removeEnrolledCategoryCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getExamSearch")
    Call<ArrayList<ExamSearchModel>> getExamSearch(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getLearnTabBannerAdsList")
    Call<ArrayList<BannerAd>> getLearnTabBannerAdsList(@FieldMap Map<String, String> params);

    /**
     * Declared as List rather than ArrayList; Gson still builds a list from the array body.
     */
    @FormUrlEncoded
    @POST("getTopEducators")
    Observable<List<com.valmerix.datamodels.Educator>> getTopEducators(@FieldMap Map<String, String> params);

    /**
     * The fully qualified Test here is the same class imported at the top, as is Content in
     * searchContent.
     */
    @FormUrlEncoded
    @POST("searchTest")
    Observable<ArrayList<com.valmerix.datamodels.Test>> searchTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchContent")
    Observable<ArrayList<com.valmerix.datamodels.Content>> searchContent(@FieldMap Map<String, String> params);

    /**
     * CourseListResponse is also the reply of getRecommendedPartnerCoursesList and
     * getExploreCourseSubcategoryCourseList_Pagination.
     */
    @FormUrlEncoded
    @POST("getCategoriesCoursesList_Pagination")
    Observable<com.valmerix.datamodels.CourseListResponse> getCategoriesCoursesList_Pagination(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRecommendedPartnerCoursesList")
    Observable<com.valmerix.datamodels.CourseListResponse> getRecommendedPartnerCoursesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserAnalyticsCounts")
    Call<com.valmerix.datamodels.UserAnalyticsCounts> getUserAnalyticsCounts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchCourse")
    Observable<ArrayList<com.valmerix.datamodels.Course>> searchCourse(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("searchAllV1")
    Observable<ArrayList<com.valmerix.datamodels.SearchAllItem>> searchAllV1(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStudyPackages")
    Call<ArrayList<com.valmerix.datamodels.StudyPackage>> getStudyPackages(@FieldMap Map<String, String> params);

    /**
     * getSubscriptionDetails and getSubscriptionDetailsv3 both answer with CommonResponse through
     * a Call, each on its own path.
     */
    @FormUrlEncoded
    @POST("getSubscriptionDetails")
    Call<CommonResponse> getSubscriptionDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getExploreScreenCategories")
    Observable<com.valmerix.datamodels.ExploreCategoriesResponse> getExploreScreenCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getInternationalCountries")
    Observable<JsonArray> getInternationalCountries(@FieldMap Map<String, String> params);

    /**
     * Category here is the data model class, not PlansPurchaseFragment.Category.
     */
    @FormUrlEncoded
    @POST("getDividedSubCategoriesList")
    Call<ArrayList<com.valmerix.datamodels.Category>> getDividedSubCategoriesList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getExploreCourseSubcategoryCourseList_Pagination")
    Observable<com.valmerix.datamodels.CourseListResponse> getExploreCourseSubcategoryCourseList_Pagination(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("enrollMultipleCourses")
    Call<CommonResponse> enrollMultipleCourses(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("startQuiz")
    Call<StartQuiz> startQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("checkForOneTimeAttempt")
    Call<OneTimeAttemptResponse> checkForOneTimeAttempt(@FieldMap Map<String, String> params);

    /**
     * getCourseNextPreviousContent and getUpNextContent return the same ArrayList<ContentPageList>
     * shape from different paths.
     */
    @FormUrlEncoded
    @POST("getCourseNextPreviousContent")
    Call<ArrayList<ContentPageList>> getCourseNextPreviousContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUpNextContent")
    Call<ArrayList<ContentPageList>> getUpNextContent(@FieldMap Map<String, String> params);

    /**
     * getQuizQuestions, submitQuiz and getQuizResult all answer with QuizAttempt, while startQuiz
     * has its own StartQuiz model.
     */
    @FormUrlEncoded
    @POST("getQuizQuestions")
    Call<QuizAttempt> getQuizQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("submitQuiz")
    Call<QuizAttempt> submitQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getQuizResult")
    Call<QuizAttempt> getQuizResult(@FieldMap Map<String, String> params);

    /**
     * The three rating updates for test, content and course each post to their own path and reply
     * with FeedbackResponse.
     */
    @FormUrlEncoded
    @POST("updateTestRating")
    Call<FeedbackResponse> updateTestRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateContentRating")
    Call<FeedbackResponse> updateContentRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updateCourseRating")
    Call<FeedbackResponse> updateCourseRating(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getContentOtherDetail")
    Call<Content> getContentOtherDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("addToSavedList")
    Call<FeedbackResponse> addToSavedList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeFromSavedList")
    Call<FeedbackResponse> removeFromSavedList(@FieldMap Map<String, String> params);

    /**
     * Both planner endpoints answer with an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("setPlannerEndDate")
    Call<JsonObject> setPlannerEndDate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("updatePlannerDays")
    Call<JsonObject> updatePlannerDays(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseDetailsLogout")
    Call<CourseDetailsResponse> getCourseDetailsLogout(@FieldMap Map<String, String> params);

    /**
     * PlansPurchaseFragment.loadPlans posts token, apiKey, bundleId, catId, couponCode and
     * currencyType here. From the SubscriptionPaymentData reply it reads the bundle id and title,
     * coupon code and discount, currency symbol and plans.
     */
    @FormUrlEncoded
    @POST("fetchSubscriptionPlans")
    Call<SubscriptionPaymentData> fetchSubscriptionPlans(@FieldMap Map<String, String> params);

    /**
     * Shares the SubscriptionPaymentData reply type with the plans and order endpoints beside it.
     */
    @FormUrlEncoded
    @POST("fetchPaymentData")
    Call<SubscriptionPaymentData> fetchPaymentData(@FieldMap Map<String, String> params);

    /**
     * Both payment screens post catid, catname, course, bundleid, planId and url here, then open
     * Checkout with getKey() and getOrderId() from the reply.
     */
    @FormUrlEncoded
    @POST("getRazorpayKey")
    Call<SubscriptionPaymentData> getRazorpayKey(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseAllDoc")
    Observable<CommonResponse> getCourseAllDoc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getWeakTopic_Test")
    Observable<WeakTopicTestData> getWeakTopic_Test(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDocAndVideoSavedContent")
    Call<ArrayList<AnsweredQuestion>> getDocAndVideoSavedContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("savedListDoubt")
    Call<ArrayList<SaveDoubtList>> savedListDoubt(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseAllContent")
    Observable<CommonResponse> getCourseAllContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getCourseAllVideos")
    Observable<CommonResponse> getCourseAllVideos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUnAttemptedTestWithCourseId")
    Observable<UnAttemptedTestResponse> getUnAttemptedTestWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSubscriptionDetailsv3")
    Call<CommonResponse> getSubscriptionDetailsv3(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFaqCategories")
    Call<ArrayList<FaqCategory>> getFaqCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getFaqData")
    Call<ArrayList<FaqCategory>> getFaqData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("removeAccount")
    Call<FeedbackResponse> removeAccount(@FieldMap Map<String, String> params);

    /**
     * Declares the same path and Call type as ApiClient.applyForCourseCreation.
     */
    @FormUrlEncoded
    @POST("applyForCourseCreation")
    Call<FeedbackResponse> applyForCourseCreation(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getScheduleCallData")
    Call<ScheduleCallResponse> getScheduleCallData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("scheduleCallApi")
    Call<FeedbackResponse> scheduleCallApi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserSpecificCouponCode")
    Call<JsonObject> getUserSpecificCouponCode(@FieldMap Map<String, String> params);

    /**
     * A JSON array whose items stay untyped JsonObjects.
     */
    @FormUrlEncoded
    @POST("getMyPurchases")
    Call<ArrayList<JsonObject>> getMyPurchases(@FieldMap Map<String, String> params);

    /**
     * Answers with a raw JsonArray, while getDataBuyTogethrContent further down answers with the
     * typed BundlesResponse.
     */
    @FormUrlEncoded
    @POST("getBuyTogethrContent")
    Observable<JsonArray> getBuyTogethrContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("buyTogetherPackageNew")
    Call<JsonArray> buyTogetherPackageNew(@FieldMap Map<String, String> params);

    /**
     * getAllMarkedForReviewQuestions, getMarkedForReviewQuestionPerQuiz and
     * getAllIncorrectQuestions share the MarkedReviewResponse model.
     */
    @FormUrlEncoded
    @POST("getAllMarkedForReviewQuestions")
    Call<com.valmerix.datamodels.MarkedReviewResponse> getAllMarkedForReviewQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMarkedForReviewTestList")
    Call<ArrayList<Test>> getMarkedForReviewTestList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getMarkedForReviewQuestionPerQuiz")
    Call<com.valmerix.datamodels.MarkedReviewResponse> getMarkedForReviewQuestionPerQuiz(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("markForReview")
    Call<FeedbackResponse> markForReview(@FieldMap Map<String, String> params);

    /**
     * ViewMorePlansModel comes through an Observable, so the request runs on subscription.
     */
    @FormUrlEncoded
    @POST("getCourseListWithBundleId")
    Observable<ViewMorePlansModel> getCourseListWithBundleId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTransactionDetails")
    Call<TransactionDetails> getTransactionDetails(@FieldMap Map<String, String> params);

    /**
     * getAttemptedTest (Observable<CommonResponse>) and getAttemptedTests (Call<ArrayList<Test>>)
     * are separate paths with different replies.
     */
    @FormUrlEncoded
    @POST("getAttemptedTest")
    Observable<CommonResponse> getAttemptedTest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUnAttemptedTests")
    Call<ArrayList<Test>> getUnAttemptedTests(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getTopDynamicTestAndCourseData")
    Call<com.valmerix.datamodels.DynamicTestAndCourseData> getTopDynamicTestAndCourseData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getUserDynamicTestCount")
    Call<com.valmerix.datamodels.DynamicTestCount> getUserDynamicTestCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAllIncorrectCountQuestions")
    Call<com.valmerix.datamodels.InCorrectQuestionCountModel> getAllIncorrectCountQuestions(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getAllIncorrectQuestions")
    Call<com.valmerix.datamodels.MarkedReviewResponse> getAllIncorrectQuestions(@FieldMap Map<String, String> params);

    /**
     * java.util.ArrayList written out in full is the same type as the imported ArrayList.
     */
    @FormUrlEncoded
    @POST("getSubCoursesListWithCourseId")
    Call<java.util.ArrayList<com.valmerix.datamodels.ChapterItem>> getSubCoursesListWithCourseId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("geQuestionCountForChapter")
    Observable<com.valmerix.datamodels.QuestionCount> geQuestionCountForChapter(@FieldMap Map<String, String> params);

    /**
     * getRecommendations and getOldRecommendations share RecommendationsResponse and differ only
     * in path.
     */
    @FormUrlEncoded
    @POST("getRecommendations")
    Call<com.valmerix.datamodels.RecommendationsResponse> getRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getOldRecommendations")
    Call<com.valmerix.datamodels.RecommendationsResponse> getOldRecommendations(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDataBuyTogethrContent")
    Observable<com.valmerix.datamodels.BundlesResponse> getDataBuyTogethrContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getDataTopClasses")
    Call<ArrayList<com.valmerix.datamodels.Course>> getDataTopClasses(@FieldMap Map<String, String> params);

    /**
     * forumPostAi and getSolutionAI name JsonObject by its full Gson name, the same class as the
     * imported JsonObject.
     */
    @FormUrlEncoded
    @POST("forumPostAi")
    Call<com.google.gson.JsonObject> forumPostAi(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getSolutionAI")
    Call<com.google.gson.JsonObject> getSolutionAI(@FieldMap Map<String, String> params);

    /**
     * As with the other Observable methods, each subscription sends a new request, and disposing
     * it cancels the request in flight.
     */
    @FormUrlEncoded
    @POST("showDynamicTest")
    Observable<CommonResponse> showDynamicTest(@FieldMap Map<String, String> params);
}
