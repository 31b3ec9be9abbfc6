/*
 * Empty marker interface that declares no methods, only a type.
 */
package com.landarix.reversetreasure.share.ui;

public interface IShareDialog {
}
