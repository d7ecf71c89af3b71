/*
 * Shows a three-tab pager of search results. A FragmentPagerAdapter on the child fragment manager
 * creates one server fragment per position, and the TabLayout takes its labels from the adapter's
 * page titles. The titles array sets both the page count and the labels, so adding a server means
 * extending the array and the position switch together.
 */
package com.drasazo.mp3.downloader.music.NavigateFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.ServersFragments.ServerOneFragment;
import com.drasazo.mp3.downloader.music.ServersFragments.ServerThreeFragment;
import com.drasazo.mp3.downloader.music.ServersFragments.ServerTwoFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The search results of the three song servers, one tab each, all three kept loaded.
 */
public class ServerTabsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_tabs, container, false);
        int[] titles = {R.string.server_one, R.string.server_two, R.string.server_three};
        ViewPager viewPager = view.findViewById(R.id.server_pager);
        // A limit of titles.length - 1, which is 2 for three tabs, keeps every other page alive
        // from any page, so swiping never tears a tab down and reloads it.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches the resumed
        // state; the kept-alive neighbours stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new ServerOneFragment();
                }
                // getCount limits positions to 0 through 2, so any position other than 0 or 1 here
                // is 2, server three.
                return position == 1 ? new ServerTwoFragment() : new ServerThreeFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.server_tabs);
        // Creates one tab per page with the adapter's getPageTitle text, and keeps the selected
        // tab and the swiped page in step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
