/*
 * Hosts the main screen: a lock switch that mirrors whether device admin is active, two tabs over
 * a ViewPager, and a header that collapses as the pages scroll. Helper listener classes in this
 * package read its package-visible fields. MainLayoutListener measures the header into
 * headerHeight and only then installs the pager adapter, and the tab, page and switch listeners
 * act on the views. The activity registers on the event bus in initData and unregisters in
 * onDestroy, and each ScrollEvent posted by the fragments shrinks, fades and lifts the header. The
 * switch is re-synced with the admin state on resume and after any activity result.
 */
package com.garvinex.suite.touchlock.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.ScrollEvent;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.sys.service.OneTouchService;

public class MainActivity extends BaseActivity {

    RelativeLayout switchBox;
    private TextView appNameText;
    private Switch lockSwitch;

    TextView settingText;
    TextView recommendText;
    ImageView settingIndicator;
    ImageView recommendIndicator;

    ViewPager viewPager;

    /**
     * Full measured height of switchBox, set once by MainLayoutListener. It stays 0 until the
     * first layout pass, and onScrollChanged divides by it.
     */
    int headerHeight;


    /**
     * The height can only be read after layout, because the measured height is 0 before then.
     */
    private void observeLayout() {
        switchBox.getViewTreeObserver().addOnGlobalLayoutListener(new MainLayoutListener(this));
    }

    /**
     * CompoundButton.setChecked calls the attached OnCheckedChangeListener whenever the value
     * actually changes. Once bindListeners has run, a change made here therefore also runs
     * MainSwitchListener, which either starts the admin request or removes the admin.
     */
    private void refreshLockState() {
        lockSwitch.setChecked(LockManager.isAdminActive());//.setChecked -> Changes the checked state of this button.
    }

    @Override
    protected void initData() {
        // Registering here lets onScrollChanged receive ScrollEvents; the matching unregister is
        // in onDestroy.
        EventBus.getInstance().register(this);
        startService(new Intent(getActivityContext(), OneTouchService.class));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        switchBox = (RelativeLayout) findViewById(R.id.box_switch);
        appNameText = (TextView) findViewById(R.id.txt_app_name);
        lockSwitch = (Switch) findViewById(R.id.swh_lock);
        settingText = (TextView) findViewById(R.id.text_setting);
        settingIndicator = (ImageView) findViewById(R.id.image_setting_indicator);
        recommendText = (TextView) findViewById(R.id.text_recommend);
        recommendIndicator = (ImageView) findViewById(R.id.image_recommend_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // onGlobalLayout
        observeLayout();

        refreshLockState();

  }

    @Override
    protected void bindListeners() {
        // Tab clicks only call setCurrentItem, which fires onPageSelected when the page changes.
        // Both taps and swipes therefore end in MainPageListener, which recolours the tabs and
        // posts the bus events.
        viewPager.setOnPageChangeListener(new MainPageListener(this));

        lockSwitch.setOnCheckedChangeListener(new MainSwitchListener(this));

        settingText.setOnClickListener(new SettingTabClickListener(this));

        recommendText.setOnClickListener(new RecommendTabClickListener(this));
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code and result are not checked. The switch is simply re-read, so a declined
        // admin request leaves it off.
        refreshLockState();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also catches admin changes made outside the app while this screen was in the background.
        refreshLockState();
    }

    //=================================================================================================
    //******************************************** Events *************************************************
    //=================================================================================================

    @Subscribe
    public void onScrollChanged(ScrollEvent event) {
        // Turns the scroll offset, clamped to headerHeight, into a fraction from 0 to 1. For
        // example, headerHeight 300 with position 150 gives 0.5, and position 450 is clamped to
        // 300 and gives 1.
        float percent = Math.min(1, (event.position > headerHeight ? headerHeight : event.position) / (float) headerHeight);

        // Height shrinks linearly; at percent 0.5 with headerHeight 300 the box becomes 150 px
        // tall.
        float switchBoxHeight = (1 - percent) * headerHeight;
        // Alpha falls 1.5 times as fast as the height, so the box is fully transparent from
        // percent 2/3 onward; at 0.5 the alpha is 0.25.
        float alpha = Math.max(0, 1 - percent * 1.5f);

        switchBox.setAlpha(alpha);

        appNameText.setScaleX(1 - percent);
        appNameText.setScaleY(1 - percent);
        lockSwitch.setScaleX(1 - percent);
        lockSwitch.setScaleY(1 - percent);
        // At percent 1 with headerHeight 300, the title moves up a quarter of the header (75 px)
        // and the switch moves up headerHeight / 1.5 (200 px).
        appNameText.setTranslationY(-headerHeight * percent / 4);
        lockSwitch.setTranslationY(-headerHeight * percent / 1.5f);

        // Resizing switchBox itself, not only scaling its children, changes the space it takes in
        // its parent layout.
        ViewGroup.LayoutParams params = switchBox.getLayoutParams();
        params.height = (int) switchBoxHeight;
        switchBox.setLayoutParams(params);
    }
}
