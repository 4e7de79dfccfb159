/*
 * Retrofit description of the HTTP endpoints. Each method returns an rx Observable that performs
 * its request when it is subscribed, and bodies are converted by the Gson converter set in
 * AppComponent.
 */
package com.ixberio.klikinapp.model;

import com.ixberio.klikinapp.model.entities.*;

import java.util.*;

import retrofit2.http.*;
import rx.Observable;

public interface IxberioApi {

    @POST("login")
    Observable<SecurityDTO> login(@Body Map<String, String> credentials);

    @POST("registration/facebook")
    Observable<SecurityDTO> registerByFacebook(@Body FacebookRegistrationDTO registration);

    /**
     * The email is placed in the path, so Retrofit URL-encodes it as a path segment.
     */
    @GET("users/{email}/lopd")
    Observable<List<LopdInfoDTO>> getLopdInfo(@Path("email") String email);

    @GET("franchises/{id}")
    Observable<FranchisePublicInfoDTO> getFranchisePublicInfo(@Path("id") String franchiseId);

    @GET("franchises/{id}/commerces")
    Observable<List<CommerceDTO>> getCommercesByFranchise(@Path("id") String franchiseId,
            @Query("customerId") String customerId);

    /**
     * fields is one comma-separated string, built by SearchCommercesUsecase.
     */
    @GET("commerces")
    Observable<List<CommerceDTO>> searchCommerces(@Query("query") String query, @Query("customerId") String customerId,
            @Query("fields") String fields);

    @PUT("customers/{id}")
    Observable<CustomerDTO> editCustomer(@Path("id") String customerId, @Body CustomerDTO customer);

    @POST("transactions")
    Observable<WhiteLabelLoginTransactionDTO> addWhiteLabelLoginTransaction(
            @Body WhiteLabelLoginTransactionDTO transaction);
}
