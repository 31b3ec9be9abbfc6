package com.easy.component.network.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The three raw calls the request layer makes; replies are read as plain bodies.
 */
public interface ApiService {

    @GET
    Call<ResponseBody> get(@Url String url);

    @POST
    Call<ResponseBody> post(@Url String url);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);
}
