/*
 * Exposes the user's account profile as LiveData and fetches it from the settings HTTPS service.
 * The first read of accountInfo creates the LiveData and starts the load. Calling loadAccountInfo
 * again refreshes it.
 */
package com.dalrario.kwik.settings.account.manage.vm

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.errorhandling.ErrorLogConsumer
import app.model.response.UserProfileResponse
import com.app.main.settings.api.SettingsApi
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.settings.api.SettingsHttpsService
import io.reactivex.functions.Consumer

class AccountInfoViewModel : ViewModel() {

    val accountInfo: MutableLiveData<UserProfileResponse> by lazy {
        MutableLiveData<UserProfileResponse>().apply {
            loadAccountInfo()
        }
    }

    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        val service: SettingsHttpsService = SettingsApi.getHttpsService()
        // The result is observed on the app scheduler with a loading indicator. On success the
        // response data is stored. An error is logged and then stored as null, so observers must
        // handle a null profile.
        service.accountInfo
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer())
            .subscribe(Consumer {
                accountInfo.value = it.data
            }, object : ErrorLogConsumer() {

                override fun accept(throwable: Throwable) {
                    super.accept(throwable)
                    accountInfo.value = null
                }
            })
    }
}
