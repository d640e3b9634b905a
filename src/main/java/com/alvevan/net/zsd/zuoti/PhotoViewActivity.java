/*
 * Full-screen viewer that shows a drawable looked up by the name in the "picId" extra. The image
 * sits on a black background, scaled to fit with its aspect ratio kept.
 */
package com.alvevan.net.zsd.zuoti;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BasicUtil;

/**
 * 全屏查看题目或答案图片（picId 为 drawable 名），返回键关闭
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(Color.BLACK);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getIdentifier returns 0 for an unknown name, and setImageResource(0) leaves the view
        // empty.
        photo.setImageResource(BasicUtil.getDrawableResId(this, getIntent().getStringExtra("picId")));
        setContentView(photo);
    }
}
