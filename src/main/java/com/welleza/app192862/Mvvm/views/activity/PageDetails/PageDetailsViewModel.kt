/*
 * Loads page data for the page details screens through AmsServices and publishes it as LiveData.
 * Each public fetch method hands off to a private one that sets loading to true and subscribes to
 * a Single on a new thread. The result is handled on the main thread, where the list is stored in
 * pagesDataResponseModel and loading goes back to false. The two paths differ in the service call,
 * in the order of those two updates and in what they log. Every subscription is added to one
 * CompositeDisposable.
 */
package com.welleza.app192862.Mvvm.views.activity.PageDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class PageDetailsViewModel : ViewModel() {
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()

    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()

    val loadError = MutableLiveData<Boolean>()


    fun fetchPageData(value_: String) {
        FetchPageData(value_)
    }


    fun fetchPageData_(value_: String) {
        FetchPageData_(value_)
    }


    private fun FetchPageData_(value_: String) {
        loading.value = true
        disposable.addAll(
            amsServices.getPageData_(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(t: List<BlogListResponseModel>) {


                        try {
                            // The list is published before loading is cleared, so an active
                            // observer of pagesDataResponseModel still sees loading as true when
                            // it is notified.
                            pagesDataResponseModel.value = t
                            loading.value = false
                            Log.e("PageApi", "hit")
                        } catch (e: Exception) {
                            Log.e("PageApi1", "error")
                        }

                    }

                    // On failure only loading is reset, and pagesDataResponseModel keeps whatever
                    // an earlier call stored.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("PageApiFail", "fail")

                    }

                })

        )
    }


    private fun FetchPageData(value_: String) {

        loading.value = true
        disposable.addAll(
            amsServices.getPageData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<BlogListResponseModel>>() {
                    override fun onSuccess(t: List<BlogListResponseModel>) {
                        try {
                            loading.value = false
                            pagesDataResponseModel.value = t
                            // An empty list makes get(0) throw, and a null title fails at !!. Both
                            // are caught and logged after the list has already been published.
                            val title = pagesDataResponseModel.value!!.get(0).title
                            Log.e("PagesReponse", title!!.rendered.toString())
                        } catch (e: Exception) {
                            Log.e("PagesReponse1", e.toString())
                        }
                    }

                    override fun onError(e: Throwable) {

                        loading.value = false
                        Log.e("PagesReponseError", e.toString())

                    }
                })

        )
    }

}
