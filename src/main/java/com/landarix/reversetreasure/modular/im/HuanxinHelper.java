/*
 * Connects the app to the helpdesk chat SDK through one eagerly created, shared object. init2
 * stores the context and initializes ChatClient. Only if that succeeds does it set up UIProvider,
 * the nickname/avatar and notification providers, and the message listener, and those steps read
 * the stored context and uiProvider. Incoming ticket events are forwarded to ListenerManager, and
 * ordinary messages that ask for a rating get an invite-comment message. openChat marks every
 * conversation read and launches ChatActivity for the service number.
 */
package com.landarix.reversetreasure.modular.im;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.util.Log;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.im.utils.ListenerManager;
import com.landarix.reversetreasure.utils.config.BaseUrl;

import java.util.List;

import org.json.JSONObject;

public class HuanxinHelper {

    public static HuanxinHelper instance = new HuanxinHelper();

    /**
     * Passed to IntentBuilder whenever ChatActivity is launched from here. conversationId copies
     * this value once, at class initialization, so later reassignment here does not change it.
     */
    public static String serviceImNumber = "YOUR_SERVICE_IM_NUMBER";

    /**
     * The customer-service conversation is kept under the service IM number.
     */
    public static String conversationId = serviceImNumber;

    /**
     * Avatar shown for messages the user sends; null until setAvatarUrl is called.
     */
    public String avatarUrl;

    public Context context;
    public UIProvider uiProvider;

    public long lastNotifyTime = 0L;

    /**
     * 全局可访问的Context
     */
    public static Context getContext(HuanxinHelper huanxinHelper) {
        // Returns null until init2 has stored a context.
        return huanxinHelper.context;
    }

    /**
     * 初始化provider
     *
     * @param context
     */
    public final void setupProviders(final Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {

                // For received messages the nickname starts as the sender id. It becomes the
                // agent's nickname when agent info has a non-empty one, and the default service
                // name when there is no agent info at all.
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    if (usernickView != null) {
                        usernickView.setText(message.from());
                        if (agentInfo != null) {
                            if (!TextUtils.isEmpty(agentInfo.getNickname())) {
                                usernickView.setText(agentInfo.getNickname());
                            }
                        } else {
                            usernickView.setText(context.getText(R.string.kefu_deflut_name));
                        }
                    }

                    if (userAvatarView != null) {
                        if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getAvatar())) {
                            String head = agentInfo.getAvatar();
                            if (!TextUtils.isEmpty(head)) {
                                if (!head.startsWith("http")) {
                                    head = "http:" + head;
                                }

                                ImageLoader.getInstance().loadCircleImage(getContext(HuanxinHelper.this), userAvatarView, head, R.mipmap.ic_launcher);
                                // Returning here skips the fallback load of the app logo below.
                                return;
                            }
                        }
                        ImageLoader.getInstance().loadCircleImage(getContext(HuanxinHelper.this), userAvatarView, BaseUrl.appLogoUrl, R.mipmap.ic_launcher);
                    }
                } else {
                    // Sent messages always use the avatar set through setAvatarUrl.
                    ImageLoader.getInstance().loadCircleImage(getContext(HuanxinHelper.this), userAvatarView, getAvatarUrl(), R.mipmap.ic_launcher);
                }

            }
        });
        // This depends on uiProvider, which init2 assigns just before calling setupProviders.
        uiProvider.getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {

            @Override
            public String getTitle(Message message) {
                return null;
            }

            @Override
            public String getDisplayedText(Message message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = CommonUtils.getMessageDigest(message, context);
                if (message.getType() == Message.Type.TXT) {
                    // Bracketed tokens of two or three characters are replaced by the expression
                    // label. For example, "[abc]" is replaced, while "[a]" and "[abcd]" are kept.
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", context.getString(R.string.noti_text_expression));
                }
                // The ticker is prefixed with the sender id, as in "sender: text".
                return message.from() + ": " + ticker;
            }

            @Override
            public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public int getSmallIcon(Message message) {
                return 0;
            }

            @Override
            public Intent getLaunchIntent(Message message) {
                Intent intent = null;
                Conversation conversation = ChatClient.getInstance().chatManager().getConversation(message.from());
                if (conversation.officialAccount() != null) {
                    String accountName = conversation.officialAccount().getName();
                }
                // The launch intent has the same configuration as openChat, whatever message
                // triggered it.
                intent = new IntentBuilder(context)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber(HuanxinHelper.serviceImNumber)
                        .setShowUserNick(true)
                        .setTitleName(context.getString(R.string.kefu_title_name))
                        .build();

                return intent;
            }
        });
    }

    /**
     * Stays null until registerMessageListener runs, which setUpListeners does once per successful
     * init2.
     */
    public ChatManager.MessageListener messageListener = null;

    /**
     * 注册消息通知监听
     */
    public void registerMessageListener() {
        messageListener = new ChatManager.MessageListener() {

            @Override
            public void onMessage(List<Message> messages) {
                for (Message message : messages) {
                    Log.d("HuanxinHelper", "onMessageReceived id : " + message.messageId());
                    if (MessageHelper.isNotificationMessage(message)) {
                        String eventName = getEventName(message);
                        // Only these two event names are forwarded. If the ticket JSON cannot be
                        // read, the exception is swallowed and the event is still dispatched, with
                        // a null payload.
                        if (!TextUtils.isEmpty(eventName) && (eventName.equals("TicketStatusChangedEvent") || eventName.equals("CommentCreatedEvent"))) {
                            JSONObject object = null;
                            try {
                                object = message.getJSONObjectAttribute("weichat").getJSONObject("event").getJSONObject("ticket");
                            } catch (Exception e) {
                            }
                            ListenerManager.getInstance().dispatchEvent(eventName, object);
                        }
                    } else {
                        if (message.isNeedToScore()) {
                            MessageHelper.createInviteCommentMsg(message, "");
                            // Clearing the flag makes a later pass over this same message object
                            // skip the invite.
                            message.setIsNeedToScore(false);
                        }

                    }
                }
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
                for (Message message : messages) {
                    Log.d("HuanxinHelper", "收到透传消息");
                    //获取消息body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.body();
                    String action = cmdMsgBody.action();
                    Log.d("HuanxinHelper", String.format("透传消息: action:%s,message:%s", action, message.toString()));
                }
            }

            @Override
            public void onMessageStatusUpdate() {

            }

            @Override
            public void onMessageSent() {

            }

        };
        // The listener takes effect only once it is added to the chat manager.
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * 初始化listeners
     */
    public final void setUpListeners() {
        registerMessageListener();

    }

    /**
     * 单例pattern
     *
     * @return
     */
    public synchronized static HuanxinHelper getInstance() {
        return instance;
    }

    // 初始化
    public void init2(Context context) {
        this.context = context;

        ChatClient.Options options = new ChatClient.Options();
        /**
         * 接入环信IM服务的appkey
         */
        options.setAppkey("YOUR_APP_KEY");

        options.setTenantId("YOUR_TENANT_ID");

        // 是否显示坐席输入状态
        options.showAgentInputState();
        // 是否显示客服接入排队人数
        options.showVisitorWaitCount();
        // 是否允许智能预测用户问题
        options.showMessagePredict();


        // 是否打开console log
        options.setConsoleLog(true);



        // 初始化成功, 初始化所有的provider和listener
        if (ChatClient.getInstance().init(context, options)) {

            uiProvider = UIProvider.getInstance();
            uiProvider.init(context);

            setupProviders(context);
            setUpListeners();
        }
    }


    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * @param avatarUrl the avatarUrl to set
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * 打开聊天行
     */

    public void openChat(Context context) {
        /**
         * 未读消息清零
         */
        ChatClient.getInstance().chatManager().markAllConversationsAsRead();

        // Unread counts are cleared before the chat screen opens, and this intent matches the one
        // built for notifications.
        Intent intent = new IntentBuilder(context).setTargetClass(ChatActivity.class)
                .setServiceIMNumber(HuanxinHelper.serviceImNumber)
                .setShowUserNick(true)
                .setTitleName(context.getString(R.string.kefu_title_name))
                .build();

        context.startActivity(intent);

    }


    /**
     * Reads the path weichat.event.eventName. It returns null when any level is missing or reading
     * throws, and the exception is printed.
     */
    public String getEventName(Message message) {
        try {
            JSONObject ext = message.getJSONObjectAttribute("weichat");
            if (ext != null && ext.has("event")) {
                JSONObject event = ext.getJSONObject("event");
                if (event != null && event.has("eventName")) {
                    return event.getString("eventName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
