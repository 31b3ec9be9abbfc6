/*
 * Backs a fragment pager with a list filled by addFragment, returning fragments by position in the
 * order they were added, and inflates the custom view for a tab title.
 */
package com.landarix.reversetreasure.modular.order.adapter;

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

public class MyOrderTablePagerAdapter extends FragmentPagerAdapter {

    public Context context;

    public List<Fragment> fragments = new ArrayList<>();

    public MyOrderTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * Call order sets the positions: the first fragment added is position 0, and getItem returns
     * that same instance.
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

    public View createTabView(Context context, String text) {
        // The view is inflated with a null parent, so layout attributes on the root of
        // item_tab_layout are not applied. Only the context argument is used here, not the field.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_layout, null);
        TextView tabTitle = view.findViewById(R.id.tv_tab_title);
        tabTitle.setText(text);
        return view;
    }
}
