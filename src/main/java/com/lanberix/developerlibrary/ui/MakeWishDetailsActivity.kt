/*
 * Shows the details of one wish. The launcher copies a list entry's id, name, user count and rank
 * into the intent. initViews fills the header from those extras, reads wishId and creates the
 * adapter; setEvents then opens the loading dialog and sends wishId to the presenter. showDetails
 * and onError are the View2 callbacks that close that dialog. A praise toggle reported by the
 * adapter is passed to the presenter along with its row position and state.
 */
package com.lanberix.developerlibrary.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.View
import com.lanberix.developerlibrary.R
import com.lanberix.developerlibrary.adapter.MakeWishDetailsAdapter
import com.lanberix.developerlibrary.mvp.contract.MakeWishDetailsContract
import com.lanberix.developerlibrary.mvp.presenter.MakeWishDetailsPresenter
import com.drasalia.basecommonlib.base.SyvimexMvpActivity
import com.drasalia.basecommonlib.bean.MakeWishDetailsBean
import com.drasalia.basecommonlib.bean.MakeWishListBean
import com.drasalia.basecommonlib.entity.DataObject
import com.drasalia.basecommonlib.utils.PublicParamsUtil
import kotlinx.android.synthetic.main.activity_make_wish_details.*

class MakeWishDetailsActivity : SyvimexMvpActivity<MakeWishDetailsPresenter>(), MakeWishDetailsAdapter.OnPraiseListener, MakeWishDetailsContract.View2 {
    // Read from the launch intent in initViews; setEvents sends it, so it must run after initViews
    // or the request carries 0.
    private var wishId: Int = 0
    // Created in initViews and null before then, which is why every use goes through ?.
    private var adapter: MakeWishDetailsAdapter? = null
    // Ranks 1 to 3 show a badge instead of a number
    private val numberIcons = arrayOf(R.drawable.ic_number_one, R.drawable.ic_number_two, R.drawable.ic_number_three)

    override fun initPresenter(): MakeWishDetailsPresenter {
        return MakeWishDetailsPresenter()
    }

    override fun setEvents() {
        showLoading()
        val params = PublicParamsUtil.getPublicParams()
        // The shared public parameters plus the wish id under the same "id" key the launcher uses
        // for the extra.
        params[ID_KEY] = wishId
        (mPresenter as MakeWishDetailsPresenter).requestDetails(params)
    }

    override fun onClick(v: View?) {

    }

    override fun initViews() {
        super.initViews()
        action_bar.setActionBarBackgroundColor("#ffffff")
        action_bar.setBackBtnResource(R.drawable.back_black)
        action_bar.setMiddleTitle(R.string.make_with_details, "#000000")
        action_bar.backBtn.setOnClickListener { finish() }

        // -1 means the extra is absent and the rank stays blank. The rank starts at 1: ranks 1 to 3
        // show numberIcons, so 1 shows ic_number_one and 4 shows the text "4".
        val number = intent.getIntExtra(NUMBER_KEY, -1)
        if (number > -1) {
            if (number <= 3) {
                tv_number.setBackgroundResource(numberIcons[number - 1])
            } else {
                tv_number.text = number.toString()
            }
        } else {
            tv_number.text = ""
        }

        // An absent or zero count leaves tv_total with its layout text; a count of 12 shows "12"
        // followed by the fixed suffix.
        val total = intent.getIntExtra(TOTAL_KEY, 0)
        if (total > 0) {
            tv_total.text = total.toString() + "人许愿"
        }

        // A null or empty name keeps whatever text the layout gives tv_name.
        val name = intent.getStringExtra(NAME_KEY)
        if (!TextUtils.isEmpty(name)) {
            tv_name.text = name
        }

        // A missing extra gives 0, which setEvents then sends as the id.
        wishId = intent.getIntExtra(ID_KEY, 0)

        // The activity registers itself as the praise listener, so adapter toggles reach
        // onPraiseChanged.
        adapter = MakeWishDetailsAdapter()
        adapter?.setPraiseListener(this)
        rv_make_with.adapter = adapter
        (rv_make_with.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // Forwards the row position and new state unchanged; the adapter and presenter decide what
    // they mean.
    override fun onPraiseChanged(position: Int, state: Int) {
        (mPresenter as MakeWishDetailsPresenter).changePraise(position, state)
    }

    override fun layoutId(): Int {
        return R.layout.activity_make_wish_details
    }

    // A null response is reported as a network error. Status 1 with content replaces the adapter's
    // rows, and null content leaves them as they are. Any other status shows the server message,
    // or the network error text if that message is empty.
    override fun showDetails(data: DataObject<ArrayList<MakeWishDetailsBean>>?) {
        hideLoading()

        if (data == null) {
            toast(getString(R.string.network_err))
            return
        }

        if (data.status == 1) {
            if (data.content != null) {
                adapter?.setDetails(data.content)
            }
        } else {
            toast(if (TextUtils.isEmpty(data.msg)) getString(R.string.network_err) else data.msg)
        }
    }

    override fun showLoading() {
        showLoadingDialog("加载中");
    }

    override fun hideLoading() {
        dismissLoadingDialog();
    }

    // Closes the dialog and shows the generic error; the list keeps its current rows.
    override fun onError(throwable: Throwable?) {
        hideLoading();
        toast(getString(R.string.network_err));
    }

    // The keys are private, so start is the only code here that builds a matching intent.
    companion object Launcher {
        private const val ID_KEY = "id"
        private const val NAME_KEY = "name"
        private const val TOTAL_KEY = "total"
        private const val NUMBER_KEY = "number"

        fun start(context: Context, listBean: MakeWishListBean, number: Int) {
            val intent = Intent(context, MakeWishDetailsActivity::class.java)
            intent.putExtra(ID_KEY, listBean.id)
            intent.putExtra(NAME_KEY, listBean.name)


            // The list entry's userNum becomes the total shown as the wish count.
            intent.putExtra(TOTAL_KEY, listBean.userNum)
            intent.putExtra(NUMBER_KEY, number)

            context.startActivity(intent)
        }
    }
}
