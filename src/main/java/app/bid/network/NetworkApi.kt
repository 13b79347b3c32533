/*
 * Builds one Retrofit ApiService the first time the object is used. Retrofit requires the api.url
 * value to end with "/".
 */
package app.bid.network

import android.content.Context
import android.net.ConnectivityManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one way to the backend. Its address is the system property "api.url", which points at this
 * machine unless set otherwise.
 */
object NetworkApi {
    @JvmField
    val apiService: ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("api.url", "http://127.0.0.1:8080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the info is null, which counts as unavailable.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
