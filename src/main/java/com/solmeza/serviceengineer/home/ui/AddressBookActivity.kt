/*
 * Shows a searchable phone directory that can be filtered by branch company. On start it asks the
 * presenter for the branch list and for an unfiltered directory. The presenter answers through
 * showBranchCompany, which builds the company picker, and showAddressBook, which fills the list.
 * The picker and the debounced search box both update the shared companyId and keyword fields and
 * then call searchAddressBook, so every query carries both filters. Tapping an entry opens the
 * dialer with that number.
 */
package com.solmeza.serviceengineer.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.AddressBookPresenter
import com.solmeza.serviceengineer.home.adapter.AddressBookAdapter
import com.solmeza.serviceengineer.home.bean.AddressBookBean
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import briderix.BranchCompanyView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_address_book.*
import app.util.Logger
import app.util.DisplayUtils as ScreenUtils
import app.base.StatusBarUtils

class AddressBookActivity : BaseMvpActivity<BranchCompanyView, AddressBookPresenter>(), BranchCompanyView {
    /**
     * Selected branch filter; empty means all branches, the same value the All entry in the picker
     * sets.
     */
    var companyId = "";
    private var keyword = "";
    /**
     * Assigned in setupSearchInput, which runs inside initData, so onDestroy relies on initData
     * having run.
     */
    lateinit var disposable: Disposable;
    private var optionDialog: OptionSelectDialog? = null
    lateinit var addressBookAdapter: AddressBookAdapter

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initViews()
        addressBookAdapter = AddressBookAdapter()
        rv_address.layoutManager = LinearLayoutManager(this)
        rv_address.adapter = addressBookAdapter
        addressBookAdapter.setOnItemClickListener { adapter, view, position ->
            dialPhone(addressBookAdapter.getItem(position).phone)
        }
        // optionDialog stays null until this request answers, so tapping the company selector
        // before then does nothing.
        getPresenter()?.loadBranchCompany()
        getPresenter()?.searchAddressBook("", "")

    }

    override fun onDestroy() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    private fun initViews() {
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        rl_tool_bar.setPadding(0, statusBarHeight, 0, 0)
        tv_title.text = resources.getString(R.string.address_book)
        iv_back.setOnClickListener {
            finish()
        }
        ll_select_company.setOnClickListener {
            optionDialog?.show()
        }
        setupSearchInput()
        et_input.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchAddressBook()
                }
            }
            // Returning false lets the keyboard's default handling of the action still run after
            // the search.
            false
        }
    }

    override fun createPresenter(): AddressBookPresenter {
        return AddressBookPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_book
    }

    override fun showBranchCompany(barnch: BranchCompany) {
        val data = BranchCompany.Data("", getString(R.string.all), "")
        (barnch.data as MutableList).add(0, data)
        val optionDialog = OptionSelectDialog(
                this,
                getString(R.string.select_branch),
                barnch.data,
                null
        )
        // Each branch response builds a new dialog and replaces the previous one.
        this.optionDialog = optionDialog
        optionDialog.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(selected: Any?, extra: Any?) {
                if (selected is BranchCompany.Data) {
                    this@AddressBookActivity.companyId = selected.itemValue
                    tv_company_name.setText(selected.toString())
                    searchAddressBook()
                }
            }
        })
    }

    fun searchAddressBook() {
        getPresenter()?.searchAddressBook(companyId, keyword)
    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null);
    }

    @SuppressLint("CheckResult")
    fun setupSearchInput() {
        // Each text change emits the trimmed text. debounce passes a value only after 300 ms with
        // no newer one, so typing a, ab, abc quickly gives one search for abc. debounce delivers
        // on a background scheduler, so observeOn moves results back to the main thread before
        // keyword and the presenter are used.
        Observable.create<String> { emitter ->
            kotlin.run {
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        emitter.onNext(s.toString().trim())

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
                et_input.addTextChangedListener(textWatcher)
            }
        }
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    Logger.log(value)
                    keyword = value
                    searchAddressBook()
                }, Throwable::printStackTrace).also {
                    // Disposing this in onDestroy stops searches after the screen closes; the
                    // TextWatcher itself stays attached to et_input.
                    disposable = it
                }
    }

    @SuppressLint("MissingPermission")
    fun dialPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data: Uri = Uri.parse("tel:" + phoneNum)
        intent.setData(data)
        startActivity(intent)
    }

    override fun showAddressBook(addressBookBean: AddressBookBean) {
        // Replaces the whole list with the latest result rather than appending to it.
        addressBookAdapter.setList(addressBookBean.data)
    }
}
