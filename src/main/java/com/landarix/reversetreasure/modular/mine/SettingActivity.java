/*
 * Settings screen whose rows are routed by view id in onClick. About and feedback open other
 * screens, and the two agreement rows open their URLs through an ACTION_VIEW intent. Clearing the
 * cache and logging out both ask for confirmation first. Logout runs in sequence: logout2 calls
 * logoutChat, which shows the loading dialog and signs out of the chat client. Only on chat
 * success does requestLogout send the server request, and a 200 code then clears the local session
 * through UserInfoService.logout.
 */
package com.landarix.reversetreasure.modular.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.CacheUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.config.BaseUrl;

/**
 * 设置
 *
 */
public class SettingActivity extends ReverseTreasureBaseActivity implements View.OnClickListener {

	public EasyHeaderBuilder header;
	public RelativeLayout clearCacheButton;
	public RelativeLayout aboutButton;
	public RelativeLayout feedbackButton;
	public RelativeLayout userAgreementButton;
	public RelativeLayout privacyButton;
	public RelativeLayout logoutButton;

	@Override
	public void initData() {

	}

	@Override
	public void initHeader() {
		header = new EasyHeaderBuilder(this);
		header.addLeftImageHeader();
		header.setTitleText("设置");
		header.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
	}

	@Override
	public void initViews() {
		clearCacheButton = (RelativeLayout) findViewById(R.id.btn_clear_cache);
		aboutButton = (RelativeLayout) findViewById(R.id.btn_about);
		feedbackButton = (RelativeLayout) findViewById(R.id.btn_feedback);
		logoutButton = (RelativeLayout) findViewById(R.id.btn_logout);
		userAgreementButton = (RelativeLayout) findViewById(R.id.btn_user_agreement);
		privacyButton = (RelativeLayout) findViewById(R.id.btn_privacy_protocol);

		clearCacheButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		userAgreementButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The view intent is built for every click, but only the two agreement rows start it,
		// after adding their URL as data.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		if (id == R.id.btn_about) {
			launchActivity(AboutActivity.class);
		} else if (id == R.id.btn_clear_cache) {
			// The first listener given to showConfirmDialog does nothing. Only the second one
			// clears the cache and confirms with a toast.
			showConfirmDialog("您确定清除缓存吗?", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CacheUtil.clearCache(SettingActivity.this);
					EasyToast.showShort(SettingActivity.this, "清除缓存成功");
				}
			});
		} else if (id == R.id.btn_feedback) {
			launchActivity(UserEvaluationActivity.class);
		} else if (id == R.id.btn_logout) {
			showConfirmDialog("您确定退出登录?", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					logout2();
				}
			});
		} else if (id == R.id.btn_user_agreement) {
			//用户协议
			intent.setData(Uri.parse(BaseUrl.userAgreementUrl));
			startActivity(intent);
		} else if (id == R.id.btn_privacy_protocol) {
			//隐私协议
			intent.setData(Uri.parse(BaseUrl.privacyAgreementUrl));
			startActivity(intent);
		}
	}

	/**
	 * 执行退出登录请求
	 */
	public final void requestLogout() {
		// This runs only after the chat client has signed out. A failure here therefore leaves the
		// chat session already ended while the local session stays.
		Controller.getMemberAddresses(this, new CallBackWrapper<BaseModel>(this) {
			@Override
			public void onFinish() {
				super.onFinish();
				dismissLoadingDialog();
				EasyToast.showShortResource(SettingActivity.this, R.string.network_error);
			}

			@Override
			public void onSuccess(BaseModel tBaseModel) {
				super.onSuccess(tBaseModel);
				dismissLoadingDialog();
				String code = tBaseModel.getCode(); //状态返回码
				String message = tBaseModel.getMessage(); //成功或失败信息
				if ("200".equals(code)) {
					UserInfoService.logout(SettingActivity.this);
				} else {
					// A non-200 code shows the server message. A null message appears as "null"
					// because of the string concatenation.
					EasyToast.showShort(SettingActivity.this, message + "");
				}
			}

			@Override
			public void onError(ApiException exception) {
				dismissLoadingDialog();
				EasyToast.showShortResource(SettingActivity.this, R.string.network_error);
			}
		});
	}

	@Override
	public void initArguments() {

	}

	@Override
	public void initListeners() {

	}

	/**
	 * 退出登录
	 */
	public final void logout2() {
		logoutChat();
	}

	/**
	 * 退出聊天
	 */
	public final void logoutChat() {
		showLoadingDialog();
		// The loading dialog shown above is dismissed by whichever callback ends the chain: the
		// chat error below, or one of the requestLogout callbacks.
		ChatClient.getInstance().logout(true, new Callback() {
			@Override
			public void onSuccess() {
				requestLogout();
			}

			@Override
			public void onError(int i, String s) {
				// On a chat error the logout stops here and requestLogout is never called.
				// Progress callbacks are ignored.
				dismissLoadingDialog();
				EasyToast.showShort(SettingActivity.this, s + "");
			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
	}
}
