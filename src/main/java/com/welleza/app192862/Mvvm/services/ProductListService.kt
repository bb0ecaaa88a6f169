/*
 * Declares two coroutine GETs for product lists. Each takes a caller-built URL plus seven header
 * values per call and returns retrofit2.Response, so callers check the status and a nullable body
 * instead of catching exceptions on non-2xx replies.
 */
package com.welleza.app192862.Mvvm.services

import com.welleza.app192862.Mvvm.model.response.ProductResponse.ProductResonseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProductListService {
    /**
     * Headers are positional: ProductRepository passes Content-Type, client id, client secret,
     * Accept, device type, app version and code version in this order.
     */
    @GET
   suspend fun getProduct(@Url url: String,@Header("Content-Type") header_key: String,
       @Header("AmsClientID") amsClientId: String,
       @Header("AmsClientSecret")amsClientSecret: String,
       @Header("Accept")accept:String,
       @Header("X-App-Device-Type")appdeviceType:String,
       @Header("X-App-Ver")appVersion:String,
       @Header("X-App-Code-Ver")appCodeVersion:String
       ): Response<List<ProductResonseModel>>

    @GET
    suspend fun getProductSearch(@Url url: String,@Header("Content-Type") header_key: String,
                                 @Header("AmsClientID") amsClientId: String,
                                 @Header("AmsClientSecret")amsClientSecret: String,
                                 @Header("Accept")accept:String,
                                 @Header("X-App-Device-Type")appdeviceType:String,
                                 @Header("X-App-Ver")appVersion:String,
                                 @Header("X-App-Code-Ver")appCodeVersion:String
    ): Response<List<ProductResonseModel>>


}
