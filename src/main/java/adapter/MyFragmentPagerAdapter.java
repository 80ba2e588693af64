/*
 * Feeds a ViewPager from a caller-supplied list of FBaseFragment, returning the fragment at each
 * position and the list size as the page count.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import base.FBaseFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	//Fragment列表
    private List<FBaseFragment> fragments;
    /**
     * Keeps the caller's list by reference, so its order sets the page order.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<FBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }      
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }      
    @Override
    public int getCount() {
        return fragments.size();
    }
}
