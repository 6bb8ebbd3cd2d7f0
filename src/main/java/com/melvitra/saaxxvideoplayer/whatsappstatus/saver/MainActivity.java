/*
 * Builds the status saver's screen: a ViewPager holding two StatusFragment pages, images first and
 * then videos, each titled from a string resource. A TabLayout is wired to the pager so its tabs
 * take those titles and follow swipes.
 */
package com.melvitra.saaxxvideoplayer.whatsappstatus.saver;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter.TabPagerAdapter;

/**
 * The WhatsApp status saver: the status images and videos in two tabs.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_activity_main);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // false gives the image tab and true the video tab; the order of the addFragment calls is
        // the order of the tabs.
        adapter.addFragment(getString(R.string.images), StatusFragment.newInstance(false));
        adapter.addFragment(getString(R.string.videos), StatusFragment.newInstance(true));
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
