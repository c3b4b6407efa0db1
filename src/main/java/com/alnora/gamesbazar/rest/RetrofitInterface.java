/*
 * Declares each shop server endpoint as a Retrofit method; paths resolve against the base URL that
 * RetrofitClient sets, and Gson turns each answer into the named response model. Calling a method
 * only builds a Call; nothing is sent until execute or enqueue runs it, and each Call can run only
 * once. Most posts are form-encoded, so every argument goes out under the name in its Field
 * annotation.
 */
package com.alnora.gamesbazar.rest;

import com.alnora.gamesbazar.new_respo.UPIStatusCheckAndWalletUpdate.UPIStatusCheckAndWalletUpdate;
import com.alnora.gamesbazar.new_respo.helpSetting.HelpSettingResponse;
import com.alnora.gamesbazar.new_respo.master_category_list.MasterCategoryListResponse;
import com.alnora.gamesbazar.new_respo.shop_status.ShopStatusResponseModel;
import com.alnora.gamesbazar.new_respo.user_profile.UserProfileResponseModel;
import com.alnora.gamesbazar.new_respo.validateid.Valiate_idAPIResponse;
import com.alnora.gamesbazar.response.ForgetPasswordResponse;
import com.alnora.gamesbazar.response.ListResponse;
import com.alnora.gamesbazar.response.NewLogin.NewLoginAPIResponse;
import com.alnora.gamesbazar.response.NewRegister.NewRegisterResponse;
import com.alnora.gamesbazar.response.PlaceOrderResponse;
import com.alnora.gamesbazar.response.RegisterResponse;
import com.alnora.gamesbazar.response.TerminalTransaction.CreateTopupResponse;
import com.alnora.gamesbazar.response.TerminalTransaction.TransactionNotificationAPIResponse;
import com.alnora.gamesbazar.response.UpdateUserResponse;
import com.alnora.gamesbazar.response.catlist.CategoryListResponse;
import com.alnora.gamesbazar.response.doubledimond2.DimondModel;
import com.alnora.gamesbazar.response.event.EventListResponse;
import com.alnora.gamesbazar.response.listofplan.ListOfPlanRespo;
import com.alnora.gamesbazar.response.login.LoginAPIResponse;
import com.alnora.gamesbazar.response.updateFirebaseToken.UpdateFirebaseToken;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The shop server's calls. Reads are GETs without arguments; everything else posts form fields.
 */
public interface RetrofitInterface {

    /**
     * No arguments: the answer depends on nothing the app sends.
     */
    @GET("shop_status")
    Call<ShopStatusResponseModel> shop_status();

    @GET("help_setting")
    Call<HelpSettingResponse> helpSettingApi();

    @GET("event_list")
    Call<EventListResponse> eventListApiCall();

    @GET("master_category_list")
    Call<MasterCategoryListResponse> mastercategoryListApiCall();

    /**
     * Posts the user id as form field id; the answer carries a status and the profile Data.
     */
    @FormUrlEncoded
    @POST("user_profile")
    Call<UserProfileResponseModel> getUserDataApiCall(@Field("id") String id);

    /**
     * Asks for the categories under one master category and also sends the user id.
     */
    @FormUrlEncoded
    @POST("category_list")
    Call<CategoryListResponse> categoryListApiCall(@Field("master_id") String masterId, @Field("user_id") String userId);

    /**
     * Sends the user under the field name uid, not user_id; only a boolean status comes back.
     */
    @FormUrlEncoded
    @POST("check_plan_exist")
    Call<DimondModel> CheckPlanExist(@Field("uid") String uid, @Field("category_id") String categoryId);

    /**
     * Its answer reports a valid flag instead of the status flag that the other calls use.
     */
    @FormUrlEncoded
    @POST("validate_uid")
    Call<Valiate_idAPIResponse> validateUidApiCall(@Field("uid") String uid);

    /**
     * Returns the plans of one category, keyed by category_id.
     */
    @FormUrlEncoded
    @POST("plan_list")
    Call<ListOfPlanRespo> planListApiCall(@Field("category_id") String categoryId);

    /**
     * Sends only mobile_no; the answer holds a status and, for a known user, the Data record.
     */
    @FormUrlEncoded
    @POST("login_by_mobile")
    Call<NewLoginAPIResponse> newUserLoginApiCall(@Field("mobile_no") String mobileNo);

    /**
     * Answers in the same shape as login_by_mobile, so a successful registration also yields the
     * user Data.
     */
    @FormUrlEncoded
    @POST("register_by_mobile")
    Call<NewRegisterResponse> NewUserRegisterApiCall(@Field("name") String name, @Field("mobile_no") String mobileNo, @Field("email") String email);

    /**
     * The token comes first and the user id second; both are Strings, so swapped arguments still
     * compile and go out under the wrong names.
     */
    @FormUrlEncoded
    @POST("update_firebase_token")
    Call<UpdateFirebaseToken> updateFirebaseToken(@Field("token") String token, @Field("id") String id);

    /**
     * Answers with a status only and no user record.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> userRegisterApiCall(@Field("name") String name, @Field("email") String email,
                                               @Field("mobile_no") String mobileNo, @Field("password") String password);

    /**
     * Email login answers in the profile call's shape: a status and the user Data.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginAPIResponse> userLoginApiCall(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("forget_password")
    Call<ForgetPasswordResponse> forgetPasswordApiCall(@Field("email") String email);

    /**
     * Multipart, unlike the other posts: each value must be wrapped in a RequestBody part, and the
     * phone number goes out as mobile, not mobile_no.
     */
    @Multipart
    @POST("update_user")
    Call<UpdateUserResponse> updateUserApiCall(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                               @Part("mobile") RequestBody mobile, @Part("id") RequestBody id);

    /**
     * Posts just the status string and reads back a status flag.
     */
    @FormUrlEncoded
    @POST("transaction_notification")
    Call<TransactionNotificationAPIResponse> transactionNotificationApiCall(@Field("status") String status);

    /**
     * Keyed by an order id such as the one that create_topup answers with.
     */
    @FormUrlEncoded
    @POST("update_upi_transaction_status")
    Call<UPIStatusCheckAndWalletUpdate> update_upi_transaction_statusApiCall(@Field("order_id") String orderId);

    /**
     * Takes nine String fields in this order; since all are Strings, a swapped argument compiles
     * and is posted under the wrong field name.
     */
    @FormUrlEncoded
    @POST("place_order")
    Call<PlaceOrderResponse> placeOrderApiCall(@Field("user_id") String userId, @Field("plan_id") String planId,
                                              @Field("category_id") String categoryId, @Field("player_name") String playerName,
                                              @Field("mobile_no") String mobileNo, @Field("unique_id") String uniqueId,
                                              @Field("account_type") String accountType, @Field("account_id") String accountId,
                                              @Field("account_pass") String accountPass);

    /**
     * The amount is sent as the given string; the answer carries the payment links, terminal and
     * order id.
     */
    @FormUrlEncoded
    @POST("create_topup")
    Call<CreateTopupResponse> createTopupApiCall(@Field("user_id") String userId, @Field("amount") String amount);

    /**
     * Uses the generic ListResponse directly. Datum is fully qualified because several Datum and
     * DataItem classes share names across packages.
     */
    @FormUrlEncoded
    @POST("topup_history")
    Call<ListResponse<com.alnora.gamesbazar.response.TerminalTransaction.Datum>> topupHistoryApiCall(@Field("user_id") String userId);

    /**
     * Order history rows use the request_histroy DataItem, named in full for the same reason.
     */
    @FormUrlEncoded
    @POST("order_history")
    Call<ListResponse<com.alnora.gamesbazar.new_respo.request_histroy.DataItem>> orderHistoryApiCall(@Field("user_id") String userId);

    /**
     * Wallet transaction rows use the transaction package's Datum, not the top-up one.
     */
    @FormUrlEncoded
    @POST("wallet_transactions")
    Call<ListResponse<com.alnora.gamesbazar.new_respo.transaction.Datum>> walletTransactionApiCall(@Field("user_id") String userId);
}
