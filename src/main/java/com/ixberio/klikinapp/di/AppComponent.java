/*
 * Dagger singleton component created from the application Context. It hands out the three
 * presenters and, through its module, one shared Retrofit-backed IxberioApi that the use cases
 * receive.
 */
package com.ixberio.klikinapp.di;

import android.content.*;

import com.ixberio.klikinapp.*;
import com.ixberio.klikinapp.model.*;
import com.ixberio.klikinapp.mvp.presenters.*;

import javax.inject.*;

import dagger.*;
import dagger.Module;
import retrofit2.*;
import retrofit2.adapter.rxjava.*;
import retrofit2.converter.gson.*;

@Singleton
@Component(modules = AppComponent.ApiModule.class)
public interface AppComponent {

    LoginPresenter loginPresenter();

    MapPresenter mapPresenter();

    RegistrationConfirmationPresenter registrationConfirmationPresenter();

    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance Context context);
    }

    @Module
    class ApiModule {
        @Provides
        @Singleton
        static IxberioApi provideApi(Context context) {
            return new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_url))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IxberioApi.class);
        }
    }
}
