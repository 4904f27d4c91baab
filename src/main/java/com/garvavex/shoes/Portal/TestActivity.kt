/*
 * Offers two buttons that each send a request through NetResource2 and write what comes back to
 * the error log. onCreate registers the activity with FinishContainer, sets a white status bar
 * with dark text, then init creates mNetResource and attaches the buttons. No dialog is shown, and
 * nothing is drawn on screen from the replies.
 */
package com.garvavex.shoes.Portal

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button

import com.garvavex.shoes.HttpRequet.NetResource2
import com.garvavex.shoes.R
import com.garvavex.shoes.Utils.finish.FinishContainer
import com.garvavex.shoes.Utils.status.StatusBarUtil

import rx.Subscriber

class TestActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Created in init before any button can be pressed, so the test methods can always use it.
     */
    private lateinit var mNetResource: NetResource2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //把当前活动添加到FinishContainer的activity_list中来便于统一销毁
        FinishContainer.getInstance().addActivity(this)
        //关联activity_test layout布局
        setContentView(R.layout.activity_test)
        //初始化状态栏
        StatusBarUtil.setBarStatus(this@TestActivity, Color.WHITE)
        //设置黑色字体
        StatusBarUtil.StatusBarLightMode(this@TestActivity)
        init()
    }

    private fun init() {
        mNetResource = NetResource2((this))
        findViewById<Button>(R.id.button).setOnClickListener(this@TestActivity)
        findViewById<Button>(R.id.button2).setOnClickListener(this@TestActivity)
    }

    override fun onClick(v: View?) {
        // v is force-unwrapped; button runs test1 and button2 runs test2.
        when(v!!.id){
            R.id.button->{test1()}
            R.id.button2->{test2()}
        }
    }

    private fun test1(){
        mNetResource.test1(object : Subscriber<Map<String,Any>>(){
            // Failures are only logged, under the tag onError1.
            override fun onError(e: Throwable?) {
                Log.e("onError1","$e")
            }

            override fun onNext(map: Map<String, Any>?) {
                // The whole map is logged through its toString, or "null" if none arrives.
                Log.e("test1","$map")
            }

            // There is nothing to dismiss, so completion is ignored.
            override fun onCompleted() {
            }
        })
    }

    private fun test2(){
        mNetResource.test2(object : Subscriber<Map<String,Any>>(){
            override fun onError(e: Throwable?) {
                // Logged under onError2, which tells its failures apart from test1's.
                Log.e("onError2","$e")
            }

            override fun onNext(map: Map<String, Any>?) {
                Log.e("test2","$map")
            }

            override fun onCompleted() {
            }
        })
    }


}
