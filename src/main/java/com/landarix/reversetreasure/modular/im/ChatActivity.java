/*
 * Hosts the customer-service chat screen. On creation it stores itself in the static instance
 * field and reads the service IM number from the launching intent's extras. It then attaches a
 * CustomChatFragment, which gets those same extras as its arguments, unless a fragment tagged
 * "chatFragment" already exists.
 */
package com.landarix.reversetreasure.modular.im;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.landarix.reversetreasure.R;

public class ChatActivity extends FragmentActivity {


    public static ChatActivity instance = null;
    public String serviceImNumber;

    public ChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        instance = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            serviceImNumber = bundle.getString("extra_service_im_number");
        }

        // Looking the fragment up by tag first avoids stacking a second chat fragment when the
        // system recreates this activity and restores the old one.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if (chatFragment == null) {
            chatFragment = new CustomChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer ChatActivity's reference from being wiped when an older
        // one is destroyed after it.
        if (instance == this) {
            instance = null;
        }
    }


}
