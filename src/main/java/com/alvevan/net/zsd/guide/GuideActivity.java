/*
 * Pass-through screen that starts MainActivity as soon as it is created and then finishes itself,
 * so pressing back in MainActivity never lands here.
 */
package com.alvevan.net.zsd.guide;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alvevan.net.zsd.main.activity.MainActivity;

/**
 * 引导页：同意协议后进入主页面
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
