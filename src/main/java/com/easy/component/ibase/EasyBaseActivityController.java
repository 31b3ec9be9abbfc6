package com.easy.component.ibase;

/**
 * Hooks EasyBaseActivity calls, in the order declared.
 */
public interface EasyBaseActivityController {

    void initContentView();

    void initViews();

    void initArguments();

    void initHeader();

    void initData();

    void initListeners();
}
