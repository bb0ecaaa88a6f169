/*
 * Loads portal app lists through AmsServices and publishes each result to its own LiveData. There
 * are three request paths: the main list, a token-checking variant and a search. All three build
 * the same RequestAppListModel from limit, page and search text, run the call on a new thread and
 * handle the reply on the main thread. All three share one loading flag, which turns true on start
 * and false on success or failure. The search path also writes a SearchLoadStatus value to
 * NewSharedPreference on both outcomes.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.request.PortalModel.RequestAppListModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListCheckResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PortalAppListViewModel : ViewModel() {

    /**
     * Filled only by fetchAppListData, that is, when fetchPortalAppList is called with type "1".
     */
    val portalAppListResponseModel = MutableLiveData<PortalAppListResponseModel>()
    /**
     * Filled only by checkTokenData, that is, for any type other than "1".
     */
    val portalcheckAppListResponseModel = MutableLiveData<PortalAppListCheckResponseModel>()
    val portalAppListSearchResponseModel = MutableLiveData<PortalAppListResponseModel>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    /**
     * Shared by all three requests, so whichever finishes first turns it false even while another
     * is still running.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * The type is compared as a string. "1" loads the plain list, while any other value, such as
     * "2" or "", goes to the token-checking endpoint with the same limit, page and search values.
     */
    fun fetchPortalAppList(_limit: Int, _page: Int, _portalSearc: String, type: String) {
        if (type.equals("1")) {
            fetchAppListData(_limit, _page, _portalSearc)
        } else {
            checkTokenData(_limit, _page, _portalSearc)
        }
    }

    /**
     * Uses the same portalAppList endpoint as fetchAppListData but publishes to
     * portalAppListSearchResponseModel, so search results stay apart from the main list.
     */
    fun fetchPortalAppListSearch(_limit: Int, _page: Int, _portalSearc: String) {
        fetchSearchData(_limit, _page, _portalSearc)
    }

    private fun fetchAppListData(_limit: Int, _page: Int, _portalSearc: String) {

        // Limit, page and search text go into the request in this order, for example (10, 1, "")
        // for a first page of ten with no filter.
        val model = RequestAppListModel(_limit, _page, _portalSearc)

        loading.value = true
        disposable.addAll(
            amsServices.portalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                    // The list is published before loading is lowered. If the assignment throws,
                    // the exception is only logged and loading stays true.
                    override fun onSuccess(value: PortalAppListResponseModel) {
                        try {

                            portalAppListResponseModel.value = value
                            loading.value = false
                            Log.e("AppsListData", value.toString())

                            Log.e("AppsListApi", "hit")

                        } catch (e: Exception) {
                            Log.e("AppsListApi", e.toString())
                        }
                    }

                    // Only loading is reset here. No error value is posted, and
                    // portalAppListResponseModel keeps its previous list.
                    override fun onError(e: Throwable) {
                        loading.value = false
                    }
                })
        )

    }

    /**
     * Same request model as fetchAppListData, but it calls checkportalAppList and expects a
     * PortalAppListCheckResponseModel reply.
     */
    private fun checkTokenData(_limit: Int, _page: Int, _portalSearc: String) {

        val model = RequestAppListModel(_limit, _page, _portalSearc)

        loading.value = true
        disposable.addAll(
            amsServices.checkportalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListCheckResponseModel>() {
                    override fun onSuccess(value: PortalAppListCheckResponseModel) {
                        try {

                            portalcheckAppListResponseModel.value = value
                            loading.value = false
                            Log.e("AppsListData", value.toString())

                            Log.e("AppsListApi", "hit")

                        } catch (e: Exception) {
                            Log.e("AppsListApi", e.toString())
                        }
                    }

                    // On failure portalcheckAppListResponseModel is left unchanged and only
                    // loading is lowered.
                    override fun onError(e: Throwable) {
                        loading.value = false
                    }
                })
        )

    }

    /**
     * Calls the same portalAppList endpoint as the main list, so only the LiveData it fills and
     * the preference write set it apart.
     */
    private fun fetchSearchData(_limit: Int, _page: Int, _portalSearc: String) {

        val model = RequestAppListModel(_limit, _page, _portalSearc)

        loading.value = true
        disposable.addAll(
            amsServices.portalAppList(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<PortalAppListResponseModel>() {
                    override fun onSuccess(value: PortalAppListResponseModel) {
                        try {

                            // Written before the result is published, so an observer that reads
                            // SearchLoadStatus when the search list changes already sees "1".
                            NewSharedPreference.getInstance().putString("SearchLoadStatus", "1");
                            portalAppListSearchResponseModel.value = value
                            loading.value = false
                            Log.e("check", portalAppListSearchResponseModel.toString())

                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // The failure path writes the same "1", so SearchLoadStatus ends at "1"
                    // whether the search succeeds or fails.
                    override fun onError(e: Throwable) {
                        NewSharedPreference.getInstance().putString("SearchLoadStatus", "1");
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )

    }


}
