/*
 * Logs the current member into the customer-service chat SDK and then drops a welcome message into
 * the local conversation. loginIm fetches the member profile, decrypts and parses it into chat
 * credentials, caches the agent avatar, and logs in unless the SDK already has a session. Both
 * paths end in sendWelcomeMessage, which reads and writes the shared lastNotifyTime on
 * HuanxinHelper to insert the welcome text at most once every 30 minutes. Callers learn the
 * outcome only through the CreateUserLister passed in.
 */
package com.landarix.reversetreasure.modular.im.servic;

import android.content.Context;
import android.text.TextUtils;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.modular.im.model.CreateUserModel;
import com.landarix.reversetreasure.utils.Utils;

import java.util.UUID;

public class ImLoginLister {
    /**
     * Outcome callback for loginIm; onSuccess fires once the chat login exists and the welcome
     * step has finished or been skipped, and onError receives text meant to be shown to the user.
     */
    public interface CreateUserLister{
        /**
         * 请求成功
         */
        void onSuccess();

        /**
         * 请求错误
         */
        void onError( String msg);
    }

    public void loginIm(final Context context, final CreateUserLister lister){
        // The context is cast to EasyBaseActivity for the callback wrapper, so callers must pass
        // an activity of that type or the cast throws.
        Controller.getMemberProfile(context,new CallBackWrapper<EncryModel>((EasyBaseActivity)context) {
            @Override
            public void onSuccess(EncryModel model) {
                super.onSuccess(model);
                // The profile arrives encrypted; it must be decrypted to JSON before Gson can map
                // it onto CreateUserModel.
                final String json = Utils.aesDecryptWithRsaKey(model.getEncrypted(), model.getRequestData());
                Gson gson = new Gson();
                CreateUserModel createUserModel = gson.fromJson(json, CreateUserModel.class);
                String code = createUserModel.getCode();
                String message = createUserModel.getMessage();
                // The status code is compared as a string, and a missing code falls into the else
                // branch like any other non-200 value.
                if ("200".equals(code)) {
                    CreateUserModel.CreateUserData data = createUserModel.getData();
                    if (data!=null) {
                        String username = data.getUsername();
                        String password = data.getPassword();
                        String icon = data.getIcon();
                        // Username and password are both required to log in; the icon is optional
                        // and cached even when empty.
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {

                            //缓存客服头像
                            HuanxinHelper.getInstance().setAvatarUrl(icon);
                            // An existing SDK session is reused, so login is skipped and the flow
                            // goes straight to the welcome step.
                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                sendWelcomeMessage(lister);
                            } else {
                                ChatClient.getInstance().login(username, password, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        sendWelcomeMessage(lister);
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        // String concatenation turns a null SDK error text into
                                        // the literal "null" rather than passing null to the
                                        // listener.
                                        lister.onError( "" + s);
                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });
                            }
                        } else {
                            lister.onError("获取客服信息异常");
                        }
                    } else {
                        lister.onError("获取客服信息异常");
                    }
                } else {
                    // As with the login error, a null server message reaches the listener as
                    // "null".
                    lister.onError( "" + message);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                lister.onError(context.getString(R.string.network_error));
            }
        });
    }

    public final void sendWelcomeMessage(final CreateUserLister listener){
        // Throttle window of 1000 * 60 * 30 = 1,800,000 ms; a call 10 minutes after the last
        // welcome reports success at once without fetching anything.
        if (System.currentTimeMillis() - HuanxinHelper.getInstance().lastNotifyTime < 1000 * 60 * 30){
            listener.onSuccess();
            return;
        }
        // The timestamp is set before the fetch, so even a failed fetch holds off further attempts
        // for the full 30 minutes.
        HuanxinHelper.getInstance().lastNotifyTime = System.currentTimeMillis();
        ChatClient.getInstance().chatManager().getEnterpriseWelcome(new ValueCallBack<String>() {
            @Override
            public void onSuccess(String welcome) {
                // Builds an incoming text message from the service account and stores it through
                // the chat manager instead of sending it, so the welcome looks as if the agent
                // wrote it.
                Message message = Message.createReceiveMessage(Message.Type.TXT);
                message.setBody(new EMTextMessageBody(welcome));
                message.setMsgId(UUID.randomUUID().toString());
                message.setStatus(Message.Status.SUCCESS);
                message.setFrom(HuanxinHelper.serviceImNumber);
                message.setMessageTime(System.currentTimeMillis());
                // A failed save is only logged; the listener still gets onSuccess.
                try {
                    ChatClient.getInstance().chatManager().saveMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                listener.onSuccess();
            }
        });
    }
}
