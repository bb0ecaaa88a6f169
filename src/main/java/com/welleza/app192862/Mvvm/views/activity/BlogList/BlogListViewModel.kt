/*
 * Wraps the AmsServices requests for blog, taxonomy, page and search screens in a ViewModel that
 * publishes results through LiveData. Each public fetch method only forwards its string argument
 * to a private method. Every private method follows the same shape: set loading true, run the
 * service Single on a new thread, and switch back to the main thread. On success it may store a
 * status flag or cached JSON in NewSharedPreference, then posts the list. Three requests write
 * blogListResponseModel and two write pagesDataResponseModel, so an observer sees whichever reply
 * arrived last. Every subscription is collected in one CompositeDisposable.
 */
package com.welleza.app192862.Mvvm.views.activity.BlogList

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welleza.app192862.Mvvm.model.response.BottomSearchListData
import com.welleza.app192862.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.welleza.app192862.Mvvm.model.response.Pages.PagesData
import com.welleza.app192862.Mvvm.model.response.TaxonomyAndPostResponse.CategoriesTaxonomy
import com.welleza.app192862.Mvvm.services.AmsServices
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.IOException

/**
 * Beyond the shared loading flag it keeps no per-request state; results live in the LiveData
 * fields, which survive configuration changes as ViewModel instances do.
 */
class BlogListViewModel : ViewModel() {

    /**
     * Fed by FetchBlogList, FetchBlogListScroll and RelatedBlogList. When either of the first two
     * gets an HTTP failure, it also receives a one-item list holding the parsed error body.
     */
    val blogListResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    /**
     * Set only by FetchTaxonomyList, whose reply uses the blog model type but arrives on its own
     * LiveData.
     */
    val taxonomyResponseModel = MutableLiveData<List<BlogListResponseModel>>()
    val searchListResponseModel = MutableLiveData<List<BottomSearchListData>>()
    /**
     * Set by FetchTaxonomyCategoryList after the same list has been cached as JSON under the
     * "taxonomyData" preference key.
     */
    val taxonomyTagsResponseModel = MutableLiveData<List<CategoriesTaxonomy>>()
    /**
     * Shared by FetchPagesList and FetchPagesList1, which call different service methods, so the
     * observer cannot tell which endpoint answered.
     */
    val pagesDataResponseModel = MutableLiveData<List<PagesData>>()
    /**
     * Holds every request subscription started by the private fetch methods.
     */
    private val disposable = CompositeDisposable()
    /**
     * One service instance, created with the ViewModel and reused by every fetch.
     */
    private val amsServices = AmsServices()
    /**
     * Every fetch sets this true when it starts and false once it has succeeded or failed.
     */
    val loading = MutableLiveData<Boolean>()
    val defaultLoadError = MutableLiveData<Boolean>()


    /**
     * The public methods from here down only forward to the matching private method, passing the
     * request value straight through.
     */
    fun fetchTaxonomyList(value_: String) {
        FetchTaxonomyList(value_)
    }

    fun fetchPagesList(value_: String) {
        // Goes to getPagesListList, not getCustomPostPagesList; both routes publish into
        // pagesDataResponseModel.
        FetchPagesList1(value_)

    }
    /**
     * Names cross over: this calls FetchPagesList, which hits getCustomPostPagesList.
     */
    fun fetchPagesList1(value_: String) {
        FetchPagesList(value_)
    }

    fun fetchSearchList(value_: String) {
        FetchSearchListData(value_)
    }

    fun fetchTaxonomyCategoryList(value_: String) {
        FetchTaxonomyCategoryList(value_)
    }

    fun fetchBlogList(value_: String) {
        FetchBlogList(value_)
    }

    /**
     * Runs the same getBlogList request as fetchBlogList. Each page replaces the LiveData value;
     * nothing in this class merges it with earlier pages.
     */
    fun fetchBlogListScroll(value_: String) {
        FetchBlogListScroll(value_)
    }


    /**
     * Related posts reuse blogListResponseModel, so they replace any list already published by
     * fetchBlogList.
     */
    fun fetchRelatedBlogList(value_: String) {
        RelatedBlogList(value_)
    }

    fun fetchBlogData(value_: String) {
        FetchBlogData(value_)
    }

    /**
     * Only logs the outcome. It publishes no LiveData value; loading ends on both paths.
     */
    private fun FetchBlogData(value: String) {
        loading.value = true
        // newThread gives each request a fresh thread. observeOn moves the callbacks to the main
        // thread, which LiveData's value setter requires.
        disposable.addAll(amsServices.getBlogData(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    loading.value = false
                    Log.e("BlogApi", "hit")
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("BlogApi", "fail")
                }
            }))
    }

    private fun FetchTaxonomyList(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getTaxonomyList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        // Loading is cleared before the preference write, so if the write or the
                        // publish throws, the flag still ends false and only the log records the
                        // failure.
                        loading.value = false
                        // isStatus becomes "1" on every successful reply, an empty list included.
                        NewSharedPreference.getInstance().putString("isStatus", "1")
                        taxonomyResponseModel.value = t
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e("TaxonomyResponse1", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())


                }
            }))

    }

    private fun FetchPagesList(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getCustomPostPagesList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(t: List<PagesData>) {
                    try {
                        // Same order as in FetchTaxonomyList: loading ends first, then the status
                        // flag is written, then the list is published.
                        loading.value = false
                        NewSharedPreference.getInstance().putString("isStatus", "1")

                        pagesDataResponseModel.value = t
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e("TaxonomyResponse1", exception.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())


                }
            }))

    }
    private fun FetchPagesList1(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getPagesListList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<PagesData>>() {
                override fun onSuccess(t: List<PagesData>) {
                    try {
                        loading.value = false
                        NewSharedPreference.getInstance().putString("isStatus", "1")

                        pagesDataResponseModel.value = t
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e("TaxonomyResponse1", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())


                }
            }))

    }

    /**
     * Unlike the taxonomy and page fetches, it writes no preference before publishing.
     */
    private fun FetchSearchListData(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getBottomSearchList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BottomSearchListData>>() {
                override fun onSuccess(t: List<BottomSearchListData>) {
                    try {
                        loading.value = false
                        searchListResponseModel.value = t
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e("TaxonomyResponse1", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())


                }
            }))
    }


    private fun FetchTaxonomyCategoryList(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getTaxonomyCategoryList(value)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<CategoriesTaxonomy>>() {
                override fun onSuccess(t: List<CategoriesTaxonomy>) {
                    try {
                        // The list is serialized and cached before loading clears. If toJson or
                        // putString throws, loading stays true and nothing is published.
                        val taxonomyJson = Gson().toJson(t)
                        NewSharedPreference.getInstance().putString("taxonomyData", taxonomyJson)
                        loading.value = false
                        taxonomyTagsResponseModel.value = t
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        Log.e("TaxonomyResponse1", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("TaxonomyResponseError", e.toString())


                }
            }))
    }

    private fun FetchBlogList(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getBlogList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        // The load-status flag is written before loading clears, so a throwing
                        // preference write leaves loading true and skips the publish.
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                        loading.value = false
                        blogListResponseModel.value = t
                        Log.e("BlogListApi", "hit")
                    } catch (exception: Exception) {
                        Log.e("BlogListApi", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())
                        // Only HTTP errors are parsed. Network and other failures are just
                        // logged; loading ends below either way.
                        if (e is HttpException) {

                            // The error body is parsed as a model and published like a normal result
                            val gson: TypeAdapter<BlogListResponseModel> =
                                Gson().getAdapter(BlogListResponseModel::class.java)


                            try {
                                // Anything other than an IOException thrown here, such as a
                                // missing body, falls to the outer catch; loading still ends.
                                val errorModel: BlogListResponseModel =
                                    gson.fromJson(e.response()?.errorBody()?.string())
                                Log.d(
                                    "test",
                                    " code = ${errorModel.message}"
                                )
                                // Wrapped in a one-item list so it arrives through the same
                                // LiveData as a page of posts.
                                blogListResponseModel.value = listOf(errorModel)

                            } catch (exception: IOException) {
                                // A failure reading the error body is only logged; the LiveData
                                // keeps its previous value.
                                Log.d("test", " Error in parsing")

                            }

                        }
                    } catch (exception: Exception) {


                    }
                    // Every failure ends loading, after a parsed error body has been published.
                    loading.value = false

                }
            }))
    }

    /**
     * The request and the success and error handling are line for line the same as in
     * FetchBlogList.
     */
    private fun FetchBlogListScroll(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getBlogList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        NewSharedPreference.getInstance().putString(Constants.isLoadStatus(), "1")
                        loading.value = false
                        blogListResponseModel.value = t
                        Log.e("BlogListApi", "hit")
                    } catch (exception: Exception) {
                        Log.e("BlogListApi", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    try {
                        Log.e("String", e.toString())
                        if (e is HttpException) {

                            // The error body is parsed as a model and published like a normal result
                            val gson: TypeAdapter<BlogListResponseModel> =
                                Gson().getAdapter(BlogListResponseModel::class.java)


                            try {
                                val errorModel: BlogListResponseModel =
                                    gson.fromJson(e.response()?.errorBody()?.string())
                                Log.d(
                                    "test",
                                    " code = ${errorModel.message}"
                                )
                                // Error bodies from scroll requests land in the same LiveData as
                                // the first page's results.
                                blogListResponseModel.value = listOf(errorModel)

                            } catch (exception: IOException) {
                                Log.d("test", " Error in parsing")

                            }

                        }
                    } catch (exception: Exception) {


                    }
                    // Every failure ends loading, after a parsed error body has been published.
                    loading.value = false

                }
            }))
    }


    /**
     * Unlike the two blog list fetches, a failure here publishes nothing, even for HTTP errors.
     */
    private fun RelatedBlogList(value: String) {
        loading.value = true
        disposable.addAll(amsServices.getRelatedBlogList(value).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<List<BlogListResponseModel>>() {
                override fun onSuccess(t: List<BlogListResponseModel>) {
                    try {
                        loading.value = false
                        blogListResponseModel.value = t
                        Log.e("RelatedBlogApi", "hit")
                    } catch (exception: Exception) {
                        Log.e("RelatedBlogApi", exception.toString())
                    }

                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Log.e("RelatedBlogApi", e.toString())
                }
            }))
    }


}
