/*
 * Supplies a two-page pager where each page is a new MyFragment that holds the host activity and a
 * one-based page number in its arguments.
 */
package com.mirevik.speedcharger.pro.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirevik.speedcharger.pro.BT_Details;
import com.mirevik.speedcharger.pro.MainActivity;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter{
    /**
     * Fixed page count returned by getCount, so getItem only receives positions 0 and 1.
     */
    final int PAGE_COUNT = 2;
    Activity mainActivity;

    /**
     * Both constructors only store their activity, so each fragment receives whichever screen
     * created the adapter.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, BT_Details bt_Details) {
        super(fm);
       mainActivity = bt_Details;
    }
    public MyFragmentPagerAdapter(FragmentManager fm, MainActivity activity2) {
        super(fm);
       mainActivity = activity2;
    }
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        MyFragment myFragment = new MyFragment(mainActivity);
        Bundle data = new Bundle();
        // Page numbers are one-based: position 0 stores current_page 1 and position 1 stores 2.
        data.putInt("current_page", position+1);
        myFragment.setArguments(data);
        return myFragment;
    }
    
    
}
