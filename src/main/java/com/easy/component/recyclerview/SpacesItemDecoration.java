/*
 * Adds no offsets and draws nothing, as it overrides none of ItemDecoration's methods.
 */
package com.easy.component.recyclerview;

import android.support.v7.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

}
