/*
 * Builds the settings page: a scroll view whose empty header matches the collapsing header plus
 * tabs, with rows and switches each wired to a small listener class in this package. Those
 * listeners read the package-visible fields colorBox, scrollThreshold and settingSelected and call
 * syncNotificationSwitch. initData reads the header height before createView sizes the header and
 * sets the switch states from LockManager and LockNotifier, and initViews then attaches the
 * listeners. Over the event bus the fragment tracks which page is selected, refreshes the float
 * state on CloseFloatEvent and scrolls to offsets posted by the recommendation list.
 */
package com.garvinex.suite.touchlock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.touchlock.R;
import com.garvinex.suite.touchlock.bus.EventBus;
import com.garvinex.suite.touchlock.bus.event.CloseFloatEvent;
import com.garvinex.suite.touchlock.bus.event.FragmentChangeEvent;
import com.garvinex.suite.touchlock.bus.event.FragmentType;
import com.garvinex.suite.touchlock.bus.event.SettingScrollPosEvent;
import com.garvinex.suite.touchlock.settings.LockManager;
import com.garvinex.suite.touchlock.settings.LockNotifier;
import com.garvinex.suite.touchlock.view.RadioGroupTableLayout;
import com.zuimeia.ui.view.ZMScrollView;

public class SettingFragment extends BaseFragment {

    private ZMScrollView scrollView;

    private View shortcutBox;
    private Switch floatSwitch;
    private Switch notificationSwitch;
    private View uninstallBox;
    private View feedbackBox;
    View colorBox;
    private RadioGroupTableLayout colorRadioGroup;
    private Button rateGoodButton;
    private Button rateBadButton;

    private int headerHeight;
    /**
     * Largest scroll offset that still moves the header: the empty header minus the tab height,
     * which equals the measured header height, e.g. 348 − 48 = 300.
     */
    int scrollThreshold;
    /**
     * Starts true because the pager opens on page 0; FragmentChangeEvent updates it afterwards.
     */
    boolean settingSelected = true;

    /**
     * Called after every notification-switch change and when the view is built.
     */
    final void syncNotificationSwitch() {
        notificationSwitch.setChecked(LockNotifier.isShowing());
    }

    /**
     * Sets the float switch, colour box and selected colour from LockManager. It runs from
     * createView and again on each CloseFloatEvent.
     */
    private void refreshFloatState() {
        boolean isOn = LockManager.isFloatLockShown();
        floatSwitch.setChecked(isOn);

        if (isOn){  colorBox.setVisibility(View.VISIBLE);
            } else {
                colorBox.setVisibility(View.GONE);
            }

        // A stored id of 0 is treated as no choice, so the view tagged with the white colour
        // string is clicked instead. performClick selects the colour through the same click
        // handling a tap uses.
        int colorId=LockManager.getBubbleColorId();
        if (colorId !=0) {
            colorRadioGroup.findViewById(colorId).performClick();
        }else {
            colorRadioGroup.findViewWithTag(getString(R.string.bubble_color_white)).performClick();
        }
    }

    public static SettingFragment newInstance(int headerHeight) {
        SettingFragment f = new SettingFragment();

        Bundle args = new Bundle();
        args.putInt("empty_header_height", headerHeight);

        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData() {
        EventBus.getInstance().register(this);

        headerHeight = getArguments().getInt("empty_header_height");
        // getResources needs the fragment attached; initData runs from onCreate, which comes after
        // attach.
        scrollThreshold = headerHeight - getResources().getDimensionPixelSize(R.dimen.tab_height);
        //'getDimensionPixelSize()' -> Retrieve a dimensional for a particular resource ID for use as a size in raw pixels.
    }

    @Override
    protected void initViews(View view) { //binding events to Views
        // Every listener gets this fragment and reaches back into its fields.
        scrollView.setOnScrollListener(new SettingScrollListener(this));

        shortcutBox.setOnClickListener(new CreateShortcutClickListener(this));

        uninstallBox.setOnClickListener(new UninstallClickListener(this));

        feedbackBox.setOnClickListener(new FeedbackClickListener(this));

        rateGoodButton.setOnClickListener(new RateGoodClickListener(this));

        rateBadButton.setOnClickListener(new RateBadClickListener(this));

        floatSwitch.setOnCheckedChangeListener(new FloatSwitchListener(this));

        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));

        colorRadioGroup.setOnCheckChangeListener(new TagClickListener(this));

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);  //binding Views

        scrollView = (ZMScrollView) view.findViewById(R.id.scroll_view);

        View headView = view.findViewById(R.id.view_empty_header);
        shortcutBox = view.findViewById(R.id.box_create_shortcut);
        floatSwitch = (Switch) view.findViewById(R.id.swh_float_mode);
        notificationSwitch = (Switch) view.findViewById(R.id.swh_notification_mode);
        uninstallBox = view.findViewById(R.id.box_uninstall_app);
        feedbackBox = view.findViewById(R.id.box_feedback);
        colorBox = view.findViewById(R.id.box_select_color);
        colorRadioGroup = (RadioGroupTableLayout) view.findViewById(R.id.radio_group);
        rateGoodButton = (Button) view.findViewById(R.id.btn_evaluate_good);
        rateBadButton = (Button) view.findViewById(R.id.btn_evaluate_bad);

        // Sized the same way as the recommendation list's header, so the content of both pages
        // starts the same distance below the header.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headView.getLayoutParams();
        params.height = headerHeight;
        headView.setLayoutParams(params);

        // States are set here, before initViews attaches the switch listeners, so these setChecked
        // calls do not trigger FloatSwitchListener or NotificationSwitchListener.
        refreshFloatState();

        syncNotificationSwitch();

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    //=================================================================================================
    //******************************************** Events *************************************************
    //=================================================================================================

    @Subscribe
    public void updateCurrentFragment(FragmentChangeEvent event) {
        if (event.type == FragmentType.Setting) {
            settingSelected = true;
        } else {
            settingSelected = false;
        }
    }

    /**
     * With the listeners attached by now, unchecking the switch here also runs
     * FloatSwitchListener, which saves the setting and hides the colour box.
     */
    @Subscribe
    public void updateFloatBubbleState(CloseFloatEvent event) {
        refreshFloatState();
    }

    @Subscribe
    public void updateScrollPos(SettingScrollPosEvent event) {
        // If this scroll reaches SettingScrollListener, settingSelected is false while the
        // recommendation page is shown, so no RecommendScrollPosEvent is posted back.
        scrollView.scrollTo(0, event.position);
    }


}
