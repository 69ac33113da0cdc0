/*
 * Runs a city search screen that shows one fragment at a time in a single container, picked by
 * what is in the search box. Each text change calls showGuide when the box is empty or showSearch
 * otherwise, and then asks the search fragment to search. The public methods showResults,
 * showErrorPage, showLoading and showEmpty switch the page or the indicator overlays. currentState
 * records which page is up, so Back and showGuide can react to the error page. The guide
 * fragment's callback sets softInputPending, which decides in onResume whether the keyboard is
 * hidden or forced visible.
 */
package com.britetia.weatherprojects.ui.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.britetia.weatherprojects.R
import com.britetia.weatherprojects.ui.city.bean.Results
import reporter.ActivityCitySearchBinding
import reporter.ActivityHelper
import reporter.BaseBindingActivity
import reporter.CityListFragment
import reporter.ImeLeakFixer
import reporter.ResultFragment
import reporter.CitySearchFragment
import reporter.SearchRecommendFragment

class CitySearchActivity : BaseBindingActivity<ActivityCitySearchBinding>(),
    SearchRecommendFragment.Callback<Boolean> {

    private val stateSearch = 1
    private val stateResults = 2
    private val stateError = 3
    /**
     * Zero means the guide page. Of the three state values, only stateError is ever compared
     * against.
     */
    private var currentState = 0
    /**
     * Set by onResult from the guide fragment and cleared after onResume reads it once.
     */
    private var softInputPending = false

    private var guideFragment: SearchRecommendFragment? = null
    private var searchFragment: CitySearchFragment? = null
    private var resultFragment: ResultFragment? = null
    private var errorFragment: CityListFragment? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityCitySearchBinding {
        ActivityHelper.setup(this)
        return ActivityCitySearchBinding.inflate(inflater)
    }

    override fun onContentViewCreated(binding: ActivityCitySearchBinding, savedInstateState: Bundle?) {
        tintProgressBar()
        setupListeners()
    }


    private fun tintProgressBar() {
        val progressBar = findViewById<ProgressBar>(R.id.pbSearchCity)!!
        val drawable = DrawableCompat.wrap(progressBar.indeterminateDrawable)
        DrawableCompat.setTint(drawable, resources.getColor(R.color.color_535DFB))
        // Calling showGuide here puts the guide page in the container when the content view is
        // created, before the text listener is attached.
        showGuide()
    }

    override fun onResume() {
        super.onResume()
        // A pending flag hides the keyboard for this one resume only. Every other resume focuses
        // the box and asks for the keyboard.
        if (softInputPending) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            softInputPending = false
        } else {
            focusInput(this, findViewById<EditText>(R.id.et_search_bar_input_box)!!)
        }
    }

    private fun showGuide() {
        // showErrorPage hid the keyboard, so it is shown again when leaving the error page.
        if (currentState == stateError) {
            val editText = findViewById<EditText>(R.id.et_search_bar_input_box)!!
            showKeyboard(editText)
        }
        hideIndicators()
        currentState = 0
        if (guideFragment == null) {
            guideFragment = SearchRecommendFragment()
            guideFragment?.setPermissionCallback(this)
        }

        val type = intent.getStringExtra("type_guide_key")
        // The extra is forwarded only when it equals "guide". Any other value leaves the
        // fragment's arguments as they were.
        if (!TextUtils.isEmpty(type) && "guide" == type) {
            val bundle = Bundle()
            bundle.putString("type_guide_key", type)
            guideFragment?.arguments = bundle
        }
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of that change being lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.searchCityContainer, guideFragment!!)
            .commitAllowingStateLoss()
    }

    private fun showSearch(text: String?) {
        hideIndicators()
        if (searchFragment == null) {
            searchFragment = CitySearchFragment()
        }

        searchFragment?.let {
            val bundle = Bundle()
            bundle.putString("type_search_key", text)
            it.arguments = bundle
        }
        currentState = stateSearch
        supportFragmentManager.beginTransaction().replace(R.id.searchCityContainer, searchFragment!!)
            .commitAllowingStateLoss()
    }

    private fun setupListeners() {
        val editText = binding.etSearchBarInputBox
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any throwable from the page switch or the search is caught and dropped here, so
                // it never leaves the text listener.
                try {
                    // For example, typing "Lo" calls showSearch("Lo") and then search("Lo").
                    // Clearing the box shows the guide and returns at the second isEmpty check.
                    if (TextUtils.isEmpty(s)) {
                        showGuide()
                    } else {
                        showSearch(s.toString())
                    }
                    if (searchFragment == null) {
                        return
                    }
                    if (TextUtils.isEmpty(s)) {
                        return
                    }
                    // A commit runs asynchronously, so a search fragment created on this keystroke
                    // may not be added yet. In that case the search is skipped unless the result
                    // fragment is still added.
                    if (searchFragment?.isAdded == false && resultFragment?.isAdded != true) {
                        return
                    }
                    searchFragment?.search(s.toString())
                } catch (e: Throwable) {
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        binding.ivBack.setOnClickListener {
            finish()
        }

    }

    override fun onDestroy() {
        // Focus is cleared and the IME helper runs before the container views and fragments are
        // removed. super.onDestroy is called last.
        if (findViewById<EditText>(R.id.et_search_bar_input_box) != null) {
            findViewById<EditText>(R.id.et_search_bar_input_box)!!.clearFocus()
        }
        ImeLeakFixer.fix(this)
        if (findViewById<FrameLayout>(R.id.searchCityContainer) != null) {
            findViewById<FrameLayout>(R.id.searchCityContainer)!!.removeAllViews()
        }

        if (guideFragment != null) {
            supportFragmentManager.beginTransaction().remove(guideFragment!!)
                .commitAllowingStateLoss()
        }
        if (searchFragment != null) {
            supportFragmentManager.beginTransaction().remove(searchFragment!!)
                .commitAllowingStateLoss()
        }
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results and permission results are forwarded only to the guide fragment, if it
        // exists.
        guideFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        guideFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun focusInput(activity: Activity, editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard whenever it gets
        // focus.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }


    /**
     * The loading overlay shows the ConstraintLayout indicator and hides the LinearLayout one.
     * hideIndicators hides both.
     */
    fun showLoading() {
        findViewById<ConstraintLayout>(R.id.cl_indicate_container)!!.setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.ll_indicate_container)!!.setVisibility(View.GONE)
    }

    //显示结果错误页面
    fun showEmpty() {
        // Only the LinearLayout indicator is shown here. The ConstraintLayout indicator keeps
        // whatever visibility it already had.
        findViewById<LinearLayout>(R.id.ll_indicate_container)!!.setVisibility(View.VISIBLE)
    }

    fun hideIndicators() {
        findViewById<ConstraintLayout>(R.id.cl_indicate_container)!!.setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.ll_indicate_container)!!.setVisibility(View.GONE)
    }

    override fun onResult(data: Boolean) {
        softInputPending = data
    }

    /**
     * On the first call the list is passed through the fragment's arguments. The cast needs a
     * java.util.ArrayList of Parcelable items, or it throws ClassCastException. On later calls
     * updateResults is used on the existing fragment instead.
     */
    fun showResults(mResults: List<Results>) {
        hideIndicators()
        if (resultFragment == null) {
            resultFragment = ResultFragment()
            resultFragment?.let {
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "type_data_key",
                    mResults as java.util.ArrayList<out Parcelable>
                )
                it.arguments = bundle
            }
        } else {
            resultFragment?.updateResults(mResults)
        }
        currentState = stateResults
        supportFragmentManager.beginTransaction().replace(R.id.searchCityContainer, resultFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * The keyboard is hidden and stateError is set, so Back and the next showGuide can undo both.
     */
    fun showErrorPage() {
        hideKeyboard()
        hideIndicators()
        if (errorFragment == null) {
            errorFragment = CityListFragment()
        }
        currentState = stateError
        supportFragmentManager.beginTransaction().replace(R.id.searchCityContainer, errorFragment!!)
            .commitAllowingStateLoss()
    }


    /**
     * The name is put in front of the current text, so "don" with name "Lon" becomes "London". The
     * cursor then moves to the end. setText fires the text listener, which starts a new search.
     */
    fun setSearchText(name: String) {
        val editTextStr = binding.etSearchBarInputBox.text.toString()
        binding.etSearchBarInputBox.setText(name + editTextStr)
        binding.etSearchBarInputBox.setSelection(binding.etSearchBarInputBox.text.length)
    }

    override fun onBackPressed() {
        // On the error page, Back returns to the guide page instead of closing the activity.
        if (currentState == stateError) {
            showGuide()
            return
        }
        super.onBackPressed()
    }

    private fun hideKeyboard() {
        // peekDecorView returns null when no decor view exists yet. In that case there is no
        // window token and nothing is hidden.
        val decorView = window.peekDecorView()
        if (decorView != null) {
            val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(decorView.windowToken, 2)
        }
    }

    private fun showKeyboard(view: View) {
        // The keyboard is requested only if the view actually took focus.
        if (view.requestFocus()) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    companion object
}
