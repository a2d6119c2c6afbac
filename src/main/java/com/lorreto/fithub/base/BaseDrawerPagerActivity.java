/*
 * Sets up the same pager as BasePagerActivity, but on the drawer base. Pages collect in an adapter
 * created on the first addFragment, and initPager hands it to the ViewPager and TabLayout with
 * this activity as page listener. The three listener methods are empty, so subclasses override
 * only the ones they need.
 */
package com.lorreto.fithub.base;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lorreto.fithub.R;

/**
 * A drawer screen of titled pages under tabs. Subclasses add their pages with addFragment, in page order, then call initPager.
 */
public abstract class BaseDrawerPagerActivity extends BaseDrawerActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabs) protected TabLayout mTabHost;
    @BindView(R.id.viewpager) protected ViewPager mPager;

    private FragmentPagesAdapter mPagesAdapter;

    protected void addFragment(String title, Fragment fragment) {
        // Created on the first addFragment, using the platform FragmentManager that the pages are
        // attached to.
        if (mPagesAdapter == null) {
            mPagesAdapter = new FragmentPagesAdapter(getFragmentManager());
        }
        mPagesAdapter.addFragment(title, fragment);
    }

    protected void initPager() {
        // Needs at least one earlier addFragment; until then mPagesAdapter is null.
        mPagesAdapter.attach(mPager, mTabHost, this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
