/*
 * Shows a three-column grid of areas through AreaListAdapter, backed by a list that starts empty.
 * The selection callback and the click handler both do nothing, so the screen only displays
 * whatever the list holds.
 */
package com.garvavex.shoes.Public.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.garvavex.shoes.Public.adapter.AreaListAdapter
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil
import kotlinx.android.synthetic.main.activity_area.*

class AreaActivity : AppCompatActivity(), View.OnClickListener {
    //list适配器
    lateinit var mAdapter: AreaListAdapter
    // Created empty in init and passed to the adapter; nothing here adds items to it.
    lateinit var mListData: MutableList<MutableMap<String,Any>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FinishContainer.getInstance().addActivity(this)
        setContentView(R.layout.activity_area)

        //设置沉浸式状态栏
        StatusBarUtil.setBarStatus(this, Color.WHITE)
        // Called after the white bar colour is set in the line above.
        StatusBarUtil.StatusBarLightMode(this)
        init()
    }

    private fun init() {
        //list
        mListData = ArrayList()
        mAdapter = AreaListAdapter(this , mListData)
        //list
        mAdapter.setOnCallBack(object : AreaListAdapter.OnCallBack {
            //选择回调，暂不处理
            override fun onSelect(map: MutableMap<String, Any>?, position: Int) {
            }
        })
        // Three spans per row, so seven items fill three rows as 3, 3 and 1.
        val mLayoutManage = GridLayoutManager(this, 3)
        list.layoutManager = mLayoutManage
        list.adapter = mAdapter
    }

    override fun onClick(p0: View?) {
        // With no branches, any click is ignored.
        when (p0!!.id) {

        }

    }

    override fun onDestroy() {
        // Balances the addActivity call in onCreate.
        FinishContainer.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
