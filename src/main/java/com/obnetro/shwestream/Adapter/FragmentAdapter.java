/*
 * Pager adapter that reports the TabCount it was given as its page count and builds pages through
 * FragmentStatePagerAdapter, which saves and restores page state. getItem returns a new LoginIntro
 * for index 0 and null for every other index.
 */
package com.obnetro.shwestream.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.shwestream.Fragment.LoginIntro;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    int TabCount;
    String cid;

    public FragmentAdapter(@NonNull FragmentManager fm, int TabCount) {
        super(fm);
        this.TabCount = TabCount;
        this.cid=cid;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);


    }

    @Override
    public Fragment getItem(int i)
    {
        switch (i)
        {
            case 0:
                return new LoginIntro();
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return TabCount;
    }
}
