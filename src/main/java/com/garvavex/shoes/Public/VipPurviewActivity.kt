/*
 * Shows a VIP privilege description, fetched from the network and rendered as HTML, in an overlay
 * that closes with a fade. onCreate registers the activity with FinishContainer, then creates and
 * shows the loading dialog and NetResource before it wires clicks and sends the request. The
 * dialog is dismissed when the request completes or fails, and again in onDestroy. The request is
 * keyed by the "id" value read through DataSave, with an empty string passed as the default.
 */
package com.garvavex.shoes.Public

import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Toast
import com.garvavex.shoes.HttpRequet.NetResource
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.dataSave.DataSave
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil
import com.garvavex.shoes.Utils.widget.LoadingDialog
import kotlinx.android.synthetic.main.activity_vip_purview.*
import rx.Subscriber

class VipPurviewActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var progressDialog: LoadingDialog
    private lateinit var mNetResource: NetResource  //网络框架

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FinishContainer.getInstance().addActivity(this)
        setContentView(R.layout.activity_vip_purview)
        StatusBarUtil.setBarStatus(this, getColor(R.color.translucent_background))
        // init must run before GetPrivilege, because that call uses the lateinit mNetResource and
        // progressDialog.
        init()
        setOnClickListener()
        GetPrivilege()
    }

    private fun init() {
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        //初始化网络框架
        mNetResource = NetResource(this)
    }

    private fun setOnClickListener() {
        layout.setOnClickListener(this)
        // Giving content_layout its own listener lets it take taps on the content, so those taps
        // do not reach the outer layout's close handler.
        content_layout.setOnClickListener(this)
        confirm.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // The !! throws if a null view is passed.
        when (p0!!.id) {
            //关闭
            R.id.layout -> {
                finish()
                // Calling this right after finish applies the fade to the closing transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            R.id.content_layout -> {
                Log.e("", "")
            }

            //确认
            R.id.confirm -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    /**
     * 获取VIP特权说明
     * */
    private fun GetPrivilege() {
        mNetResource.GetPrivilege(object : Subscriber<Map<String, Any?>>() {
            override fun onCompleted() {
                progressDialog.dismiss()
            }

            override fun onError(e: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@VipPurviewActivity, "网络错误", Toast.LENGTH_SHORT).show()
            }

            override fun onNext(t: Map<String, Any?>) {
                //请求结果0 为请求成功
                val error_code = t["error_code"].toString()
                when (error_code) {
                    "0" -> {
                        // The success branch assumes "result" is a map holding a "content" entry.
                        val result = t["result"] as MutableMap<String, Any>
                        //特权描述
                        content.text= Html.fromHtml(result["content"].toString())
                    }
                    else -> {
                        // A missing "reason" shows the text "null".
                        Toast.makeText(this@VipPurviewActivity, t["reason"].toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }, DataSave.get(this, "id", "").toString())
    }

    override fun onDestroy() {
        // Dismissing here again keeps the dialog from outliving the activity if it closes before
        // the request ends.
        progressDialog.dismiss()
        FinishContainer.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
