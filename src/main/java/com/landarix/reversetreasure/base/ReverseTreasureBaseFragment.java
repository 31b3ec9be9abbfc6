/*
 * Abstract base for the app's fragments; it adds nothing to EasyBaseFragment.
 */
package com.landarix.reversetreasure.base;

import com.easy.component.ibase.EasyBaseFragment;

public abstract class ReverseTreasureBaseFragment extends EasyBaseFragment {

}
