/*
 * Declares each backend call as a Retrofit POST to a path relative to NetworkApi's base address.
 * Each call sends a Gson JsonObject as the body and parses the answer back into one. A call does
 * nothing until it is enqueued with a ServerCallback or executed.
 */
package app.bid.network

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Every endpoint of the backend. Each one takes the request as a JSON object and answers with one.
 */
interface ApiService {
    @POST("openapi") fun openapi(@Body body: JsonObject): Call<JsonObject>
    @POST("fetch_data") fun fetchDataAPI(@Body body: JsonObject): Call<JsonObject>
    @POST("bid_details") fun getBidDetails(@Body body: JsonObject): Call<JsonObject>
    /**
     * Answers of submitBid, placeBulkBid, placeFlagBid and submitDisawar go to
     * BidResponseCallback, BidBulkCallback, FlagBidCallback and DisawarResponseCallback in that
     * order.
     */
    @POST("submit_bid") fun submitBid(@Body body: JsonObject): Call<JsonObject>
    @POST("bulk_bid") fun placeBulkBid(@Body body: JsonObject): Call<JsonObject>
    @POST("flag_bid") fun placeFlagBid(@Body body: JsonObject): Call<JsonObject>
    @POST("submit_disawar") fun submitDisawar(@Body body: JsonObject): Call<JsonObject>
    @POST("disawar_games") fun getDisawarGames(@Body body: JsonObject): Call<JsonObject>
    @POST("add_funds") fun submitFunds(@Body body: JsonObject): Call<JsonObject>
    @POST("upi") fun submitUpi(@Body body: JsonObject): Call<JsonObject>
    @POST("game_rates") fun getGameData(@Body body: JsonObject): Call<JsonObject>
    @POST("starline_results") fun getStarlineResults(@Body body: JsonObject): Call<JsonObject>
    @POST("login") fun login(@Body body: JsonObject): Call<JsonObject>
    /**
     * sendOtp serves both registration and forgotten password; the forgot field that resendOtp
     * sends tells them apart.
     */
    @POST("send_otp") fun sendOtp(@Body body: JsonObject): Call<JsonObject>
    @POST("register") fun register(@Body body: JsonObject): Call<JsonObject>
    @POST("change_password") fun changePassword(@Body body: JsonObject): Call<JsonObject>
}
