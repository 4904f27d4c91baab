/*
 * Shows the signed-in user's own ads in a paged list with two tabs, online (type "1") and expired
 * (type "2"). Each page is loaded through NetResource.getMyAdds using the saved user id, the
 * current type and page. init wires the list, the scroll-based paging and pull-to-refresh, then
 * shows a blocking loading dialog. Every request's completion or error dismisses that dialog,
 * restores touch, stops the refresh spinner and re-arms canLoadMore. page always holds the number
 * of the next page to request, and it only advances when a non-empty page arrives.
 */
package com.garvavex.shoes.Personal

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.sflin.pdrefreshlayout.PDRefreshListener
import com.garvavex.shoes.HttpRequet.NetResource
import com.garvavex.shoes.Personal.adater.MyAdListAdapter
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.dataSave.DataSave
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil
import com.garvavex.shoes.Utils.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_my_ad.*
import rx.Subscriber

class MyAdActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var mNetResource: NetResource
    private lateinit var progressDialog: LoadingDialog
    lateinit var mListData: MutableList<MutableMap<String, Any>>
    lateinit var mAdapter: MyAdListAdapter
    /**
     * Gate for scroll-triggered loads, so only one is in flight at a time; it is cleared when such
     * a load starts and set back in onCompleted or onError.
     */
    private var canLoadMore: Boolean = true
    private var type: String = "1"
    /**
     * Next page to request; it stays 1 while the first page is empty, which keeps the scroll
     * listener's page > 1 check from firing.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //将此activity添加到容器
        FinishContainer.getInstance().addActivity(this)
        setContentView(R.layout.activity_my_ad)
        //设置状态栏颜色和字体颜色
        StatusBarUtil.setBarStatus(this, -0x1)
        StatusBarUtil.StatusBarLightMode(this)
        // init must run before getMyAdds, because it assigns mNetResource and progressDialog,
        // which the request and its callbacks use.
        init()
        setOnClickListener()
        getMyAdds()
    }

    //初始化
    private fun init() {
        mListData = ArrayList()
        mAdapter = MyAdListAdapter(this, mListData)
        mAdapter.setOnCallBack(MyAdListAdapter.OnCallBack { s ->
            Log.e("sasas", "$s")
        })
        val layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = mAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var lastVisibleItem: Int = 0
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Pages hold 10 rows and page is already the next page number, so after the first
                // load page is 2 and the next load fires once position 8 or later is the last
                // visible row; after the second load it fires from 18.
                if (page > 1 && lastVisibleItem >= page * 10 - 12 && canLoadMore) {
                    // Cleared before the call so that further onScrolled events during the request
                    // do not start duplicate loads of the same page.
                    canLoadMore = false
                    getMyAdds()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        //加载动画
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        // The whole window ignores touches until the first response clears this flag in
        // onCompleted or onError.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        refresh.setRefreshListener(object : PDRefreshListener() {
            override fun onRefresh() {
                super.onRefresh()
                // The list is not cleared here; onNext clears it when the page-1 response arrives,
                // so old rows stay visible during the refresh.
                page = 1
                getMyAdds()
            }
        })
        // The refresh layout's own load-more is off; paging comes only from the scroll listener
        // above.
        refresh.setLoadMoreState(false)
        mNetResource = NetResource(this)
    }

    //设置控件监听
    private fun setOnClickListener() {
        back.setOnClickListener(this)
        put_layout.setOnClickListener(this)
        expire_layout.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            //返回键
            R.id.back -> finish()
            //在线
            R.id.put_layout -> {
                put_text.setTextColor(ContextCompat.getColor(this, R.color.colorRed))
                put_tag.visibility = View.VISIBLE
                expire_text.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray))
                expire_tag.visibility = View.INVISIBLE
                // The string type is sent with the request, while the adapter gets the matching
                // Int.
                type = "1"
                mAdapter.type=1
                page = 1
                // Old rows are emptied at once so the previous tab's ads are not shown while the
                // new tab's first page loads.
                mListData.clear()
                mAdapter.notifyDataSetChanged()
                getMyAdds()
            }
            //过期
            R.id.expire_layout -> {
                put_text.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray))
                put_tag.visibility = View.INVISIBLE
                expire_text.setTextColor(ContextCompat.getColor(this, R.color.colorRed))
                expire_tag.visibility = View.VISIBLE
                type = "2"
                mAdapter.type=2
                page = 1
                mListData.clear()
                mAdapter.notifyDataSetChanged()
                getMyAdds()
            }
        }
    }

    //获取我的广告
    private fun getMyAdds() {
        // Captures the page this request asks for, so a late response can be matched against the
        // current state.
        val requestPage = page
        mNetResource.getMyAdds(object : Subscriber<Map<String, Any>>() {
            override fun onCompleted() {
                progressDialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                refresh.setRefreshing(false)
                canLoadMore = true
            }

            override fun onError(e: Throwable) {
                progressDialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                refresh.setRefreshing(false)
                canLoadMore = true
                Toast.makeText(this@MyAdActivity, "网络错误", Toast.LENGTH_SHORT).show()
            }

            override fun onNext(map: Map<String, Any>) {
                // error_code is compared as a string, so both a numeric and a textual 0 count as
                // success; any other code shows the server's reason.
                when ("${map["error_code"]}") {
                    "0" -> {
                        // Drops stale responses: if a page-3 request is pending when a tab switch
                        // or refresh sets page back to 1, it returns with requestPage 3 and is
                        // ignored.
                        if (requestPage != page) return
                        val result = map["result"] as MutableList<MutableMap<String, Any>>
                        // A first page replaces the list and switches between the list and the
                        // empty-state layout.
                        if (page == 1) {
                            mListData.clear()
                            if (result.isNotEmpty()) {
                                list.visibility = View.VISIBLE
                                public_loading_layout.visibility = View.GONE
                                page++
                            } else {
                                list.visibility = View.GONE
                                public_loading_layout.visibility = View.VISIBLE
                            }
                        } else {
                            // An empty later page leaves page unchanged, so a further scroll past
                            // the threshold requests the same page again.
                            if (result.isNotEmpty()) page++
                        }
                        mListData.addAll(result)
                        mAdapter.notifyDataSetChanged()
                    }
                    else ->
                        Toast.makeText(this@MyAdActivity, "${map["reason"]}", Toast.LENGTH_SHORT)
                            .show()
                }
            }
        }, DataSave.get(this, "id", "").toString(), this.type, page.toString())
    }

    //销毁之前的操作
    override fun onDestroy() {
        // The dialog is dismissed and the activity is removed from the container before the base
        // class tears it down.
        progressDialog.dismiss()
        FinishContainer.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
