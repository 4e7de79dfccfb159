package com.ixberio.klikinapp.model;

import com.ixberio.klikinapp.model.entities.CommerceDTO;
import com.ixberio.klikinapp.model.entities.CustomerDTO;
import com.ixberio.klikinapp.model.entities.FacebookRegistrationDTO;
import com.ixberio.klikinapp.model.entities.FranchisePublicInfoDTO;
import com.ixberio.klikinapp.model.entities.LopdInfoDTO;
import com.ixberio.klikinapp.model.entities.SecurityDTO;
import com.ixberio.klikinapp.model.entities.WhiteLabelLoginTransactionDTO;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface IxberioApi {

    @POST("login")
    Observable<SecurityDTO> login(@Body Map<String, String> credentials);

    @POST("registration/facebook")
    Observable<SecurityDTO> registerByFacebook(@Body FacebookRegistrationDTO registration);

    @GET("users/{email}/lopd")
    Observable<List<LopdInfoDTO>> getLopdInfo(@Path("email") String email);

    @GET("franchises/{id}")
    Observable<FranchisePublicInfoDTO> getFranchisePublicInfo(@Path("id") String franchiseId);

    @GET("franchises/{id}/commerces")
    Observable<List<CommerceDTO>> getCommercesByFranchise(@Path("id") String franchiseId,
            @Query("customerId") String customerId);

    @GET("commerces")
    Observable<List<CommerceDTO>> searchCommerces(@Query("query") String query, @Query("customerId") String customerId,
            @Query("fields") String fields);

    @PUT("customers/{id}")
    Observable<CustomerDTO> editCustomer(@Path("id") String customerId, @Body CustomerDTO customer);

    @POST("transactions")
    Observable<WhiteLabelLoginTransactionDTO> addWhiteLabelLoginTransaction(
            @Body WhiteLabelLoginTransactionDTO transaction);
}
