/*
 * Declares a Retrofit service in which every call takes a full request URL through @Url and a
 * header map. Each call returns the raw Response of ResponseBody as an RxJava Observable and
 * leaves parsing to the caller. GET and DELETE send their parameters as a query map, while POST,
 * PATCH, PUT and deleteBody send a RequestBody.
 */
package com.dorromex.lib.net.model

import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 *
 * @see Retrofit2
 *
 */
interface HttpMethod {
    @GET
    @Streaming
    fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queries: Map<String, String>
    ): Observable<Response<ResponseBody>>

    @POST
    @Streaming
    fun post(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Observable<Response<ResponseBody>>

    @PATCH
    fun patch(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Observable<Response<ResponseBody>>

    @PUT
    fun put(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Observable<Response<ResponseBody>>

    @DELETE
    fun delete(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queries: Map<String, String>
    ): Observable<Response<ResponseBody>>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteBody(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Observable<Response<ResponseBody>>
}
