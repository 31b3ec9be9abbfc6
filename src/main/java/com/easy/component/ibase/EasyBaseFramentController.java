/*
 * Declares the callbacks EasyBaseFragment calls: createView supplies the root view, and the init
 * steps then run in a fixed order.
 */
package com.easy.component.ibase;

import android.view.LayoutInflater;
import android.view.View;

public interface EasyBaseFramentController {

    void initViews();

    void initArguments();

    void initHeader();

    void initData();

    void initListeners();

    View createView(LayoutInflater inflater);

}
