/*
 * Runs the first-launch guide: four full-screen image pages in a ViewPager, a row of dots, and an
 * enter button on the last page. onCreate builds one ImageView per guideImages entry, hands the
 * list to NewStartAdapter and registers the activity as page listener; initIndicators then ties
 * each dot to a page index. Swipes reach updateIndicator through onPageSelected, while dot taps go
 * through onClick to showPage and updateIndicator. The enter button records the current version
 * code and moves on to the main or login screen.
 */
package com.symetec.hbox.ui.start;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetec.hbox.BaseApp;
import com.symetec.hbox.R;
import com.symetec.hbox.adpter.NewStartAdapter;
import com.symetec.hbox.ui.account.LoginActivity;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.utils.Config;
import com.symetec.hbox.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通版终端闪屏和引导页
 */
public class NewStartActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager; // android-support-v4中的滑动组件
    private List<View> pageViews; // 滑动的页面集合
    private NewStartAdapter adapter;

    /**
     * One dot per guide page; the disabled dot marks the current page, whose index is tracked in
     * currentIndex.
     */
    private ImageView[] indicators; // 页面指示点

    private Button enterButton; // 进入按钮
    /**
     * The page count used for the pages, the dots and both index range checks comes from this
     * array's length.
     */
    private static final int[] guideImages = new int[] {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};

    LinearLayout indicatorLayout; // 容纳指示器ImageView的LinearLayout
    private int currentIndex; // 当前页索引

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        BaseApp.getInstance().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        // 初始化
        enterButton = (Button) findViewById(R.id.kickoff_ver);

        pageViews = new ArrayList<View>();
        // One layout params object is shared by all pages; each page fills the pager and shows its
        // image as a background.
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView iv;
        for (int i = 0; i < guideImages.length; i++){
            iv = new ImageView(this);
            iv.setLayoutParams(pageParams);
            iv.setBackgroundResource(guideImages[i]);
            pageViews.add(iv); // 将ImageView添加进pageViews
        }
        
        viewPager = (ViewPager) findViewById(R.id.guidePages);
        adapter = new NewStartAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        initIndicators(); // 初始化页面指示点
        
        enterButton.setOnClickListener(new EnterClickListener(this));
    }
    
    /**
     * Expects the indicators layout to hold at least as many ImageView children as there are guide
     * images. Each dot's tag holds its page index as an Integer, which onClick casts back. Dot 0
     * starts disabled to match the pager's first page.
     */
    private void initIndicators(){
        indicatorLayout = (LinearLayout) findViewById(R.id.indicators);
        indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++){
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i); // 设置Tag
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false); // 选中状态
    }

    private void showPage(int index){
        if (index < 0 || index >= guideImages.length) return;

        viewPager.setCurrentItem(index);
    }
    

    private void updateIndicator(int index){
        // Ignores out-of-range indices and a repeat of the current page, so calling it twice for
        // the same page is harmless. Example: with currentIndex 0 and index 2, dot 2 is disabled,
        // dot 0 is re-enabled and currentIndex becomes 2.
        if (index < 0 || index > guideImages.length - 1 || currentIndex == index) return;

        indicators[index].setEnabled(false);
        indicators[currentIndex].setEnabled(true);

        currentIndex = index;
    }

    @Override
    public void onPageScrollStateChanged(int state){}
    

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

    @Override
    public void onPageSelected(int index){
        updateIndicator(index);
        // Index 3 is the last of the four guide pages, where the dots give way to the enter
        // button; every other page shows the dots and hides the button.
        if (index == 3) {
            enterButton.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.GONE);
        }else {
            enterButton.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v){
        // Only the dots register this activity as their click listener, so the tag is their
        // Integer page index. When the pager has already reported the selection, the second
        // updateIndicator call returns early because currentIndex already equals pos.
        int pos = (Integer) v.getTag();
        showPage(pos);
        updateIndicator(pos);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // umen统计应用启动数据
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // umen统计应用启动数据
        MobclickAgent.onResume(this);
    }

    /**
     * 普通版终端闪屏和引导页
     */
    private static class EnterClickListener implements View.OnClickListener {
        final NewStartActivity activity;

        EnterClickListener(NewStartActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Storing the current version code here is what lets WelActivity skip the guide on
            // later launches until that code changes.
            SPUtils.put(activity, "VerCode", Config.getVersionCode(activity));
            Intent i = new Intent();
            // The isLogin flag, false when unset, picks the main screen or the login screen;
            // finishing afterwards keeps the guide out of the back stack.
            if (SPUtils.get(activity.getApplicationContext(), "isLogin", false).equals(true)) {
                i.setClass(activity, MainActivity.class);
            }else {
                i.setClass(activity, LoginActivity.class);
            }
            activity.startActivity(i);
            activity.finish();
        }
    }
}
