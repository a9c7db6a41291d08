/*
 * Shows a swipeable introduction made of four full-screen guide images, then hands over to
 * MainActivity. onCreate sizes the image area and builds every page view up front through initData
 * into linList. It gives that list to GuidePageAdapter, which only attaches and detaches those
 * same views. A page-change listener keeps currentIndex in step with the pager. onClick reads
 * currentIndex to step back, step forward or, on the last page, leave through openActivity, which
 * also finishes this screen so Back does not return to it.
 */
package com.selmetix.friend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belrovio.okhttp.CommonUtil;
import cn.belrovio.base.Configs;

import com.selmetix.friend.R;
import com.selmetix.friend.base.BaseActivity;
import com.selmetix.friend.base.ImApp;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout imageLayout;
    private ImageView leftImageView,rightImageView;//左右图片
    private Button btnEnter;

    /**
     * Screen height in pixels, read once in onCreate and used only to size imageLayout.
     */
    private int hegiht;
    private Context mContext;
    //导航页面适配器
    private GuidePageAdapter guidePageAdapter;

    /**
     * initData reuses this field for each inflated page, so after the loop it refers only to the
     * last page; the pages themselves must be taken from linList.
     */
    private View layout;
    //导航ViewPager
    private ViewPager vpGuide;

    /**
     * Holds one inflated page per entry of imgArray, in order. Its size is the adapter's page
     * count and sets the last index that onPageSelected and onClick test against.
     */
    private List<View> linList = new ArrayList<>();
    //资源数组
    private int[] imgArray = new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3,
            R.mipmap.guide_4};
    private int[] cogArray = new int[]{R.color.white, R.color.white, R.color.white,
            R.color.white};
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        // Records this screen in a static field on ImApp that other screens share.
        ImApp.currentActivityIndex = 1;
        mContext = this;
        //获取控件实例化
        imageLayout = findViewById(R.id.imageView_layout);
        leftImageView = findViewById(R.id.left_layout);
        rightImageView = findViewById(R.id.right_layout);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        btnEnter = findViewById(R.id.btn_enter_main);
        hegiht=CommonUtil.getScreenHeight(mContext);
        // Gives imageLayout two thirds of the screen height; for example 1920 pixels gives
        // 1920*2/3 = 1280, with the multiplication done first so integer division loses less.
        CommonUtil.setRelativeLayoutParams(imageLayout,0,hegiht*2/3);
        // The enter button's background is chosen from the global holiday flag in Configs.
        if(Configs.isHoliday){
            btnEnter.setBackgroundResource(R.drawable.corners_light_red_2_5_solid);
        }else{
            btnEnter.setBackgroundResource(R.drawable.corners_light_blue_2_5_solid);
        }

        btnEnter.setOnClickListener(this);
        vpGuide = findViewById(R.id.vp_guide);
        initData();
        guidePageAdapter = new GuidePageAdapter();
        vpGuide.setAdapter(guidePageAdapter);
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and the setCurrentItem calls in onClick end up here, so this is the
                // one place currentIndex follows the pager.
                currentIndex = position;
                // Only the last page shows the enter button, with its start label; on every other
                // page the button is hidden and relabelled as a next step.
                if (linList != null && position == linList.size() - 1) {
                    btnEnter.setText("立 即 开 启");
                    btnEnter.setVisibility(View.VISIBLE);
                } else {
                    btnEnter.setText("下 一 步");
                    btnEnter.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //初始化数据
    private void initData() {
        for (int i = 0; i < imgArray.length; i++) {
            // Inflated with no parent so the pager can attach the view later in instantiateItem.
            layout = LayoutInflater.from(mContext).inflate(R.layout.guide_view_pager_layout, null);

            ImageView imageView = layout.findViewById(R.id.imageView);
            ImageView leftImageView = layout.findViewById(R.id.left_iv);
            ImageView rightImageView = layout.findViewById(R.id.right_iv);
            TextView skipBtn = layout.findViewById(R.id.skip_btn);
            skipBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            imageView.setImageResource(imgArray[i]);
            // The first page hides the back arrow, the last hides the forward arrow and the skip
            // link, and middle pages show all three; with a single image only the first branch
            // would run.
            if (i == 0) {
                leftImageView.setVisibility(View.INVISIBLE);
                rightImageView.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.VISIBLE);
            } else if (i == imgArray.length - 1) {
                leftImageView.setVisibility(View.VISIBLE);
                rightImageView.setVisibility(View.INVISIBLE);
                skipBtn.setVisibility(View.INVISIBLE);
            } else {
                leftImageView.setVisibility(View.VISIBLE);
                rightImageView.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.VISIBLE);
            }

            // Skip leaves the guide from any page where the link is visible.
            skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity();
                }
            });

            linList.add(layout);
        }
    }
    private void openActivity(){
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                // These checks keep the pager index between 0 and linList.size() - 1.
                if (currentIndex > 0) {
                    vpGuide.setCurrentItem(currentIndex - 1);
                }
                break;
            case R.id.right_layout:
                if (currentIndex < linList.size() - 1) {
                    vpGuide.setCurrentItem(currentIndex + 1);
                }
                break;
            case R.id.btn_enter_main:
                // Before the last page the button moves forward one page; on the last page it
                // opens MainActivity.
                if (currentIndex != linList.size() - 1) {
                    currentIndex++;
                    vpGuide.setCurrentItem(currentIndex);
                } else {
                    openActivity();
                }
                break;
        }
    }

    /**
     * Serves the prebuilt views from linList instead of creating new ones. A View can have only
     * one parent, so instantiateItem relies on destroyItem having removed a page before the pager
     * asks for it again.
     */
    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return linList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = linList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so comparing identity is enough.
            return view == object;
        }
    }
}
