/*
 * Shows paged product records in a RecyclerView, where every row comes from one layout that holds
 * both a grid card and a list row. The paging library hands items to onBindViewHolder, which
 * passes each non-null one to ProductViewHolder.binds. binds reads store settings from
 * NewSharedPreference and from Gson-parsed JSON, then picks the grid or list views from the saved
 * pattern type and fills name, image, rating, stock, price and discount badge. Almost every step
 * sits in its own try block, so a failing field leaves its views as they were while the rest still
 * bind. Taps go to static handlers on ProductListScreenFragment or CustomerPostTypeFregment,
 * chosen by stored flags.
 */
package com.welleza.app192862.Mvvm.adapter.ProductPaggingAdapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welleza.app192862.Mvvm.model.response.ProductPaggingViewModel.ProductPaggingResonseModel
import com.welleza.app192862.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.Mvvm.utils.loadImage
import com.welleza.app192862.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import com.welleza.app192862.Mvvm.views.fragment.CustomerPostTypeFregment
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper
import com.google.gson.Gson
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Injectable adapter with no constructor arguments. The Diff callback lets the paging library work
 * out inserts, moves and changes between page loads, so unchanged rows are not bound again.
 */
class PagginProductAdapter @Inject constructor(
) : PagingDataAdapter<ProductPaggingResonseModel, PagginProductAdapter.ProductViewHolder>(Diff()) {
    /**
     * Set from the RecyclerView in onAttachedToRecyclerView, so it is null until the adapter is
     * attached. The holder code below takes its contexts from the fragments' static appContext
     * values, not from this field.
     */
    var context: Context? = null
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem returns null for a position whose page has not loaded yet when placeholders are
        // enabled. In that case nothing is bound and the holder keeps whatever it showed before.
        val product = getItem(position)
        if (product != null) {
            // Logs each bound item's toString at error level on every bind, including the rebinds
            // that happen while scrolling.
            Log.e("DOGS",product.toString())
            holder.binds(product)
        }
    }
    /**
     * Runs once when the adapter is set on a RecyclerView, before any holder is created for it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context

    }
    /**
     * Every row uses the same layout whatever the pattern type, because binds switches between the
     * grid and list sections by visibility rather than by view type. attachToRoot is false because
     * the RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_product_list, parent, false)
        return ProductViewHolder(view)
    }
    class Diff : DiffUtil.ItemCallback<ProductPaggingResonseModel>() {
        /**
         * Identity rests on the product name alone. Two records with the same name count as the
         * same item even when other fields differ, so DiffUtil reports a change rather than a
         * removal and an insert. Two records whose names are both null also match.
         */
        override fun areItemsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel): Boolean {
            return oldItem.name == newItem.name
        }
        /**
         * Compares with the model's equals. When it reports true, DiffUtil issues no change for
         * that position and the row keeps its bound views.
         */
        override fun areContentsTheSame(oldItem: ProductPaggingResonseModel, newItem: ProductPaggingResonseModel) = oldItem == newItem
    }
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looks up each child view once per holder, so later binds reuse the references. Fields with
     * no suffix belong to the grid card and fields ending in 1 belong to the list row. A few
     * views, such as outofstockS and the two stock boxes, are touched by both branches.
     * RecyclerView reuses holders, so these fields keep their values from one bind to the next.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var _textProductName = view.findViewById<TextView>(R.id._textProductName)
        var _textPrice1 = view.findViewById<TextView>(R.id._textPrice1)
        var _textPrice = view.findViewById<TextView>(R.id._textPrice)
        var _textProductName1 = view.findViewById<TextView>(R.id._textProductName1)
        var _productImage = view.findViewById<ImageView>(R.id._productImage)
        var outofstockS = view.findViewById<TextView>(R.id.outofstockS)
        var _productImage1 = view.findViewById<ImageView>(R.id._productImage1)
        var _ratingBar = view.findViewById<RatingBar>(R.id._ratingBar)
        var _ratingBar1 = view.findViewById<AppCompatRatingBar>(R.id._ratingBar1)
        var _textRatingCount1 = view.findViewById<TextView>(R.id._textRatingCount1)
        var saleLabelnew = view.findViewById<TextView>(R.id.saleLabelnew)
        var saleLabelnew1 = view.findViewById<TextView>(R.id.saleLabelnew1)
        var offLabelnew = view.findViewById<TextView>(R.id.offLabelnew)
        var offLabelnew1 = view.findViewById<TextView>(R.id.offLabelnew1)
        var image_backgroundbordernew = view.findViewById<ImageView>(R.id.image_backgroundbordernew)
        var image_backgroundbordernew1 = view.findViewById<ImageView>(R.id.image_backgroundbordernew1)
        var image_backgroundnew = view.findViewById<ImageView>(R.id.image_backgroundnew)
        var image_backgroundnew1 = view.findViewById<ImageView>(R.id.image_backgroundnew1)
        var _textDiscountPrice = view.findViewById<TextView>(R.id._textDiscountPrice)
        var _textDiscountPrice1 = view.findViewById<TextView>(R.id._textDiscountPrice1)
        /**
         * Gate for the out-of-stock overlay. The overlay steps in binds act only when it equals 1,
         * and binds itself never assigns it.
         */
        var _showOutOfStock= 0
        /**
         * Container for the grid discount badge. Its visibility depends on the store's
         * enable_discount_badge setting and on the product's on_sale value.
         */
        var saleLabelRelatenew = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew)
        var saleLabelRelatenew1 = view.findViewById<RelativeLayout>(R.id.saleLabelRelatenew1)
        /**
         * The row's tap target. binds sets a new click listener on it at the end of every bind.
         */
        var _linearProductList = view.findViewById<LinearLayout>(R.id._linearProductList)
        /**
         * Root of the list section. It is shown when the stored pattern type is anything other
         * than "grid".
         */
        var _linearList = view.findViewById<LinearLayout>(R.id._linearList)
        /**
         * Root of the grid section. It is shown only when the stored pattern type equals "grid".
         */
        var _relativeGrid = view.findViewById<RelativeLayout>(R.id._relativeGrid)
        var _textRatingCount = view.findViewById<TextView>(R.id._textRatingCount)
        /**
         * Holds "yes" only after the settings enable both reviews and review ratings. It decides
         * at the end of binds whether the grid rating bar stays visible. binds does not reset it,
         * so a "yes" from an earlier bind remains whenever the settings loop finds no matching
         * entry.
         */
        var _ratingDisplay = "no"
        /**
         * Filled from the "woocommerce_enable_reviews" setting. Like _ratingDisplay, it keeps its
         * last value across binds of a reused holder.
         */
        var productReviewsOnOff = "no"
        /**
         * Replaced with an empty list at the start of every bind and then with the parsed
         * settings. The lateinit field is therefore always set before the loop reads it.
         */
        lateinit var settingResponse : List<SettingResponse>
        /**
         * _relativeStockBox is a CardView in the grid card and _relativeStockBox1 is a
         * RelativeLayout in the list row. The stock logic always sets the two together, while only
         * the matching text view gets the status text.
         */
        var _relativeStockBox = view.findViewById<CardView>(R.id._relativeStockBox)
        var _relativeStockBox1 = view.findViewById<RelativeLayout>(R.id._relativeStockBox1)
        var _textStockStatus1 = view.findViewById<TextView>(R.id._textStockStatus1)
        var _textStockStatus = view.findViewById<TextView>(R.id._textStockStatus)

        /**
         * Fills one holder from a product record. First the settings are parsed. Then the pattern
         * type picks the grid or list branch, and each branch fills name, image, ratings, badge
         * colours, stock, price, strike-through price, badge and review visibility. Next the click
         * listener is replaced. The rating-display check runs last, so it overrides the grid
         * rating visibility set earlier.
         */
        fun binds(productPaggingResponse: ProductPaggingResonseModel)
         {

             try {
                 // Reset first, so a failed parse below leaves an empty list instead of the
                 // previous bind's settings.
                 settingResponse = ArrayList()
                 try {
                     val gson = Gson()
                     // The settings are stored under "responseSettingData" as a JSON array of
                     // SettingResponse. If the value is missing or is not such an array, this step
                     // throws and the empty catch keeps the empty list, so the loop below does
                     // nothing.
                     val json: String? = NewSharedPreference.instance.getString("responseSettingData")
                     val responseList: Array<SettingResponse> = gson.fromJson(json, Array<SettingResponse>::class.java)
                     settingResponse = responseList.toList()
                 } catch (Ex: Exception) {
                 }
                 // Example: entries [{id "woocommerce_enable_reviews", value "yes"}, {id
                 // "woocommerce_enable_review_rating", value "yes"}]. The first pass sets
                 // productReviewsOnOff to "yes", and the inner scan then sets _ratingDisplay to
                 // "yes". An entry with a null id throws at the !!, and the outer catch stops the
                 // scan for all remaining entries.
                 for (i in 0 until settingResponse.size) {
                     if (settingResponse[i].id!!.equals("woocommerce_enable_reviews")) {
                         productReviewsOnOff = settingResponse[i].value.toString()
                     }
                     // This test sits inside the outer loop, so once reviews are on, the whole
                     // list is scanned again on each later iteration. The result is the same value
                     // each time. The inner i shadows the outer one and does not change it.
                     if (productReviewsOnOff == "yes")
                     {
                         try {
                             for (i in 0 until settingResponse.size) {
                                 if (settingResponse[i].id!!.equals("woocommerce_enable_review_rating")) {
                                     // value.toString() turns a null value into the text "null",
                                     // which never equals "yes".
                                     _ratingDisplay = settingResponse[i].value.toString()
                                 }
                             }
                         } catch (h: Exception) {
                         }
                     }

                 }
             } catch (D: Exception) {
             }
              // Defaults to the grid layout when reading the preference throws.
              var patternType = "grid"
              try {
                  patternType = NewSharedPreference.instance.getString(Constants.patterType)
              } catch (c: Exception) {
              }

              try {
                  // Any stored value other than "grid", an empty string included, selects the list
                  // branch below.
                  if (patternType.equals("grid")) {
                      // Only one section is visible per row. The other one is GONE, so it takes no
                      // space in the card.
                      _relativeGrid.visibility = View.VISIBLE
                      _linearList.visibility = View.GONE
                      try {
                          val name = productPaggingResponse.name
                          var _productName = Html.fromHtml(name.toString() ,Html.FROM_HTML_MODE_LEGACY).toString()
                          // A null name becomes the literal text "null" after toString, which is
                          // the signal to fall back to the rendered title. Html.fromHtml decodes
                          // entities, so "Fish &amp; Chips" shows as "Fish & Chips".
                          if (_productName =="null")
                          {
                              // title!! throws when title is null as well. The catch below then
                              // leaves the name view with the text from its previous bind.
                              _productName = Html.fromHtml(productPaggingResponse.title!!.rendered ,Html.FROM_HTML_MODE_LEGACY).toString()
                          }
                          // _lang keeps the raw stored code, so the catch below can fall back to
                          // it when splitting fails.
                          var _lang: String? = null
                          var language: String? = null
                          try {
                              _lang = NewSharedPreference.instance.getString(Constants.languageCode)
                              // A code such as "ar-SA" splits into "ar" and "SA". A bare code such
                              // as "ar" has no second part, so reading separated[1] throws and the
                              // catch falls back to the whole code, which is again "ar". A null
                              // code throws at the !! and leaves language null. That makes the
                              // direction block below fail into its LTR fallback.
                              val separated: List<String> = _lang!!.split("-")
                              language = separated[0]
                              val region = separated[1]
                          } catch (E: Exception) {
                              language = _lang
                          }

                          try {
                              // Arabic, Persian and the older Hebrew code "iw" get right-to-left
                              // text aligned to the right. Every other language is laid out left
                              // to right and aligned left. Example: "fa-IR" splits to "fa" and
                              // selects RTL.
                              if (language!!.equals("ar") || language.equals("fa") || language.equals("iw")) {
                                  _textProductName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                                  _textProductName.gravity = Gravity.RIGHT
                              } else {
                                  _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                                  _textProductName.gravity = Gravity.LEFT
                              }
                          } catch (d: Exception) {
                              try {
                                  // Only the direction is reset here. The gravity stays whatever
                                  // the recycled view last had.
                                  _textProductName.textDirection = View.TEXT_DIRECTION_LTR
                              } catch (c: Exception) {
                              }
                          }

                          // Assigned last, so any exception while resolving the name leaves the
                          // old text of a recycled row in place.
                          _textProductName.text = _productName
                      } catch (d: Exception) {
                      }
                      try {

                          // images!![0] throws when the list is null or empty. The catch then
                          // calls loadImage with an empty string, so the image view is still
                          // reloaded instead of keeping the previous product's picture.
                          loadImage(_productImage,productPaggingResponse.images!![0].src)
                      } catch (d: Exception) {
                          loadImage(_productImage,"")
                      }

                      try {
                          // Needs both the "outofstock" status and _showOutOfStock equal to 1.
                          // Alpha 0.2 fades the image to a fifth of its opacity behind the
                          // overlay.
                          if (productPaggingResponse.stock_status.toString().equals("outofstock") && _showOutOfStock == 1) {
                              outofstockS.visibility = View.VISIBLE
                              _productImage.alpha = 0.2f
                          }
                      } catch (e: Exception) {
                      }

                      try {
                          // toString on a null average rating gives the text "null", which is not
                          // blank. That case therefore takes the else branch, where toFloat
                          // throws, and the outer catch leaves both rating views visible.
                          val averageRating = productPaggingResponse.average_rating.toString()
                          if (averageRating.isNullOrBlank()) {
                              _ratingBar.visibility = View.VISIBLE
                              _textRatingCount.visibility = View.VISIBLE
                          } else {
                              _ratingBar.visibility = View.VISIBLE
                              _textRatingCount.visibility = View.VISIBLE
                              // Example: "4.50" parses to 4.5f. Text that is not numeric throws
                              // here, before the count step runs.
                              _ratingBar.rating = productPaggingResponse.average_rating.toString().toFloat()
                              try {
                                  // A null rating_count is not equal to 0, so it enters this
                                  // branch and throws at the !!. The catch then hides only the
                                  // count text.
                                  if (productPaggingResponse.rating_count != 0) {
                                      _ratingBar.visibility = View.VISIBLE
                                      _textRatingCount.visibility = View.VISIBLE
                                      // Example: a count of 12 shows "(12)".
                                      _textRatingCount.text = "(" + productPaggingResponse.rating_count!! + ")"
                                  } else {
                                      _ratingBar.visibility = View.VISIBLE
                                      _textRatingCount.visibility = View.VISIBLE
                                  }
                              } catch (r: Exception) {
                                  _textRatingCount.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // Each stored colour passes through Helper.colorcodeverify before
                          // Color.parseColor. parseColor throws on text it cannot read, and the
                          // shared catch then skips every colour step after the failing one. The
                          // border image takes the badge text colour and the background image
                          // takes the badge background colour.
                          saleLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          offLabelnew.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          image_backgroundbordernew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          image_backgroundnew.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.discount_Badge_Bg_Colour))))
                      } catch (W: Exception) {
                      }
                      // Locale.ENGLISH fixes the separators to a comma for thousands and a dot for
                      // decimals on any device locale. Example with 2 digits: 1234.5 formats as
                      // "1,234.50".
                      val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                      try {
                          // The stored digit count becomes both the minimum and the maximum, so
                          // every price shows exactly that many decimals. A missing or non-numeric
                          // value lands in the catch, which uses 2.
                          numberFormat.minimumFractionDigits = Integer.parseInt(NewSharedPreference.instance.getString(Constants.priceDecimalDigit))
                          numberFormat.maximumFractionDigits = Integer.parseInt(NewSharedPreference.instance.getString(Constants.priceDecimalDigit))
                      } catch (e: Exception) {
                          numberFormat.minimumFractionDigits = 2
                          numberFormat.maximumFractionDigits = 2
                      }

                      var price: String = try {
                          numberFormat.format(productPaggingResponse.price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }

                      // Placement of the currency symbol. It stays "left" when reading the
                      // preference throws.
                      var _curPos = "left"
                      try {
                          _curPos = NewSharedPreference.instance.getString(Constants.currencyPosition)
                      } catch (c: Exception) {
                      }
                      val reviewsSetting = try {
                          // The product-reviews preference. Later it decides whether the rating
                          // views stay visible.
                          NewSharedPreference.instance.getString(Constants.productReviewsOnOff)
                      } catch (c: Exception) {
                          // If the reviews preference cannot be read, the currency position
                          // becomes "OFF". That matches none of the named positions below, so the
                          // left placement is used.
                          _curPos = "OFF"
                          ""
                      }
                      // Stock text format. "OFF" matches neither "no_amount" nor "low_amount", so
                      // only the plain status text is shown.
                      var stockFormat = "OFF"
                      try {
                          stockFormat = NewSharedPreference.instance.getString(Constants.wooCommerceStockFormat)
                      } catch (c: Exception) {
                      }
                      // Threshold for the low-amount message. The default "OFF" is not a number,
                      // so the low_amount check throws when it reaches toInt, and the outer stock
                      // catch keeps the instock text already set.
                      var stockThreshold = "OFF"
                      try {
                          stockThreshold = NewSharedPreference.instance.getString(Constants.wooCommerceNotiFyStockFormat)
                      } catch (c: Exception) {
                      }
                      // Declared var because the off-sale branch below formats it again.
                      var regularPrice: String = try {
                          numberFormat.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }
                      val salePrice: String = try {
                          numberFormat.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }
                      val displayPrice: String = try {
                          numberFormat.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }

                      try {
                          // manage_stock is compared with true, so a null value counts as not
                          // managed and takes the else branch.
                          val ManageStorck = productPaggingResponse.manage_stock
                          val stock_status = productPaggingResponse.stock_status
                          Log.e("ManageStorck", ManageStorck.toString())
                          // The managed branch shows a status for back orders, out of stock and in
                          // stock. The unmanaged branch shows only out of stock.
                          if (ManageStorck == true) {
                              // The stock box is shown unless the store setting explicitly turns it off
                              if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                  || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                                  // Both boxes are shown together, but the status text goes only
                                  // into the grid's _textStockStatus.
                                  _relativeStockBox.visibility = View.VISIBLE
                                  _relativeStockBox1.visibility = View.VISIBLE
                                  // backorders is checked before stock_status. "notify" shows the
                                  // back-order text whatever the status, and "yes" hides the stock
                                  // boxes completely.
                                  if (productPaggingResponse.backorders == "notify") {
                                      try {
                                          // Takes its context from ProductListScreenFragment
                                          // first. When that static value is null, the !! throws
                                          // and the catch tries CustomerPostTypeFregment. If that
                                          // value is null too, the throw reaches the outer catch
                                          // and the text keeps its recycled value.
                                          _textStockStatus.text = ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))

                                      } catch (c: Exception) {
                                          _textStockStatus.text = CustomerPostTypeFregment.appContext!!.getString(R.string.back_order)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                      }
                                  } else if (productPaggingResponse.backorders == "yes") {
                                      // With back orders allowed, no stock status is shown, even
                                      // for products that are out of stock.
                                      _relativeStockBox.visibility = View.GONE
                                      _relativeStockBox1.visibility = View.GONE
                                  } else if (stock_status == "outofstock") {
                                      try {
                                          // Out-of-stock text is drawn in the red colour resource,
                                          // while back-order and in-stock text use callClr1.
                                          _textStockStatus.text = ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.red))
                                      } catch (c: Exception) {
                                          _textStockStatus.text = CustomerPostTypeFregment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.red))
                                      }
                                  } else if (stock_status == "instock") {
                                      try {
                                          _textStockStatus.text = ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                      } catch (i: Exception) {
                                          // The nested try means a missing context in both
                                          // fragments is simply dropped here, and the format step
                                          // below still runs.
                                          try {
                                              _textStockStatus.text = CustomerPostTypeFregment.appContext!!.getString(R.string.instock)
                                              _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))

                                          } catch (f: Exception) {
                                          }
                                      }
                                      // Runs after the in-stock text is set. For "no_amount" it
                                      // sets the same text again, and for an unknown format the
                                      // in-stock text stays.
                                      if (stockFormat == "no_amount") {
                                          try {
                                              _textStockStatus.text = ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                              _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                          } catch (f: Exception) {
                                              _textStockStatus.text = CustomerPostTypeFregment.appContext!!.getString(R.string.instock)
                                              _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                          }
                                      } else if (stockFormat == "low_amount") {
                                          // The quantity may arrive as a double, so "3.0" loses
                                          // ".0" and becomes "3". Example: quantity 3.0 with
                                          // threshold "5" shows "Only 3 Left", while quantity 8.0
                                          // fails the check and the in-stock text stays. A null
                                          // quantity throws at the !!, and the outer catch ends
                                          // the stock step.
                                          if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt() <= stockThreshold.toInt()) {
                                              try {
                                                  // The message is built from fixed English words, not
                                                  // from a string resource, so it is not translated.
                                                  _textStockStatus.text = "Only " + productPaggingResponse.stock_quantity.toString().replace(".0", "") + " Left"
                                                  _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                              } catch (_h: Exception) {
                                                  _textStockStatus.text = "Only " + productPaggingResponse.stock_quantity.toString().replace(".0", "") + " Left"
                                                  _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                              }
                                          }
                                      } else if (stockFormat == "no_amount") {

                                      }
                                  }
                              }
                          } else {
                              // When stock is not managed, the boxes start hidden. They are shown
                              // only if the setting allows it and the product is out of stock, and
                              // any other status hides them again.
                              _relativeStockBox.visibility = View.GONE
                              _relativeStockBox1.visibility = View.GONE
                              if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                  || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                                  _relativeStockBox.visibility = View.VISIBLE
                                  _relativeStockBox1.visibility = View.VISIBLE
                                  if (stock_status == "outofstock") {
                                      try {
                                          _textStockStatus.text = ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.red))
                                      } catch (c: Exception) {
                                          _textStockStatus.text = CustomerPostTypeFregment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.red))
                                      }
                                  } else {
                                      _relativeStockBox.visibility = View.GONE
                                      _relativeStockBox1.visibility = View.GONE
                                  }
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // on_sale is compared as text, so a Boolean true and the string "true"
                          // both match. A null value becomes "null" and takes the else branch.
                          if (productPaggingResponse.on_sale.toString()=="true")
                          {
                              // On sale, the shown price is the first non-empty value among
                              // display price, sale price and regular price, and the plain price
                              // otherwise. A "0.0" candidate yields the same "0.0", so each
                              // candidate passes through unchanged. Example: a null display price
                              // gives "", and a sale price of 19.99 then gives "19.99".
                              price = if (displayPrice.isNotEmpty())
                              {
                                  if (displayPrice != "0.0")
                                  {
                                      displayPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (salePrice.isNotEmpty()) {
                                  if (salePrice != "0.0")
                                  {
                                      salePrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }
                              } else if (regularPrice.isNotEmpty()) {
                                  if (regularPrice != "0.0")
                                  {
                                      regularPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (price.isEmpty() || price == "0.0") {
                                  "0.0"
                              } else {
                                  price
                              }
                          }
                          else
                          {
                              // Off sale, the plain price and the regular price are formatted
                              // again with the same formatter, so they come out identical to the
                              // earlier values.
                              price = try {
                                  numberFormat.format(productPaggingResponse.price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              regularPrice = try {
                                  numberFormat.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              val refreshedSalePrice = try {
                                  numberFormat.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              val refreshedDisplayPrice = try {
                                  numberFormat.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              // The display price wins over the plain price whenever it formats to
                              // non-empty text. Example with 2 digits: price 25 and display price
                              // 27.5 show "27.50".
                              price = if (refreshedDisplayPrice.isNotEmpty())
                              {
                                  if (refreshedDisplayPrice != "0.0")
                                  {
                                      refreshedDisplayPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (price.isEmpty() || price == "0.0") {
                                  "0.0"
                              } else {
                                  price
                              }
                          }
                      } catch (N: Exception) {
                          // Any failure in the selection marks the price as "0.0", which the
                          // visibility step below treats as no price.
                          price = "0.0"
                      }

                      // The currency position fills exactly one of the four price strings and at
                      // most one of the four regular strings. Joining all four later therefore
                      // yields only the one that was set.
                      var priceLeft : String = ""
                      var regularLeft : String = ""
                      var priceRightSpace : String = ""
                      var priceRight : String = ""
                      var regularRight : String = ""
                      var regularRightSpace : String = ""
                      var priceLeftSpace : String = ""
                      var regularLeftSpace : String = ""
                      try {
                          // Example with symbol "$" and price "9.99": left gives "$9.99", right
                          // "9.99$", right_space "9.99 $", and left_space "$ 9.99".
                          if(_curPos == "left" ) {
                              priceLeft = Constants.currencySymbol + price
                              // A blank regular price leaves its string empty. The strike-through
                              // view below then gets empty text and is hidden.
                              if (!regularPrice.isBlank())
                              {
                                  regularLeft = Constants.currencySymbol + regularPrice
                              }
                          }
                          else if(_curPos == "right" ) {
                              priceRight = price + Constants.currencySymbol
                              if (!regularPrice.isBlank())
                              {
                                  regularRight = regularPrice + Constants.currencySymbol
                              }
                          }
                          else if(_curPos == "right_space" ) {
                              priceRightSpace = price + " " + Constants.currencySymbol
                              if (!regularPrice.isBlank())
                              {
                                  regularRightSpace = regularPrice + " " + Constants.currencySymbol
                              }
                          }
                          else if(_curPos == "left_space" )
                          {
                              priceLeftSpace = Constants.currencySymbol + " " + price
                              if (!regularPrice.isBlank())
                              {
                                  regularLeftSpace = Constants.currencySymbol + " " + regularPrice
                              }
                          }
                          else
                          {
                              // Unknown positions, "OFF" included, fall back to the left
                              // placement.
                              priceLeft = Constants.currencySymbol + price
                              if (!regularPrice.isBlank())
                              {
                                  regularLeft = Constants.currencySymbol + regularPrice
                              }
                          }
                      } catch (c: Exception) {
                      }

                      try {
                          // The comparison is exact text, so it matches a formatted zero only when
                          // the digit count is 1; with 2 digits, zero reads "0.00". INVISIBLE
                          // keeps the price's space in the card. Both price views are toggled
                          // here, although only the grid text is set.
                          if (price == "0.0") {
                              _textPrice.visibility = View.INVISIBLE
                              _textPrice1.visibility = View.INVISIBLE
                          } else {
                              _textPrice.visibility = View.VISIBLE
                              _textPrice1.visibility = View.VISIBLE
                          }

                          // At most one of the four strings is non-empty, so the concatenation is
                          // the one chosen placement.
                          _textPrice.text = priceLeft + priceRight + priceRightSpace + priceLeftSpace
                      } catch (v: Exception) {
                      }
                      try {

                          if (productPaggingResponse.on_sale.toString()=="true")
                          {
                              _textDiscountPrice.visibility= View.VISIBLE
                              // On sale, the regular price appears next to the selling price, in
                              // the same currency placement.
                              _textDiscountPrice.text = regularLeft+regularRight+regularRightSpace+regularLeftSpace
                              // The OR keeps the view's other paint flags and adds the
                              // strike-through.
                              _textDiscountPrice.paintFlags = _textDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                              if (_textDiscountPrice.text.toString()=="")
                              {
                                  _textDiscountPrice.visibility= View.GONE
                              }
                          }
                          else
                          {
                              // Off sale, the strike-through view is removed, so the recycled
                              // strike flag does not show.
                              _textDiscountPrice.visibility= View.GONE
                          }
                      } catch (v: Exception) {
                      }


                      try {
                          // The badge shows only when the store enables it and the product is on
                          // sale. If the setting is any value other than 1, this step leaves the
                          // badge visibility as it was. A null anywhere in the settings chain
                          // throws at a !!, and the catch hides the badge.
                          if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1 )
                          {
                              if (productPaggingResponse.on_sale.toString()=="true")
                              {
                                  saleLabelRelatenew.visibility = View.VISIBLE
                              }
                              else
                              {
                                  saleLabelRelatenew.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                          saleLabelRelatenew.visibility = View.GONE
                      }

                      try {
                          // Any type other than "simple", a null type shown as "null" included,
                          // gets a bare "%" badge instead of a number.
                          if (productPaggingResponse.type.toString()!="simple")
                          {
                              offLabelnew.text = "%"
                              offLabelnew.visibility = View.VISIBLE
                              saleLabelnew.visibility = View.GONE
                          }
                          else
                          {
                              // The number is shown only when the store enables percentages.
                              // Otherwise the same bare "%" badge is used.
                              if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1 )
                              {
                                  try {
                                      // toString of a null percentage is "null", which is not
                                      // empty. That case reaches the !! below, throws, and the
                                      // catch shows the bare "%".
                                      if (productPaggingResponse.ams_product_discount_percentage.toString().isNotEmpty())
                                      {
                                          val _dis = productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                          // "%.0f" rounds to a whole number. For example, 33.6
                                          // becomes "34", parses to 34.0, and losing ".0" leaves a
                                          // badge of "34%". Values below 0.5 round to 0 and show
                                          // the bare "%" instead.
                                          val disPercentage: String = String.format("%.0f", _dis)
                                          val disp = disPercentage.toDouble()
                                          if (disp==0.0)
                                          {
                                              offLabelnew.text = "%"
                                              offLabelnew.visibility = View.VISIBLE
                                              saleLabelnew.visibility = View.GONE
                                          }
                                          else
                                          {
                                              saleLabelnew.visibility = View.VISIBLE
                                              // replace removes every ".0" in the text. For whole
                                              // numbers such as 100.0 this leaves "100".
                                              saleLabelnew.text = disp.toString().replace(".0", "") + "%"
                                              offLabelnew.visibility = View.GONE
                                          }
                                      }
                                      else
                                      {
                                          offLabelnew.text = "%"
                                          offLabelnew.visibility = View.VISIBLE
                                          saleLabelnew.visibility = View.GONE
                                      }
                                  } catch (e: Exception) {
                                      offLabelnew.text = "%"
                                      offLabelnew.visibility = View.VISIBLE
                                      saleLabelnew.visibility = View.GONE
                                  }
                              }
                              else
                              {
                                  offLabelnew.text = "%"
                                  offLabelnew.visibility = View.VISIBLE
                                  saleLabelnew.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // This review check runs after the earlier rating step and overrides its
                          // visibility. With reviews on and a count of 0, the rating views become
                          // INVISIBLE. With reviews off, both are INVISIBLE whatever the rating
                          // is.
                          if (reviewsSetting.equals("yes"))
                          {
                              _ratingBar.visibility = View.VISIBLE
                              try {
                                  if (productPaggingResponse.rating_count != 0) {
                                      _ratingBar.visibility = View.VISIBLE
                                      _textRatingCount.visibility = View.VISIBLE
                                      // A null count throws at the !! after the bar was made
                                      // visible. The catch then hides only the count text.
                                      _textRatingCount.text = "(" + productPaggingResponse.rating_count!! + ")"
                                  } else {
                                      _ratingBar.visibility = View.INVISIBLE
                                      _textRatingCount.visibility = View.INVISIBLE
                                  }
                              } catch (r: Exception) {
                                  _textRatingCount.visibility = View.GONE
                              }
                          }
                          else
                          {
                              _ratingBar.visibility = View.INVISIBLE
                              _textRatingCount.visibility = View.INVISIBLE
                          }
                      } catch (e: Exception) {
                          // If the setting comparison itself fails, the rating views keep their
                          // space but show nothing.
                          _ratingBar.visibility = View.INVISIBLE
                          _textRatingCount.visibility = View.INVISIBLE
                      }
                  } else {
                      // The list branch runs the same steps as the grid branch, in the same order,
                      // on the views ending in 1. The stock boxes and outofstockS are shared with
                      // the grid code.
                      _relativeGrid.visibility = View.GONE
                      _linearList.visibility = View.VISIBLE

                      try {
                          val name = productPaggingResponse.name
                          var _productName = Html.fromHtml(name.toString() ,Html.FROM_HTML_MODE_LEGACY).toString()
                          if (_productName =="null")
                          {
                              _productName = Html.fromHtml(productPaggingResponse.title!!.rendered ,Html.FROM_HTML_MODE_LEGACY).toString()
                          }
                          var _lang: String? = null
                          var language: String? = null
                          try {
                              // Same language split as the grid branch: the part before "-", or
                              // the whole code when there is no second part.
                              _lang = NewSharedPreference.instance.getString(Constants.languageCode)
                              val separated: List<String> = _lang!!.split("-")
                              language = separated[0]
                              val region = separated[1]
                          } catch (E: Exception) {
                              language = _lang
                          }

                          try {
                              // Same right-to-left rule for Arabic, Persian and "iw", applied to
                              // the list row's name view.
                              if (language!!.equals("ar") || language.equals("fa") || language.equals("iw")) {
                                  _textProductName1.textDirection = View.TEXT_DIRECTION_ANY_RTL
                                  _textProductName1.gravity = Gravity.RIGHT
                              } else {
                                  _textProductName1.textDirection = View.TEXT_DIRECTION_LTR
                                  _textProductName1.gravity = Gravity.LEFT
                              }
                          } catch (d: Exception) {
                              try {
                                  _textProductName1.textDirection = View.TEXT_DIRECTION_LTR
                              } catch (c: Exception) {
                              }
                          }

                          // Set last, so a failure while resolving the name leaves the recycled
                          // text.
                          _textProductName1.text = _productName
                      } catch (d: Exception) {
                      }
                      try {

                          // Same first-image rule: a null or empty image list falls back to
                          // loadImage with an empty string.
                          loadImage(_productImage1,productPaggingResponse.images!![0].src)
                      } catch (d: Exception) {
                          loadImage(_productImage1,"")
                      }

                      try {
                          // Same overlay gate as the grid. It fades the list image and shows the
                          // same shared overlay view.
                          if (productPaggingResponse.stock_status.toString().equals("outofstock") && _showOutOfStock == 1) {
                              outofstockS.visibility = View.VISIBLE
                              _productImage1.alpha = 0.2f
                          }
                      } catch (e: Exception) {
                      }

                      try {
                          // Same null-rating behaviour as the grid: "null" is not blank, so
                          // toFloat throws and the outer catch keeps the views visible.
                          val averageRating = productPaggingResponse.average_rating.toString()
                          if (averageRating.isNullOrBlank()) {
                              _ratingBar1.visibility = View.VISIBLE
                              _textRatingCount1.visibility = View.VISIBLE
                          } else {
                              _ratingBar1.visibility = View.VISIBLE
                              _textRatingCount.visibility = View.VISIBLE
                              _ratingBar1.rating = productPaggingResponse.average_rating.toString().toFloat()
                              _ratingBar1.rating = productPaggingResponse.average_rating.toString().toFloat()
                              try {
                                  if (productPaggingResponse.rating_count != 0) {
                                      _textRatingCount1.visibility = View.VISIBLE
                                      _ratingBar1.visibility = View.VISIBLE
                                      _textRatingCount1.text = "(" + productPaggingResponse.rating_count!! + ")"
                                  } else {
                                      _textRatingCount1.visibility = View.VISIBLE
                                      _ratingBar1.visibility = View.VISIBLE
                                  }
                              } catch (r: Exception) {
                                  _textRatingCount1.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // Same badge colours as the grid, applied to the list badge views. A
                          // colour that fails to parse stops the rest of them.
                          saleLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          offLabelnew1.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          image_backgroundbordernew1.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.ddiscount_Badge_Text_Colour))))
                          image_backgroundnew1.drawable.setTint(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.instance.getString(Constants.discount_Badge_Bg_Colour))))
                      } catch (W: Exception) {
                      }
                      // A separate formatter for the list branch, with the same stored digit count
                      // or a fallback of 2.
                      val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
                      try {
                          numberFormat.minimumFractionDigits = Integer.parseInt(NewSharedPreference.instance.getString(Constants.priceDecimalDigit))
                          numberFormat.maximumFractionDigits = Integer.parseInt(NewSharedPreference.instance.getString(Constants.priceDecimalDigit))
                      } catch (e: Exception) {
                          numberFormat.minimumFractionDigits = 2
                          numberFormat.maximumFractionDigits = 2
                      }

                      var price: String = try {
                          // A null or non-numeric price gives an empty string, as in the grid
                          // branch.
                          numberFormat.format(productPaggingResponse.price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }

                      var _curPos = "left"
                      try {
                          _curPos = NewSharedPreference.instance.getString(Constants.currencyPosition)
                      } catch (c: Exception) {
                      }
                      // As in the grid, a failed read also sets the currency position to "OFF",
                      // which then uses the left placement.
                      val reviewsSetting = try {
                          NewSharedPreference.instance.getString(Constants.productReviewsOnOff)
                      } catch (c: Exception) {
                          _curPos = "OFF"
                          ""
                      }
                      var stockFormat = "OFF"
                      try {
                          stockFormat = NewSharedPreference.instance.getString(Constants.wooCommerceStockFormat)
                      } catch (c: Exception) {
                      }
                      var stockThreshold = "OFF"
                      try {
                          stockThreshold = NewSharedPreference.instance.getString(Constants.wooCommerceNotiFyStockFormat)
                      } catch (c: Exception) {
                      }
                      var regularPrice: String = try {
                          numberFormat.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }
                      val salePrice: String = try {
                          numberFormat.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }
                      val displayPrice: String = try {
                          numberFormat.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                      } catch (e: Exception) {
                          ""
                      }

                      // Same stock rules as the grid, but the status text goes into
                      // _textStockStatus1. Both boxes are still toggled together.
                      try {
                          val ManageStorck = productPaggingResponse.manage_stock
                          val stock_status = productPaggingResponse.stock_status
                          Log.e("ManageStorck", ManageStorck.toString())
                          if (ManageStorck == true) {
                              // The stock box is shown unless the store setting explicitly turns it off
                              if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                  || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                                  _relativeStockBox.visibility = View.VISIBLE
                                  _relativeStockBox1.visibility = View.VISIBLE
                                  // The back-order value again takes priority over stock_status.
                                  if (productPaggingResponse.backorders == "notify") {
                                      try {
                                          _textStockStatus1.text = ProductListScreenFragment.appContext!!.getString(R.string.back_order)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))

                                      } catch (c: Exception) {
                                          _textStockStatus1.text = CustomerPostTypeFregment.appContext!!.getString(R.string.back_order)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                      }
                                  } else if (productPaggingResponse.backorders == "yes") {
                                      _relativeStockBox.visibility = View.GONE
                                      _relativeStockBox1.visibility = View.GONE
                                  } else if (stock_status == "outofstock") {
                                      try {
                                          _textStockStatus1.text = ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.red))
                                      } catch (c: Exception) {
                                          _textStockStatus1.text = CustomerPostTypeFregment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.red))
                                      }
                                  } else if (stock_status == "instock") {
                                      try {
                                          _textStockStatus1.text = ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                      } catch (i: Exception) {
                                          try {
                                              _textStockStatus1.text = CustomerPostTypeFregment.appContext!!.getString(R.string.instock)
                                              _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))

                                          } catch (f: Exception) {
                                          }
                                      }
                                      if (stockFormat == "no_amount") {
                                          try {
                                              _textStockStatus1.text = ProductListScreenFragment.appContext!!.getString(R.string.instock)
                                              _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                          } catch (f: Exception) {
                                              _textStockStatus1.text = CustomerPostTypeFregment.appContext!!.getString(R.string.instock)
                                              _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                          }
                                      } else if (stockFormat == "low_amount") {
                                          // Same threshold check: the quantity without ".0" is
                                          // compared with the stored threshold. A non-numeric
                                          // threshold throws and keeps the in-stock text.
                                          if (productPaggingResponse.stock_quantity!!.toString().replace(".0", "").toInt() <= stockThreshold.toInt()) {
                                              try {
                                                  _textStockStatus1.text = "Only " + productPaggingResponse.stock_quantity.toString().replace(".0", "") + " Left"
                                                  _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.callClr1))
                                              } catch (_h: Exception) {
                                                  _textStockStatus1.text = "Only " + productPaggingResponse.stock_quantity.toString().replace(".0", "") + " Left"
                                                  _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.callClr1))
                                              }
                                          }
                                      } else if (stockFormat == "no_amount") {

                                      }
                                  }
                              }
                          } else {
                              // Unmanaged stock again shows only the out-of-stock status, and only
                              // when the store setting allows it.
                              _relativeStockBox.visibility = View.GONE
                              _relativeStockBox1.visibility = View.GONE
                              if (NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == 1
                                  || NewSharedPreference.instance.selectedNewStore?.theme?.app_settings?.product_settings?.show_out_of_stock_bool == null) {
                                  _relativeStockBox.visibility = View.VISIBLE
                                  _relativeStockBox1.visibility = View.VISIBLE
                                  if (stock_status == "outofstock") {
                                      try {
                                          _textStockStatus1.text = ProductListScreenFragment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(ProductListScreenFragment.appContext!!, R.color.red))
                                      } catch (c: Exception) {
                                          _textStockStatus1.text = CustomerPostTypeFregment.appContext!!.getString(R.string.outOfStock)
                                          _textStockStatus1.setTextColor(ContextCompat.getColor(CustomerPostTypeFregment.appContext!!, R.color.red))
                                      }
                                  } else {
                                      _relativeStockBox.visibility = View.GONE
                                      _relativeStockBox1.visibility = View.GONE
                                  }
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // Same price selection: display, sale, regular, then plain price when on
                          // sale.
                          if (productPaggingResponse.on_sale.toString()=="true")
                          {
                              price = if (displayPrice.isNotEmpty())
                              {
                                  if (displayPrice != "0.0")
                                  {
                                      displayPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (salePrice.isNotEmpty()) {
                                  if (salePrice != "0.0")
                                  {
                                      salePrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }
                              } else if (regularPrice.isNotEmpty()) {
                                  if (regularPrice != "0.0")
                                  {
                                      regularPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (price.isEmpty() || price == "0.0") {
                                  "0.0"
                              } else {
                                  price
                              }
                          }
                          else
                          {
                              price = try {
                                  numberFormat.format(productPaggingResponse.price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              regularPrice = try {
                                  numberFormat.format(productPaggingResponse.regular_price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              val refreshedSalePrice = try {
                                  numberFormat.format(productPaggingResponse.sale_price?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              val refreshedDisplayPrice = try {
                                  numberFormat.format(productPaggingResponse.ams_price_to_display?.toString()?.toDouble())
                              } catch (e: Exception) {
                                  ""
                              }
                              // Off sale, the display price again takes priority over the plain
                              // price.
                              price = if (refreshedDisplayPrice.isNotEmpty())
                              {
                                  if (refreshedDisplayPrice != "0.0")
                                  {
                                      refreshedDisplayPrice
                                  }
                                  else
                                  {
                                      "0.0"
                                  }

                              } else if (price.isEmpty() || price == "0.0") {
                                  "0.0"
                              } else {
                                  price
                              }
                          }
                      } catch (N: Exception) {
                          // Any failure marks the list price "0.0", which hides it below.
                          price = "0.0"
                      }

                      var priceLeft : String = ""
                      var regularLeft : String = ""
                      var priceRightSpace : String = ""
                      var priceRight : String = ""
                      var regularRight : String = ""
                      var regularRightSpace : String = ""
                      var priceLeftSpace : String = ""
                      var regularLeftSpace : String = ""
                      // Same currency placement as the grid. Exactly one price string and at most
                      // one regular string are filled.
                      try {
                          if(_curPos == "left" ) {
                              priceLeft = Constants.currencySymbol + price
                              if (!regularPrice.isBlank())
                              {
                                  regularLeft = Constants.currencySymbol + regularPrice
                              }
                          }
                          else if(_curPos == "right" ) {
                              priceRight = price + Constants.currencySymbol
                              if (!regularPrice.isBlank())
                              {
                                  regularRight = regularPrice + Constants.currencySymbol
                              }
                          }
                          else if(_curPos == "right_space" ) {
                              priceRightSpace = price + " " + Constants.currencySymbol
                              if (!regularPrice.isBlank())
                              {
                                  regularRightSpace = regularPrice + " " + Constants.currencySymbol
                              }
                          }
                          else if(_curPos == "left_space" )
                          {
                              priceLeftSpace = Constants.currencySymbol + " " + price
                              if (!regularPrice.isBlank())
                              {
                                  regularLeftSpace = Constants.currencySymbol + " " + regularPrice
                              }
                          }
                          else
                          {
                              priceLeft = Constants.currencySymbol + price
                              if (!regularPrice.isBlank())
                              {
                                  regularLeft = Constants.currencySymbol + regularPrice
                              }
                          }
                      } catch (c: Exception) {
                      }

                      try {
                          // Same exact-text zero check as the grid, here toggling only the list
                          // price view.
                          if (price == "0.0") {
                              _textPrice1.visibility = View.INVISIBLE
                              _textPrice1.visibility = View.INVISIBLE
                          } else {
                              _textPrice1.visibility = View.VISIBLE
                              _textPrice1.visibility = View.VISIBLE
                          }

                          // Joins the four placement strings, of which at most one is non-empty.
                          _textPrice1.text = priceLeft + priceRight + priceRightSpace + priceLeftSpace
                      } catch (v: Exception) {
                      }
                      try {

                          // The list row shows the struck-through regular price only on sale, and
                          // hides it when the text is empty.
                          if (productPaggingResponse.on_sale.toString()=="true")
                          {
                              _textDiscountPrice1.visibility= View.VISIBLE
                              _textDiscountPrice1.text = regularLeft+regularRight+regularRightSpace+regularLeftSpace
                              _textDiscountPrice1.paintFlags = _textDiscountPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                              if (_textDiscountPrice1.text.toString()=="")
                              {
                                  _textDiscountPrice1.visibility= View.GONE
                              }
                          }
                          else
                          {
                              _textDiscountPrice1.visibility= View.GONE
                          }
                      } catch (v: Exception) {
                      }


                      try {
                          // Same badge rule. A setting other than 1 leaves the list badge as it
                          // was, and a null chain hides it.
                          if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_discount_badge == 1 )
                          {
                              if (productPaggingResponse.on_sale.toString()=="true")
                              {
                                  saleLabelRelatenew1.visibility = View.VISIBLE
                              }
                              else
                              {
                                  saleLabelRelatenew1.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                          saleLabelRelatenew1.visibility = View.GONE
                      }

                      try {
                          // Same type rule: products that are not simple get the bare "%".
                          if (productPaggingResponse.type.toString()!="simple")
                          {
                              offLabelnew1.text = "%"
                              offLabelnew1.visibility = View.VISIBLE
                              saleLabelnew1.visibility = View.GONE
                          }
                          else
                          {
                              if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_discount_percentage_bool == 1 )
                              {
                                  try {
                                      if (productPaggingResponse.ams_product_discount_percentage.toString().isNotEmpty())
                                      {
                                          val _dis = productPaggingResponse.ams_product_discount_percentage!!.toString().toDouble()
                                          // Same rounding: 33.6 shows as "34%", and values below
                                          // 0.5 fall back to "%".
                                          val disPercentage: String = String.format("%.0f", _dis)
                                          val disp = disPercentage.toDouble()
                                          if (disp==0.0)
                                          {
                                              offLabelnew1.text = "%"
                                              offLabelnew1.visibility = View.VISIBLE
                                              saleLabelnew1.visibility = View.GONE
                                          }
                                          else
                                          {
                                              saleLabelnew1.visibility = View.VISIBLE
                                              saleLabelnew1.text = disp.toString().replace(".0", "") + "%"
                                              offLabelnew1.visibility = View.GONE
                                          }
                                      }
                                      else
                                      {
                                          offLabelnew1.text = "%"
                                          offLabelnew1.visibility = View.VISIBLE
                                          saleLabelnew1.visibility = View.GONE
                                      }
                                  } catch (e: Exception) {
                                      offLabelnew1.text = "%"
                                      offLabelnew1.visibility = View.VISIBLE
                                      saleLabelnew1.visibility = View.GONE
                                  }
                              }
                              else
                              {
                                  offLabelnew1.text = "%"
                                  offLabelnew1.visibility = View.VISIBLE
                                  saleLabelnew1.visibility = View.GONE
                              }
                          }
                      } catch (e: Exception) {
                      }
                      try {
                          // Unlike the grid, a zero count here makes the list rating views GONE,
                          // so they take no space. Reviews off still leaves them INVISIBLE.
                          if (reviewsSetting.equals("yes"))
                          {
                              _ratingBar1.visibility = View.VISIBLE
                              try {
                                  if (productPaggingResponse.rating_count != 0) {
                                      _ratingBar1.visibility = View.VISIBLE
                                      _textRatingCount1.visibility = View.VISIBLE
                                      _textRatingCount1.text = "(" + productPaggingResponse.rating_count!! + ")"
                                  } else {
                                      _ratingBar1.visibility = View.GONE
                                      _textRatingCount1.visibility = View.GONE
                                  }
                              } catch (r: Exception) {
                                  _textRatingCount.visibility = View.GONE
                              }
                          }
                          else
                          {
                              _ratingBar1.visibility = View.INVISIBLE
                              _textRatingCount1.visibility = View.INVISIBLE
                          }
                      } catch (e: Exception) {
                          _ratingBar1.visibility = View.INVISIBLE
                          _textRatingCount1.visibility = View.INVISIBLE
                      }
                  }
              } catch (s: Exception) {
              }
            // Replaces any listener from an earlier bind. The lambda captures this bind's product,
            // so a recycled row opens the product it now shows.
            _linearProductList.setOnClickListener {

                var _image = ""
                try {
                    // A null image list or a null src becomes the text "null" through toString. An
                    // empty list throws in get(0) and leaves "".
                    _image = productPaggingResponse.images?.get(0)?.src.toString()
                } catch (e: Exception) {
                }
                try {
                    // With the web-view setting at 1, the product's permalink opens in a web view.
                    // Otherwise the record's fields go to a native product screen. A null settings
                    // chain throws at a !!, and the tap falls through to the fallback at the end.
                    if(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1 )
                    {
                        try {
                            // The "FromBottom" values "1" and "3" send the link to
                            // CustomerPostTypeFregment. Any other value goes to
                            // ProductListScreenFragment, and so does a value that cannot be read.
                            if (NewSharedPreference.instance.getString("FromBottom")!="1" && NewSharedPreference.instance.getString("FromBottom")!="3") {
                                ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())
                            } else {
                                CustomerPostTypeFregment._clickProductWebViews(productPaggingResponse.permalink!!.toString())
                            }
                        } catch (e: Exception) {
                            // A null permalink throws here as well, and that reaches the outer
                            // fallback.
                            ProductListScreenFragment._clickProductWebView(productPaggingResponse.permalink!!.toString())
                        }
                    }

                    else
                    {
                        // Outside the web-view branch, this read has no catch of its own, so a
                        // failure goes straight to the fallback below.
                        if (NewSharedPreference.instance.getString("FromBottom")!="1" && NewSharedPreference.instance.getString("FromBottom")!="3") {
                            // All 21 values are passed as text, so null fields arrive as "null".
                            // The stock quantity loses ".0" as in the stock step. rating_count!!
                            // throws on null, and the tap then uses the fallback call.
                            ProductListScreenFragment._clickNormalProduct(
                                productPaggingResponse.id.toString(),productPaggingResponse.sale_price.toString(),productPaggingResponse.price.toString(),productPaggingResponse.on_sale.toString(),productPaggingResponse.tax_status.toString(),productPaggingResponse.manage_stock.toString(),productPaggingResponse.ams_price_to_display.toString(),productPaggingResponse.name.toString(),productPaggingResponse.short_description.toString(),productPaggingResponse.related_ids.toString(),productPaggingResponse.sku.toString(),productPaggingResponse.description.toString(),productPaggingResponse.regular_price.toString(),productPaggingResponse.stock_status.toString(),productPaggingResponse.average_rating.toString(),productPaggingResponse.type.toString(),productPaggingResponse.ams_product_discount_percentage.toString(),_image,productPaggingResponse.stock_quantity.toString().replace(".0",""),productPaggingResponse.backorders.toString(),productPaggingResponse.rating_count!!.toString())

                        } else {
                            // When "FromBottom" is "1" or "3" and "isProductListPage" is "1",
                            // ProductListScreenFragment receives the click. Otherwise
                            // CustomerPostTypeFregment does.
                            if (NewSharedPreference.instance.getString("isProductListPage")=="1"){
                                ProductListScreenFragment._clickNormalProduct(
                                    productPaggingResponse.id.toString(),productPaggingResponse.sale_price.toString(),productPaggingResponse.price.toString(),productPaggingResponse.on_sale.toString(),productPaggingResponse.tax_status.toString(),productPaggingResponse.manage_stock.toString(),productPaggingResponse.ams_price_to_display.toString(),productPaggingResponse.name.toString(),productPaggingResponse.short_description.toString(),productPaggingResponse.related_ids.toString(),productPaggingResponse.sku.toString(),productPaggingResponse.description.toString(),productPaggingResponse.regular_price.toString(),productPaggingResponse.stock_status.toString(),productPaggingResponse.average_rating.toString(),productPaggingResponse.type.toString(),productPaggingResponse.ams_product_discount_percentage.toString(),_image,productPaggingResponse.stock_quantity.toString().replace(".0",""),productPaggingResponse.backorders.toString(),productPaggingResponse.rating_count!!.toString())
                            } else {
                            CustomerPostTypeFregment._clickNormalProducts(
                                productPaggingResponse.id.toString(),productPaggingResponse.sale_price.toString(),productPaggingResponse.price.toString(),productPaggingResponse.on_sale.toString(),productPaggingResponse.tax_status.toString(),productPaggingResponse.manage_stock.toString(),productPaggingResponse.ams_price_to_display.toString(),productPaggingResponse.name.toString(),productPaggingResponse.short_description.toString(),productPaggingResponse.related_ids.toString(),productPaggingResponse.sku.toString(),productPaggingResponse.description.toString(),productPaggingResponse.regular_price.toString(),productPaggingResponse.stock_status.toString(),productPaggingResponse.average_rating.toString(),productPaggingResponse.type.toString(),productPaggingResponse.ams_product_discount_percentage.toString(),_image,productPaggingResponse.stock_quantity.toString().replace(".0",""),productPaggingResponse.backorders.toString(),productPaggingResponse.rating_count!!.toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Store settings unavailable: open the product with placeholder values
                    try {
                        // Logs the fields, then opens the product on ProductListScreenFragment
                        // with only the id, display price, image and raw stock quantity filled.
                        // Sale price and price are "0.0", manage_stock is "true", and the rest are
                        // empty. Any failure here is dropped, so the tap does nothing.
                        Log.e("price", productPaggingResponse.price.toString())
                        Log.e("on_sale", productPaggingResponse.on_sale.toString())
                        Log.e("tax_status", productPaggingResponse.tax_status.toString())
                        Log.e("ams_price_to_display", productPaggingResponse.ams_price_to_display.toString())
                        Log.e("name", productPaggingResponse.name.toString())
                        Log.e("short_description", productPaggingResponse.short_description.toString())
                        Log.e("related_ids", productPaggingResponse.related_ids.toString())
                        Log.e("sku", productPaggingResponse.sku.toString())
                        Log.e("description", productPaggingResponse.description.toString())
                        Log.e("regular_price", productPaggingResponse.regular_price.toString())
                        Log.e("stock_status", productPaggingResponse.stock_status.toString())
                        Log.e("stock_quantity", productPaggingResponse.stock_quantity.toString())
                        Log.e("backorders", productPaggingResponse.backorders.toString())
                        Log.e("rating_count", productPaggingResponse.rating_count.toString())
                        ProductListScreenFragment._clickNormalProduct(
                            productPaggingResponse.id.toString(),"0.0","0.0","","","true",productPaggingResponse.ams_price_to_display.toString(),"","","","","","","","","","",_image,productPaggingResponse.stock_quantity.toString(),"","")
                    } catch (e1: Exception) {
                    }
                }
            }
            try {
                // Runs on every bind after the branch code and touches only the grid views. Unless
                // reviews and review ratings are both "yes", it hides the grid rating bar and its
                // count and overrides the earlier steps. With "yes", only the bar is made visible,
                // and the count keeps what the branch set.
                if (_ratingDisplay == "yes") {
                    _ratingBar.visibility = View.VISIBLE
                } else {
                    _ratingBar.visibility = View.GONE
                    _textRatingCount.visibility = View.GONE
                }
            } catch (e: Exception) {
                _ratingBar.visibility = View.GONE
                _textRatingCount.visibility = View.GONE
            }
        }

    }
}
