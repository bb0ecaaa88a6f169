/*
 * Submits a product review through AmsServices and publishes the server's answer in
 * submitReviewResponse. submitReview forwards to reviewSubmitData. That method builds the request
 * model, raises loading, sends the request on a new thread and handles the result on the main
 * thread. The endpoint URL is read from NewSharedPreference under
 * Constants.getCustomerProductSubmitReviewApi at the moment of each call, so it must be stored
 * before submitting.
 */
package com.welleza.app192862.Mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.request.ReviewSubmit.ReviewSubmitModel
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.PortalForgetPasswordResponse
import com.welleza.app192862.Mvvm.model.response.ReviewSubmit.SubmitReviewSubmitResponse
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ReviewSubmitViewModel : ViewModel(){

    val submitReviewResponse = MutableLiveData<SubmitReviewSubmitResponse>()
    val forgetPasswordDataModel = MutableLiveData<PortalForgetPasswordResponse>()
    private val disposable = CompositeDisposable()
    private val amsServices = AmsServices()

    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * All fields travel as strings, rating included, and are handed to ReviewSubmitModel in this
     * order.
     */
    fun submitReview( product_id: String,
                     rating: String,
                     reviewer: String,
                     reviewer_email: String,
                     review: String){
        reviewSubmitData(product_id,rating,reviewer,reviewer_email,review)
    }

    private fun reviewSubmitData(product_id: String,
                                 rating: String,
                                 reviewer: String,
                                 reviewer_email: String,
                                 review: String
                                 ) {

        var model = ReviewSubmitModel(product_id,rating,reviewer,reviewer_email,review)

        // Set on the caller's thread, so submitReview must be called on the main thread.
        loading.value = true
        // The URL is looked up on every call, so a value stored later is used by the next
        // submission.
        disposable.addAll(
            amsServices.reviewSubmit(NewSharedPreference.getInstance().getString(Constants.getCustomerProductSubmitReviewApi),model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<SubmitReviewSubmitResponse>() {
                    override fun onSuccess(value: SubmitReviewSubmitResponse) {
                        // setValue runs active observers synchronously, so an exception thrown by
                        // an observer is caught below and only logged.
                        try {
                            submitReviewResponse.value = value
                            // loading is cleared after the response is published, so its
                            // observers have seen the answer by then.
                            loading.value = false

                        } catch (e: Exception) {
                            Log.e("check", e.toString())
                        }
                    }

                    // On failure submitReviewResponse keeps its previous value and only loading
                    // changes.
                    override fun onError(e: Throwable) {
                        loading.value = false
                        Log.e("checks", e.toString())
                    }
                })
        )
    }

}
