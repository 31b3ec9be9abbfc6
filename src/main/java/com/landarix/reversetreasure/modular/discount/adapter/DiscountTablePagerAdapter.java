/*
 * Keeps a list of fragments for a tab pager. The page index is the order in which addFragment was
 * called. getCount and getItem read the same list. createTabView inflates a custom tab layout and
 * puts the given title into it.
 */
package com.landarix.reversetreasure.modular.discount.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landarix.reversetreasure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * tablayout的adapter
 */
public class DiscountTablePagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<Fragment> fragments = new ArrayList<>();

    public DiscountTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Appends to the end of the list. If pages are added after the pager is attached,
     * notifyDataSetChanged must be called, and this method does not call it.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * Uses the context passed as an argument, not the context field.
     */
    public View createTabView(Context context, String text) {
        // Inflating with a null parent means the root layout parameters in item_tab_layout are not
        // applied until the view is added to a tab.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null); //加载自定义布局
        TextView tabTitle = view.findViewById(R.id.tv_tab_title);
        tabTitle.setText(text);
        return view;
    }
}
