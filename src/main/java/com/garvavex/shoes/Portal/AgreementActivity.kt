/*
 * Shows an agreement screen whose title and HTML body come from the network, with a back button
 * that closes it. onCreate registers the activity with FinishContainer, sets the layout and a
 * white status bar with dark text, then calls init, the click setup and getAgreement in that
 * order. init shows the loading dialog and creates mNetResource, so it must run before
 * getAgreement uses it. The subscriber dismisses the dialog on completion or error, and fills the
 * views only when error_code reads "0"; otherwise it toasts the reason. onDestroy dismisses the
 * dialog again and removes the activity from FinishContainer.
 */
package com.garvavex.shoes.Portal

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.garvavex.shoes.HttpRequet.NetResource
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil
import com.garvavex.shoes.Utils.widget.LoadingDialog

import rx.Subscriber

class AgreementActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Shown in init, dismissed by onCompleted or onError, and dismissed again in onDestroy; being
     * lateinit, touching it before init throws.
     */
    private lateinit var progressDialog: LoadingDialog
    private lateinit var mNetResource:NetResource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //把当前活动添加到FinishContainer的activity_list中来便于统一销毁
        FinishContainer.getInstance().addActivity(this)
        //关联activity_agreement layout布局
        setContentView(R.layout.activity_agreement)
        //初始化状态栏
        StatusBarUtil.setBarStatus(this, Color.WHITE)
        //设置黑色字体
        StatusBarUtil.StatusBarLightMode(this)

        //各种初始化操作
        init()
        //设置点击监听
        setOnClickListener()
        //获取协议内容
        getAgreement()
    }

    private fun init() {
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        mNetResource=NetResource(this)
    }

    private fun setOnClickListener() {
        findViewById<LinearLayout>(R.id.back).setOnClickListener(this@AgreementActivity)
    }

    override fun onClick(v: View?) {
        // v is force-unwrapped; the back layout is the only view given this listener.
        when (v!!.id) {
            R.id.back -> finish()
        }
    }

    private fun getAgreement(){
        //获取协议的标题和内容
        mNetResource.getAgreement(object : Subscriber<Map<String, Any>>() {
            override fun onCompleted() {
                progressDialog.dismiss()
            }

            override fun onError(e: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@AgreementActivity, "网络错误", Toast.LENGTH_SHORT).show()
            }

            override fun onNext(map: Map<String, Any>) {
                // The value's string form must be exactly "0": an Int 0 matches, but a Double 0.0
                // prints as "0.0" and goes to else, as does a missing key, which prints "null".
                when (map["error_code"].toString()) {
                    "0" -> {
                        // The result must be a map; the templates below render a missing title or
                        // content as the text "null".
                        var result = map["result"] as Map<String, Any>
                        //向视图中填入数据
                        findViewById<TextView>(R.id.title_text).text = "${result["title"]}"
                        // The flags overload of fromHtml exists only from API 24, so older devices
                        // take the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //为API24以上设备兼容Html标签
                            findViewById<TextView>(R.id.content).text=Html.fromHtml("${result["content"]}", Html.FROM_HTML_MODE_LEGACY)
                        }else {
                            //为API24以下设备兼容Html标签
                            findViewById<TextView>(R.id.content).text = Html.fromHtml("${result["content"]}")
                        }

                    }
                    else -> Toast.makeText(this@AgreementActivity, "${map["reason"]}", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    //活动销毁时
    override fun onDestroy() {
        //dismiss进度条
        progressDialog.dismiss()
        //从FinishContainer的activity_list中移除该活动
        FinishContainer.getInstance().removeActivity(this)
        // Called last, after the dialog and the FinishContainer entry are cleaned up.
        super.onDestroy()
    }
}
