/*
 * Feedback form. The header's right-hand send button reads the text box, rejects empty input with
 * a prompt, and otherwise submits the text through Controller.submitFeedback. The server's message
 * is always shown as a toast. The screen closes only when the code is 200, so a rejected
 * submission keeps the text for another try.
 */
package com.landarix.reversetreasure.modular.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;

/**
 * 描述：意见反馈
 *
 */
public class UserEvaluationActivity extends ReverseTreasureBaseActivity {

	public EasyHeaderBuilder header;
	public EditText contentEdit;

	@Override
	public void initData() {

	}

	@Override
	public void initHeader() {
		header = new EasyHeaderBuilder(this);
		header.addLeftImageHeader();
		header.setTitleText("用户评价");
		header.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
		header.addRightTextHeader();
		header.setRightText("发送");
		header.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content= contentEdit.getText().toString();
				// TextUtils.isEmpty rejects only null or zero-length text, so input made only of
				// spaces is still sent.
				if (TextUtils.isEmpty(content)){
					EasyToast.showShort(UserEvaluationActivity.this,"请描述您的问题或者意见，感谢您的支持");
					return;
				}
				sendFeedback(content);
			}
		});
	}

	@Override
	public void initViews() {
		contentEdit= (EditText) findViewById(R.id.tv_content);
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_user_evaluation);
	}

	@Override
	public void initArguments() {

	}

	@Override
	public void initListeners() {

	}

	/**
	 * 发送意见反馈
	 */
	public final void sendFeedback(String opinion) {
		showLoading(false);
		Controller.submitFeedback(this, opinion, new CallBackWrapper<BaseModel>(this){
			@Override
			public void onSuccess(BaseModel tBaseModel) {
				super.onSuccess(tBaseModel);
				dismissLoadingDialog();
				String code = tBaseModel.getCode(); //状态返回码
				String message = tBaseModel.getMessage(); //成功或失败信息
				EasyToast.showShort(UserEvaluationActivity.this, message);
				if ("200".equals(code)) {
					closeActivity();
				}
			}

			@Override
			public void onError(ApiException exception) {
				// A network failure shows the generic network error text instead of a server
				// message and leaves the screen open with the typed text.
				super.onError(exception);
				dismissLoadingDialog();
				EasyToast.showShort(UserEvaluationActivity.this, getString(R.string.network_error));
			}
		});
	}
}
