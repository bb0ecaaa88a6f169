package com.welleza.app192862.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welleza.app192862.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.welleza.app192862.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.welleza.app192862.Mvvm.presenter.DefaultMenuClick
import com.welleza.app192862.Mvvm.presenter.MenuClickICategoryInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickIncludeInterface
import com.welleza.app192862.Mvvm.presenter.MenuClickInterface
import com.welleza.app192862.Mvvm.utils.Constants
import com.welleza.app192862.Mvvm.utils.NewSharedPreference
import com.welleza.app192862.R
import com.welleza.app192862.Utils.Helper

import java.util.Locale

/**
 * Side menu styled from the selected store's theme; on back it either finishes the host activity
 * or pops this fragment, depending on the "FromBottom" flag.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {
companion object {
    fun newIntance(): Fragment {
        return CustomerSideMenuFromBottomNaviagtionFragment()

    }
}


    private var first: String? = null
    private var second: String? = null
    private var lan: String? = null
    private var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null
    private var baseStyle: BaseStyle? = null
    private var _relativeMenuBackground: RelativeLayout? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _textVersionName: TextView? = null
    private var _defaultFromrecyclerMenu: RecyclerView? = null
    private var _menuItemName: TextView? = null
    private var _menuItemCall: TextView? = null
    private var _menuItemShare: TextView? = null
    private var _menuItemNamesetting: TextView? = null
    private var _menuItemNameMyAccont: TextView? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _imageShare: ImageView? = null
    private var _imageCall: ImageView? = null
    private var _imageEmail: ImageView? = null
    private var _imageCross: ImageView? = null
    private var _menuItemNameBlog: TextView? = null
    private var _imageUser: ImageView? = null
    private var _imageSetting: ImageView? = null
    private var _imageMyApps: ImageView? = null
    private var _relateSkip: RelativeLayout? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The callback is tied to this fragment's lifecycle, so it only handles back presses
            // while the fragment is started and is dropped when it is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // A "FromBottom" value of "0" or "1" means closing the menu closes the
                    // activity; the flag is cleared first so it does not affect the next back
                    // press.
                    if(NewSharedPreference.getInstance().getString("FromBottom")=="0"|| NewSharedPreference.getInstance().getString("FromBottom")=="1") {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    }else {
                        val fm = parentFragmentManager
                        fm.popBackStack()

                        // Failures while clearing the leftover fragments are ignored
                        try {
                        val trans = fm.beginTransaction()
                        val frag = fm.findFragmentByTag("myorders")
                        val frag1 = fm.findFragmentByTag("OpenProduct")
                        val frag2 = fm.findFragmentByTag("FirstFragmentHome")
                        // findFragmentByTag returns null for a missing tag, so each remove is
                        // guarded and one absent fragment does not skip the others.
                        try {
                            trans.remove(frag2!!)
                        }catch (_ :Exception){}
                        try {
                        trans.remove(frag!!)
                    } catch (_: Exception) {

                    }

                    trans.remove(frag1!!)
                        } catch (_: Exception) {
                        }

                }
                } catch (e:Exception){
                    // Any failure in the back handling falls back to clearing "pageTitle" and
                    // finishing the activity.
                    try {
                    NewSharedPreference.getInstance().putString("pageTitle", "")
                    requireActivity().finish()
                    } catch (_: Exception) {
                    }

                }
            }
        }
    )
            }catch (_ :Exception){}

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.new_activity_new_side_menu, container, false)
        // setUiColor reads the view fields, so it must run after _iniytViews; an unset field makes
        // it throw and skip all styling.
        _iniytViews(view)
        setUiColor()
        return view
    }


    /**
     * A single catch covers everything: a null store or theme, or a colour string that
     * Color.parseColor rejects, stops the remaining styling, including the text set at the end.
     */
    private fun setUiColor() {
        try {
            val store = NewSharedPreference.getInstance().selectedNewStore!!
            baseStyle = store.theme!!.base_style
            _relativeMenuBackground!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemName!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemCall!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemShare!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNamesetting!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameBlog!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyAccont!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _menuItemNameMyApps!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageShare!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCall!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageEmail!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCross!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // The skip background is tinted with the secondary colour, then faded to alpha 61 of
            // 255, about 24% opacity.
            val unwrappedDrawable: Drawable? = _relateSkip!!.background
            unwrappedDrawable?.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _imageUser!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageSetting!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _relateSkip!!.background.alpha = 61
            _menuItemShare!!.text = getString(R.string.share)
            _menuItemCall!!.text = getString(R.string.call)
            _menuItemName!!.text = getString(R.string.userEmail)
            _menuItemNameBlog!!.text = getString(R.string.Blogs)
        } catch (_: Exception) {
        }
    }

    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // Changes the process-wide default locale as well as this fragment's resource
        // configuration.
        Locale.setDefault(locale)
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
    }


  override fun onResume() {
      super.onResume()
      try {
          val store = NewSharedPreference.getInstance().selectedNewStore!!

          // Custom menus are only bound when the store defines at least one; with menu_type
          // "custom_pro", only the default-menu list stays visible.
          if(!store.theme!!.app_settings!!.menu!!.custom_pro_menus!!.isEmpty()){

              try {
                  val store1 = NewSharedPreference.getInstance().selectedNewStore!!
                  if(store1.theme!!.app_settings!!.menu!!.menu_type!!.toString() =="custom_pro"){
                      _recyclerMenuData!!.visibility= View.GONE
                      _recyclerMenuCategory!!.visibility= View.GONE
                      _recyclerMenu!!.visibility= View.GONE
                      _defaultFromrecyclerMenu!!.visibility= View.VISIBLE
                  }
              } catch (_: Exception) {
              }

             // The list is bound whatever menu_type is, as long as custom_pro_menus is not empty.
             val customMenu = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
              val linLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
             _defaultFromrecyclerMenu!!.layoutManager = linLayoutManager
              _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu
              adapterDefaultMenu!!.updateMultiList(customMenu)

          }

      } catch (_: Exception) {
      }


      try {
          // Reset on every resume.
          NewSharedPreference.getInstance().putString("FromMenu", "0")
      } catch (_: java.lang.Exception) {
      }
      try {
          // A code such as "en-US" gives first = "en" and second = "US". Without a hyphen, l[1]
          // throws and first falls back to the whole code, such as "en".
          lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
          val l: List<String> = lan!!.split("-")
          first = l[0]
          second = l[1]
      } catch (e: java.lang.Exception) {
          first = lan
      }


      // Runs on every resume, so the locale follows any change to the stored language code.
      applyLanguage(requireActivity(), first!!)
      defalutMenuCondition()
  }


}
