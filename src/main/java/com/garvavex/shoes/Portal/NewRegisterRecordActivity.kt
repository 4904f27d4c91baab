/*
 * Shows a membership privilege text loaded from the network, with a cancel button and a button
 * that moves on to PersonalOpenVipActivity. onCreate registers the activity with FinishContainer
 * and sets the layout and status bar colour. It then runs init, the click setup and GetPrivilege
 * in that order, since init creates the mNetResource that the request needs. The request sends the
 * id stored in DataSave. Its subscriber dismisses the loading dialog on completion or error and
 * fills the content view only when error_code reads "0"; otherwise it toasts the reason. onDestroy
 * dismisses the dialog and removes the activity from FinishContainer.
 */
package com.garvavex.shoes.Portal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.garvavex.shoes.HttpRequet.NetResource
import com.garvavex.shoes.Personal.PersonalOpenVipActivity
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.dataSave.DataSave
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil
import com.garvavex.shoes.Utils.widget.LoadingDialog

import rx.Subscriber

class NewRegisterRecordActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Shown in init and dismissed by the subscriber's onCompleted or onError, or by onDestroy.
     */
    private lateinit var progressDialog: LoadingDialog
    private lateinit var mNetResource: NetResource

    /**
     * getColor(int) on a context needs API 23, so onCreate carries this mark, while the content
     * branch below still checks for API 24 on its own.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //把当前活动添加到FinishContainer的activity_list中来便于统一销毁
        FinishContainer.getInstance().addActivity(this)
        //关联activity_new_register_record layout布局
        setContentView(R.layout.activity_new_register_record)
        //初始化状态栏
        StatusBarUtil.setBarStatus(this, getColor(R.color.translucent_background))

        //各种初始化操作
        init()
        //设置点击监听
        setOnClickListener()
        //获取会员特权声明
        GetPrivilege()
    }

    /**
     * Must run before GetPrivilege, which reads mNetResource.
     */
    private fun init() {
        progressDialog = LoadingDialog(this)
        progressDialog.show()
        mNetResource=NetResource(this)
    }

    private fun setOnClickListener() {
        findViewById<ImageView>(R.id.cancel).setOnClickListener(this@NewRegisterRecordActivity)
        findViewById<TextView>(R.id.open_vip).setOnClickListener(this@NewRegisterRecordActivity)
    }

    override fun onClick(v: View?) {
        // Only the cancel image and the open_vip text are given this listener, so v is one of
        // them.
        when (v!!.id) {
            R.id.cancel->{
                // Because overridePendingTransition is called right after finish, the screen fades
                // out instead of using the default exit animation.
                finish()
                //关闭动画
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
            }
            R.id.open_vip -> {
                // The VIP screen is started first and this one is then finished, so pressing back
                // there does not return here.
                startActivity(Intent(this@NewRegisterRecordActivity, PersonalOpenVipActivity::class.java))
                finish()
            }
        }
    }

    private fun GetPrivilege(){
        // The second argument is the stored "id" turned into a string, or the given empty default
        // when nothing is stored.
        mNetResource.GetPrivilege(object : Subscriber<Map<String, Any>>() {
            override fun onCompleted() {
                progressDialog.dismiss()
            }

            override fun onError(e: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(this@NewRegisterRecordActivity, "网络错误", Toast.LENGTH_SHORT).show()
            }

            override fun onNext(map: Map<String, Any>) {
                // Matches only when the string form is exactly "0"; a missing key reads "null" and
                // goes to the toast.
                when (map["error_code"].toString()) {
                    "0" -> {
                        // Only content is read; a missing key is shown as the text "null".
                        var result = map["result"] as Map<String,Any>
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //为API24以上设备兼容Html标签
                            findViewById<TextView>(R.id.content).text=Html.fromHtml("${result["content"]}", Html.FROM_HTML_MODE_LEGACY)
                        }else {
                            //为API24以下设备兼容Html标签
                            findViewById<TextView>(R.id.content).text = Html.fromHtml("${result["content"]}")
                        }
                    }
                    else -> Toast.makeText(this@NewRegisterRecordActivity, "${map["reason"]}", Toast.LENGTH_SHORT).show()
                }
            }
        }, DataSave.get(this, "id", "").toString())
    }

    //活动销毁时
    override fun onDestroy() {
        //dismiss进度条
        progressDialog.dismiss()
        //从FinishContainer的activity_list中移除该活动
        FinishContainer.getInstance().removeActivity(this)
        // Runs after the dialog is dismissed and the FinishContainer entry is removed.
        super.onDestroy()
    }
}
