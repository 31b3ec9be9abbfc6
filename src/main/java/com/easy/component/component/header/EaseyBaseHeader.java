package com.easy.component.component.header;

import android.view.View;
import android.view.ViewGroup;

/**
 * The header container and its left and right parts: the left part goes first in the container,
 * the right part last, around what the layout already holds (such as the title).
 */
public class EaseyBaseHeader {

    public View headerView;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setLeftView(View leftView) {
        ((ViewGroup) headerView).addView(leftView, 0);
    }

    public void setRightView(View rightView) {
        ((ViewGroup) headerView).addView(rightView);
    }
}
