/*
 * Fetches one post, keyed by a caller-supplied string, through AmsServices and publishes it to
 * observers through LiveData. A call to fetCustomPostData raises loading, runs the request on a
 * new thread and delivers the result on the main thread. On success the post goes into
 * customPostResponseModel; on failure the error is only logged; both paths clear loading. Each
 * subscription is added to one shared CompositeDisposable.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogDetails

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.Title
import com.welleza.app192862.Mvvm.services.AmsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class CustomPostViewModel() : ViewModel() {

    val customPostResponseModel = MutableLiveData<BlogListResponseModel>()
    val pagesDataResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    /**
     * Shared holder for every fetch subscription, so they can be disposed together.
     */
    private  val  disposable= CompositeDisposable()
    private val services by lazy {
        AmsServices()
    }
    val loading by lazy { MutableLiveData<Boolean>() }
    val errorLoading by lazy { MutableLiveData<Boolean>() }
    fun fetCustomPostData(value_: String) {
        FetchCustomPostData(value_)
    }
    private fun FetchCustomPostData(value_: String) {
        // Assigned through value, which LiveData allows only on the main thread, so
        // fetCustomPostData must be called from it.
        loading.value = true
        disposable.addAll(
            services.getCustomPostData(value_)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BlogListResponseModel>() {
                    override fun onSuccess(t: BlogListResponseModel) {

                        try {
                            loading.value = false
                            customPostResponseModel.value = t
                            // Read back only to log the rendered title; if title is null, the
                            // exception is caught after the post has already been published.
                            val post = customPostResponseModel.value
                            val title: Title = post!!.title!!
                            Log.e("CustomPostResponse",title.rendered.toString())


                        }catch (e: Exception){
                            Log.e("CustomPostResponse1",e.toString())
                        }
                    }
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("CustomPostError",e.toString())
                    }
                })
        ) }

}
