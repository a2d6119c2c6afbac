/*
 * Keeps parallel lists of titles and fragments, filled by addFragment before attach. During an
 * update the ViewPager calls instantiateItem and destroyItem, which queue add, attach and detach
 * steps on one shared transaction. finishUpdate commits it and executes it right away. Fragments
 * are never removed from the manager, only detached.
 */
package com.lorreto.fithub.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of android.app.Fragment for a ViewPager, each titled; a page that leaves the pager's
 * window is detached and attached again when it comes back.
 */
public class FragmentPagesAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    /**
     * Index-aligned with mTitles: position i has title mTitles.get(i).
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    /**
     * Open from the first instantiateItem or destroyItem of an update until finishUpdate; null
     * otherwise.
     */
    private FragmentTransaction mTransaction;

    public FragmentPagesAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Shows the pages in the pager, titles them in the tabs and reports page changes to the
     * listener.
     */
    public void attach(ViewPager pager, TabLayout tabs, ViewPager.OnPageChangeListener listener) {
        pager.setAdapter(this);
        // The limit equals the page count, so every page added before attach stays loaded; with 3
        // pages the limit is 3.
        pager.setOffscreenPageLimit(getCount());
        // Tab labels come from getPageTitle.
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(listener);
    }

    public void addFragment(String title, Fragment fragment) {
        // Title and fragment are appended together, keeping both lists the same length.
        mTitles.add(title);
        mFragments.add(fragment);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mTransaction == null) mTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragments.get(position);
        // A fragment added earlier and then detached is attached again rather than added twice.
        if (fragment.isAdded()) {
            mTransaction.attach(fragment);
        } else {
            // The tag joins the container id and position; container id 42 at position 1 gives
            // "page:42:1".
            mTransaction.add(container.getId(), fragment, "page:" + container.getId() + ":" + position);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mTransaction == null) mTransaction = mFragmentManager.beginTransaction();
        // Detach destroys the page's view but keeps the fragment in the manager for a later
        // attach.
        mTransaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after state was saved.
            // executePendingTransactions then runs it at once, so page views exist when the pager
            // calls isViewFromObject.
            mTransaction.commitAllowingStateLoss();
            mTransaction = null;
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page belongs to a child view only if that view is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }
}
