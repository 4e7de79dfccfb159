package com.ixberio.klikinapp.di;

import android.content.Context;

import com.ixberio.klikinapp.R;
import com.ixberio.klikinapp.model.IxberioApi;
import com.ixberio.klikinapp.mvp.presenters.LoginPresenter;
import com.ixberio.klikinapp.mvp.presenters.MapPresenter;
import com.ixberio.klikinapp.mvp.presenters.RegistrationConfirmationPresenter;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's object graph: the screens take their presenters from it. */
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
        /** The backend's base URL is the api_url setting. */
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
