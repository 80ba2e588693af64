/*
 * Shows the message screen by inflating its layout and nothing more; onCreate never calls the init
 * methods, which are empty.
 */
package cn.com.alvifen.echewen.util;

import android.os.Bundle;

import base.FBaseActivity;

import cn.com.alvifen.echewen.R;

/**
 * 消息*
 */

public class MsgActivity extends FBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);//填充当前Activity的布局
    }

    public void initViews() {
    }

    public void initDatas() {

    }

    public void initViewsOper() {

    }
}
