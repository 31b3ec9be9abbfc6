/*
 * Abstract base for the app's activities; it adds nothing to EasyBaseActivity.
 */
package com.landarix.reversetreasure.base;

import com.easy.component.ibase.EasyBaseActivity;

public  abstract class ReverseTreasureBaseActivity extends EasyBaseActivity {
}
