/*
 * Screen hosting two meeting lists, a local list and a summary list, in a swipeable pager with a
 * sliding tab bar. initViews builds or recovers both fragments, hides them and shows the selected
 * one. It then injects the presenters bound to those fragments and wires the adapter, tabs and
 * page listener. Visibility is driven by selectTab, which hides the current fragment and shows the
 * chosen one and runs on every page selection and once during setup. The tab index and the
 * fragments' manager tags are saved in onSaveInstanceState and read back in initViews, so that
 * recreated fragments are reused rather than duplicated.
 */
package com.huawei.mobilenotes.ui.meeting.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.huawei.mobilenotes.R;
import com.huawei.mobilenotes.ui.app.NoteApplication;
import com.huawei.mobilenotes.ui.base.BaseActivity;
import com.huawei.mobilenotes.ui.base.BaseFragment;
import com.huawei.mobilenotes.ui.meeting.list.local.MeetingLocalListFragment;
import com.huawei.mobilenotes.ui.meeting.list.local.MeetingLocalPresenter;
import com.huawei.mobilenotes.ui.meeting.list.summary.MeetingSummaryListFragment;
import com.huawei.mobilenotes.ui.meeting.list.summary.MeetingSummaryListPresenter;
import com.huawei.mobilenotes.util.StringUtils;
import com.huawei.mobilenotes.widget.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MeetingListActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_fragment)
    AutoHeightViewPager mVpFragment;

    /**
     * Fragment manager tags per page, index 0 for the local list and 1 for the summary list;
     * filled by the adapter's instantiateItem and saved with the instance state.
     */
    private String[] tagArray;

    @Inject
    MeetingLocalPresenter localListPresenter;
    private MeetingLocalListFragment localListFragment;
    @Inject
    MeetingSummaryListPresenter summaryListPresenter;
    private MeetingSummaryListFragment summaryListFragment;

    private String[] tabTitles;

    private FragmentManager fragmentManager;

    /**
     * Fragment now shown; null until the first selectTab call, and compared in onSaveInstanceState
     * to work out the tab index.
     */
    private BaseFragment currentFragment;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            MeetingListActivity.this.selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.meeting_list_act;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fresh start selects the first tab; after recreation both the index and the saved tags
        // come from the bundle.
        int selectIndex = 0;
        if (getSavedInstanceState() != null) {
            selectIndex = getSavedInstanceState().getInt("com.huawei.mobilenotes.extra.TAB_INDEX", 0);
            tagArray = getSavedInstanceState().getStringArray("com.huawei.mobilenotes.extra.TAG_ARRAY");
        }

        List<Fragment> fragmentList = new ArrayList<>();

        // Reuse fragments restored by the fragment manager, looked up by their saved tags
        if (tagArray != null && !StringUtils.isEmpty(tagArray[0])) {
            localListFragment = (MeetingLocalListFragment) fragmentManager.findFragmentByTag(tagArray[0]);
        }
        // Falls back to a new instance when there was no saved tag or the manager no longer holds
        // a fragment under it.
        if (localListFragment == null) {
            localListFragment = MeetingLocalListFragment.newInstance();
        }

        if (tagArray != null && !StringUtils.isEmpty(tagArray[1])) {
            summaryListFragment = (MeetingSummaryListFragment) fragmentManager
                .findFragmentByTag(tagArray[1]);
        }
        if (summaryListFragment == null) {
            summaryListFragment = MeetingSummaryListFragment.newInstance();
        }
        fragmentList.add(localListFragment);
        fragmentList.add(summaryListFragment);
        // Both start hidden so that the selectTab call below leaves exactly one of them visible.
        transaction.hide(localListFragment);
        transaction.hide(summaryListFragment);
        transaction.commit();
        // Runs before injection and before the pager is wired; for example, a saved index of 1
        // shows the summary list while the local list stays hidden.
        selectTab(selectIndex);

        // The presenter module is built from the two fragments, so injection has to come after the
        // fragment references are settled above.
        DaggerMeetingListComponent.builder().appComponent(NoteApplication.getInstance().getAppComponent())
            .meetingListPresenterModule(new MeetingListPresenterModule(localListFragment, summaryListFragment))
            .build().inject(this);

        // Reset to two empty slots once the restored tags have served their lookup;
        // instantiateItem refills them as pages are attached.
        tagArray = new String[fragmentList.size()];
        tabTitles = getResources().getStringArray(R.array.meeting_list_tab_titles);
        MeetingPagerAdapter pagerAdapter = new MeetingPagerAdapter(fragmentManager, fragmentList);

        // A limit of 1 keeps the other of the two pages alive while it is off screen.
        mVpFragment.setOffscreenPageLimit(1);
        mVpFragment.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mVpFragment);
        // Tab bar and pager both start at the restored index so they agree from the first frame.
        mTabLayout.setCurrentTab(selectIndex);
        mVpFragment.setCurrentItem(selectIndex);
        // From here on each page selection calls selectTab, keeping fragment visibility in step
        // with the pager.
        mVpFragment.addOnPageChangeListener(pageChangeListener);

        // Keeps the display on while this screen's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only the back button is bound here; a click acts like the system back key.
     */
    @OnClick(R.id.ibtn_back)
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the fixed fragment list; getPageTitle indexes tabTitles, so the title array needs at
     * least as many entries as there are fragments.
     */
    public class MeetingPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MeetingPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment the manager already holds instead of calling
            // getItem.
            Fragment item = (Fragment) super.instantiateItem(container, position);
            // Remember the tag so the fragment can be found again after recreation
            tagArray[position] = item.getTag();
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Hides whatever is shown and then shows the fragment for position 0 or 1 in one transaction;
     * any other position only hides the current one and leaves currentFragment unchanged.
     */
    private void selectTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        switch (position) {
            case 0:
                transaction.show(localListFragment);
                currentFragment = localListFragment;
                break;
            case 1:
                transaction.show(summaryListFragment);
                currentFragment = summaryListFragment;
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Index comes from the shown fragment: 0 for the local list or when none is set, 1 for the
        // summary list.
        int index = 0;
        if (currentFragment == localListFragment) {

        } else if (currentFragment == summaryListFragment) {
            index = 1;
        }
        outState.putInt("com.huawei.mobilenotes.extra.TAB_INDEX", index);
        // Tags saved here let initViews find the same fragments after the activity is recreated.
        outState.putStringArray("com.huawei.mobilenotes.extra.TAG_ARRAY", tagArray);
        super.onSaveInstanceState(outState);
    }
}
