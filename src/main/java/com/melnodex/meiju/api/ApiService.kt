/*
 * Retrofit request for the ad settings; the three query values say which store, package and
 * version the answer is for.
 */
package com.melnodex.meiju.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("adInfo/details")
    fun getAdInfoDetails(
        @Query("appstore") appstore: String,
        @Query("packageName") packageName: String,
        @Query("version") version: String
    ): Call<ADData?>
}
