/*
 * Customizes the helpdesk chat fragment in two ways. It registers a reduced extend menu with only
 * take-picture and pick-picture entries, and after the base view setup it restyles the title bar
 * with its own back icon, right icon and white background.
 */
package com.landarix.reversetreasure.modular.im;

import android.support.v4.content.ContextCompat;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.landarix.reversetreasure.R;

public class CustomChatFragment extends ChatFragment {

    /**
     * These four arrays are parallel: index i of each describes one menu item. The loop sizes
     * itself by itemStrings.length, so all four must stay the same length.
     */
    public int[] itemStrings = {R.string.attach_take_pic, R.string.attach_picture};
    public int[] itemdrawables = {R.drawable.hd_chat_takepic_selector, R.drawable.hd_chat_image_selector};
    public int[] itemIds = {1, 2};
    public int[] itemResIds = {R.id.chat_menu_take_pic, R.id.chat_menu_pic};

    @Override
    public void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i],
                    itemResIds[i], extendMenuItemClickListener);
        }
    }



    @Override
    public void setUpView() {
        // The base setup runs first so that the icon and colour calls below override its title bar
        // settings rather than being overwritten by them.
        super.setUpView();
        titleBar.setLeftImageResource(R.drawable.icon_easy_back);

        titleBar.setRightImageResource(R.drawable.ic_im_del);
        titleBar.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.color_white));




    }

}
