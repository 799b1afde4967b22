package com.melnodex.meiju.api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The ad-settings server's client. Its base URL is the setting meiju.adServer (a system property),
 * which defaults to a server on this machine.
 */
object RetrofitClient {
    private val BASE_URL = System.getProperty("meiju.adServer") ?: "http://localhost:8080/"

    private val apiService: ApiService by lazy {
        val mainHandler = Handler(Looper.getMainLooper())
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            // Answers are handled on the main thread, where the callers touch their views.
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(ApiService::class.java)
    }

    fun getInstance(): ApiService = apiService
}
