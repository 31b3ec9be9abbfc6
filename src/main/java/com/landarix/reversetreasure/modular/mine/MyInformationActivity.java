/*
 * Shows the member's profile screen and drives its edits: avatar, password, nickname, receiving
 * addresses and bound social accounts. On start the member record is fetched to draw the round
 * avatar, and the nickname button fetches the same record again to hand the nickname to the rename
 * screen. Changing the avatar runs as a chain: a permission check, the picker popup, ImageSelect
 * returning a file path through photoPathCallBack, AliyunOssPolicyHttpTask producing a result map
 * with httpUrl, a Handler message carrying that map, and then updateAvatar saving the URL and
 * redrawing the avatar. The password button first asks the server whether a password exists and
 * passes the answer to the next screen.
 */
package com.landarix.reversetreasure.modular.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.ImageSelect;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.login.SettingModifiedPasswordActivity;
import com.landarix.reversetreasure.modular.mine.adapter.CheckHasPasswordModel;
import com.landarix.reversetreasure.modular.mine.model.SelUmsMemberModel;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;
import com.landarix.reversetreasure.task.aliyun.AliyunOssPolicyHttpTask;
import com.landarix.reversetreasure.wiget.ImageSelectPop;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description : 我的信息
 */
public class MyInformationActivity extends ReverseTreasureBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public EasyHeaderBuilder headerBuilder;
    public LinearLayout headPortraitButton;
    public RelativeLayout changePasswordButton;
    public RelativeLayout modifyMemberNameButton;
    public RelativeLayout receivingAddressButton;
    public RelativeLayout bindAccountButton;
    public ImageView headerImage;

    /**
     * Created in initData. onActivityResult and both popup actions dereference it, so they rely on
     * initData having already run.
     */
    public ImageSelect imageSelect;

    /**
     * Both permissions are checked together by EasyPermissions, and both must be held before the
     * avatar picker popup opens.
     */
    public String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Passed to each ImageSelectPop built in onClick. Either choice starts the picker through
     * imageSelect, and the picked image comes back later through onActivityResult.
     */
    public ImageSelectPop.ReslutOnClickLister popClickListener = new ImageSelectPop.ReslutOnClickLister() {

        @Override
        public void onAlbumClick() {
            // 打开相册
            imageSelect.openAlbum();
        }

        @Override
        public void onCameraClick() {
            // 打开照相机
            imageSelect.openCamera();
        }
    };
    /**
     * ImageSelect reports the chosen or captured file here after onActivityResult forwards the
     * result. The path goes straight to the upload.
     */
    public ImageSelect.PhotoPathCallBackLister photoPathCallBack = new ImageSelect.PhotoPathCallBackLister() {
        @Override
        public void onPhotoPath(String path) {
            uploadImage(path);
        }
    };

    // 处理头像上传结果
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled, which is the value uploadImage sets. The Handler was built
            // without a Looper, so it runs on the thread that created the activity, and that is
            // where the dialog and views are touched.
            if (msg.what == 1) {
                dismissLoadingDialog();
                Map mapData = (Map) msg.obj;
                // The upload map is read as strings under errorCode, message and httpUrl, and the
                // casts assume those types.
                String errorCode = (String) mapData.get("errorCode");
                String errorMessage = (String) mapData.get("message");

                // A null errorCode, or any value other than the exact string 200, counts as
                // failure. The dialog is already dismissed and the avatar stays unchanged.
                if (!"200".equals(errorCode)) {
                    EasyToast.showShort(MyInformationActivity.this, "" + errorMessage);
                    return;
                }
                String httpUrl = (String) mapData.get("httpUrl");
                String localPath = (String) mapData.get("localPath");
                // The uploaded file's URL is then saved to the member profile, which shows a
                // second loading dialog.
                updateAvatar(httpUrl);
            }
        }
    };

    @Override
    public void initArguments() {

    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("我的资料");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        headPortraitButton = findViewById(R.id.btn_head_portrait);
        changePasswordButton = findViewById(R.id.btn_change_password);
        modifyMemberNameButton = findViewById(R.id.btn_modify_member_name);
        receivingAddressButton = findViewById(R.id.btn_receiving_address_list);
        bindAccountButton = findViewById(R.id.btn_bangding);
        headerImage = findViewById(R.id.iv_header);

        headPortraitButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        modifyMemberNameButton.setOnClickListener(this);
        receivingAddressButton.setOnClickListener(this);
        bindAccountButton.setOnClickListener(this);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_my_info);
    }

    @Override
    public void initData() {
        // Binds the picker to this activity, so its results return here through onActivityResult.
        imageSelect = new ImageSelect(this, photoPathCallBack);
    }

    @Override
    public void initListeners() {
        // Loads the avatar on start. Passing false means the fetched record is drawn rather than
        // used to open the rename screen.
        fetchMemberInfo(false);
    }

    /**
     * 检查用户是否设置密码
     */
    public final void checkHasPassword() {
        showLoading(false);
        Controller.getMemberGrowth(this, new CallBackWrapper<CheckHasPasswordModel>(this) {
            @Override
            public void onSuccess(CheckHasPasswordModel checkHasPasswordModel) {
                super.onSuccess(checkHasPasswordModel);
                dismissLoadingDialog();

                String code = checkHasPasswordModel.getCode();
                String message = checkHasPasswordModel.getMessage();

                // A non-200 code shows the server message and stays on this screen. The dialog is
                // dismissed before any branch is taken.
                if (!"200".equals(code)) {
                    EasyToast.showShort(MyInformationActivity.this, message);
                    return;
                }

                CheckHasPasswordModel.CheckHasPasswordData data = checkHasPasswordModel.getData();
                if (data == null) {
                    EasyToast.showShort(MyInformationActivity.this, getString(R.string.network_error));
                    return;
                }

                // A member without a password gets false, so SettingModifiedPasswordActivity
                // receives isShowOldPassWord set to false.
                boolean isHasPassword = data.isHasPassword();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowOldPassWord", isHasPassword);
                launchActivity(SettingModifiedPasswordActivity.class, bundle);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                dismissLoadingDialog();

                EasyToast.showShort(MyInformationActivity.this, getString(R.string.network_error));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to ImageSelect, which is what fires photoPathCallBack with the
        // picked file's path.
        imageSelect.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bangding:
                launchActivity(BindSocialAccountActivity.class);
                break;
            case R.id.btn_change_password:
                checkHasPassword();
                break;
            case R.id.btn_head_portrait:
                // When either permission is missing, only the request (code 1) is made, and
                // onPermissionsGranted does nothing. The popup therefore opens on a later tap once
                // both permissions are held. The popup is anchored to the fl_contentView view.
                if (EasyPermissions.hasPermissions(this, permissions)) {
                    ImageSelectPop imageSelectPop = new ImageSelectPop(MyInformationActivity.this, popClickListener);
                    imageSelectPop.showPop(findViewById(R.id.fl_contentView));
                } else {
                    EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
                }
                break;
            case R.id.btn_modify_member_name:
                // The member record is fetched on every tap rather than cached, so the rename
                // screen starts from the server's current nickname.
                fetchMemberInfo(true);
                break;

            case R.id.btn_receiving_address_list:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSetting", true);
                //设置收货地址
                launchActivity(ReceivingAddressListActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions routes the grant results to onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * 上传头像
     */
    public final void uploadImage(String path) {
        // The dialog shown here is dismissed by the Handler when the result message arrives, or by
        // the error callbacks.
        showLoadingDialog();
        AliyunOssPolicyHttpTask.getInstance().requestPolicy(MyInformationActivity.this, path,
                new AliyunOssPolicyHttpTask.UpLoadCartCallBackLister() {
                    @Override
                    public void onSuccess(Map<String, String> mapData) {
                        // The result map is posted as a what 1 message instead of being handled in
                        // place, so the Handler processes it on its own thread.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = mapData;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        EasyToast.showShortResource(MyInformationActivity.this, R.string.network_error);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                        EasyToast.showShortResource(MyInformationActivity.this, R.string.network_error);
                    }
                });
    }

    /**
     * isMemberName decides how the fetched record is used: true opens ModifyMemberNameActivity
     * with the nickname, and false draws the icon into headerImage. Errors, non-200 codes and a
     * missing data block all return without any message, leaving the header as it was.
     */
    public final void fetchMemberInfo(final boolean isMemberName) {
        Controller.getMemberLevel(this, new CallBackWrapper<SelUmsMemberModel>(this) {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(SelUmsMemberModel selUmsMemberModel) {
                super.onSuccess(selUmsMemberModel);
                String code = selUmsMemberModel.getCode();
                String message = selUmsMemberModel.getMessage();

                if (!"200".equals(code)) {
                    return;
                }
                SelUmsMemberModel.selUmsMemberData selUmsMemberData = selUmsMemberModel.getData();
                if (selUmsMemberData == null) return;

                String icon = selUmsMemberData.getIcon();
                String nickname = selUmsMemberData.getNickname();
                if (isMemberName) {
                    Bundle bundle = new Bundle();
                    bundle.putString("memberName", nickname);
                    launchActivity(ModifyMemberNameActivity.class, bundle);
                } else {
                    ImageLoader.getInstance().loadCircleImage(MyInformationActivity.this, headerImage, icon, R.drawable.bg_defult_header);
                }
            }
        });
    }

    /**
     * Saves avatarUrl as the member's icon. On a 200 code it draws that same URL into headerImage
     * without fetching the member record again.
     */
    public final void updateAvatar(final String avatarUrl) {
        showLoadingDialog();
        Controller.updateAvatar(this, avatarUrl, new CallBackWrapper<BaseModel>(this) {
            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();
                EasyToast.showShortResource(MyInformationActivity.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                EasyToast.showShortResource(MyInformationActivity.this, R.string.network_error);
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                dismissLoadingDialog();
                String code = baseModel.getCode();
                String message = baseModel.getMessage();
                // The server message is shown whatever the code, so success and failure both
                // produce a toast. The "" + turns a null message into the text null rather than
                // passing null.
                EasyToast.showShort(MyInformationActivity.this, "" + message);
                if (!"200".equals(code)) {
                    return;
                }
                ImageLoader.getInstance().loadCircleImage(MyInformationActivity.this, headerImage, avatarUrl, R.drawable.bg_defult_header);
            }
        });
    }
}
