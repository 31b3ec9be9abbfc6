/*
 * Lets the user rate and review one ordered product: it shows the product's name and picture,
 * turns a star rating into a label, collects up to six photos uploaded through an OSS policy task,
 * and submits the rating, comma-joined photo URLs and comment text. picModels backs the photo grid
 * and is kept as picture entries plus a trailing placeholder entry (isPic false) while fewer than
 * six pictures are held. Adding a photo runs from onAddClick through the permission check, the
 * source popup, ImageSelect and onActivityResult to uploadPic, and the header's 完成 button drives
 * submit. initViews must run before initData, which creates imageSelect.
 */
package com.landarix.reversetreasure.modular.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.component.RatingBar;
import com.easy.component.component.header.EasyHeaderBuilder;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.ImageSelect;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.basemodel.BaseModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.adapter.EveluateImageAdapter;
import com.landarix.reversetreasure.modular.order.even.MyOrderListEven;
import com.landarix.reversetreasure.modular.order.model.EveluateImageModel;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;
import com.landarix.reversetreasure.task.aliyun.AliyunOssPolicyHttpTask;
import com.landarix.reversetreasure.wiget.ImageSelectPop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class EvaluateActivity extends ReverseTreasureBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 待评价的订单商品信息
     */
    public MyOderModel.OrderItemList orderItem;

    public EasyHeaderBuilder headerBuilder;

    public ImageView productImage;
    public TextView productNameText;
    public RatingBar ratingBar;
    public TextView commentLevelText;

    public RecyclerView picRecyclerView;
    public EditText commentEdit;

    /**
     * Both camera and external-storage write must be granted before the photo source popup opens,
     * and the same array is passed to the permission request.
     */
    public String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Upper bound on uploaded pictures; once picModels holds this many pictures, no placeholder
     * entry is added.
     */
    public final int maxPicCount = 6;
    /**
     * Starts at 5, so the label reads 非常好 before the user touches the stars.
     */
    public int rating = 5;

    public List<EveluateImageModel> picModels = new ArrayList<>();
    public EveluateImageAdapter imageAdapter;

    @Override
    public void initArguments() {
        // Callers must supply a MyOderModel.OrderItemList under "data"; initData and submit read
        // it without a null check.
        orderItem = (MyOderModel.OrderItemList) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initHeader() {
        headerBuilder = new EasyHeaderBuilder(this);
        headerBuilder.addLeftImageHeader();
        headerBuilder.setTitleText("我的订单");
        headerBuilder.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        headerBuilder.addRightTextHeader();
        headerBuilder.setRightText("完成");
        headerBuilder.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEdit.getText().toString();
                // An empty comment blocks submission with a toast; a comment of only spaces
                // passes, because TextUtils.isEmpty checks only the length.
                if (TextUtils.isEmpty(comment)){
                    EasyToast.showShort(EvaluateActivity.this,"请输入评论内容！！！");
                    return;
                }

                submit(comment);
            }
        });
    }

    @Override
    public void initViews() {
        productImage = findViewById(R.id.iv_product_pic);
        productNameText = findViewById(R.id.tv_produc_name);
        ratingBar = findViewById(R.id.rb);
        commentLevelText = findViewById(R.id.tv_piyu);
        commentEdit = findViewById(R.id.et_comment);
        picRecyclerView = findViewById(R.id.rv_pic);
        imageAdapter = new EveluateImageAdapter(this,picModels,itemClickListener);

        // Three columns, so six tiles fill two rows.
        picRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        picRecyclerView.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float currentCount, int starIndex) {
                // Fractional star counts are truncated, e.g. 3.5 gives rating 3 and the label 一般.
                rating = (int)currentCount;
                setRatingText();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        productNameText.setText(StringUtils.nullToEmpty(orderItem.getProductName()));
        ImageLoader.getInstance().loadImage(this,productImage,orderItem.getProductPic(),R.drawable.bg_defult_proult);

        // The grid starts with only the placeholder entry, since no photos exist yet.
        addEmptyPicModel();
        setRatingText();
        imageAdapter.notifyDataSetChanged();
        // imageSelect exists only after initData; onActivityResult and the popup callbacks call it
        // without a null check.
        imageSelect = new ImageSelect(this,photoPathListener);
    }
    /**
     * 设置评分文案
     */
    public final void setRatingText(){
        // Ratings 1 to 5 map to a label; any other value, such as 0, clears the text.
        switch (rating){
            case 1:
                commentLevelText.setText("非常差");
                break;
            case 2:
                commentLevelText.setText("差");
                break;
            case 3:
                commentLevelText.setText("一般");

                break;
            case 4:
                commentLevelText.setText("好");

                break;
            case 5:
                commentLevelText.setText("非常好");
                break;
            default:
                commentLevelText.setText("");
                break;
        }
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_evaluate);
    }


    public EveluateImageAdapter.OnItemClickLister itemClickListener = new EveluateImageAdapter.OnItemClickLister() {
        @Override
        public void onAddClick() {
            // If both permissions are held, the keyboard is hidden and the popup is anchored to
            // fl_contentView. Otherwise permissions are requested with code 1, and because
            // onPermissionsGranted does nothing, the user has to tap add again after granting.
            if (EasyPermissions.hasPermissions(EvaluateActivity.this, permissions)) {// 已有相机和存储权限时直接弹出选择框
                hideKeyboard();
                new ImageSelectPop(EvaluateActivity.this,popClickListener).showPop(findViewById(R.id.fl_contentView));
            } else {
                EasyPermissions.requestPermissions(EvaluateActivity.this, "需要获取您的相册、照相使用权限", 1, permissions);
            }
        }

        @Override
        public void onDeleteClick(int position) {
            // Removes the tapped picture, then scans for placeholder entries and removes them so
            // that one can be re-added at the end; e.g. deleting one of six pictures leaves five
            // and adds a placeholder.
            picModels.remove(position);
            for (int i = 0; i < picModels.size(); i++) {
                if (!picModels.get(i).isPic()){
                    picModels.remove(i);
                }
            }
            if (picModels.size() < maxPicCount){

                addEmptyPicModel();
            }

            // The refresh is queued to messageHandler rather than done directly; the message's
            // what value is not inspected.
            messageHandler.sendEmptyMessage(1);
        }
    };



    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            imageAdapter.notifyDataSetChanged();
        }
    };




    @Override
    public void onClick(View v) {

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 添加占位符
     */
    public final void addEmptyPicModel(){
        // Appends one entry with isPic false at the end of picModels; callers decide whether there
        // is room for it.
        List<EveluateImageModel> imageModels = new ArrayList<>();
        EveluateImageModel model = new EveluateImageModel();
        model.setPic(false);
        imageModels.add(model);
        picModels.addAll(imageModels);
    }

    public ImageSelect imageSelect;
    public ImageSelectPop.ReslutOnClickLister popClickListener = new ImageSelectPop.ReslutOnClickLister() {
        @Override
        public void onAlbumClick() {
            imageSelect.openAlbum();
        }

        @Override
        public void onCameraClick() {
            imageSelect.openCamera();
        }
    };

    /**
     * 图片拍照或者选择返回结果的回调
     */
    public ImageSelect.PhotoPathCallBackLister photoPathListener = new ImageSelect.PhotoPathCallBackLister() {
        @Override
        public void onPhotoPath(String originalPath) {
            // Each returned path goes straight to upload; nothing is added to the grid until the
            // upload succeeds.
            uploadPic(originalPath);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to imageSelect so it can handle camera and album returns.
        imageSelect.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        EasyToast.showShort(this,"需要获取您的相册、照相使用权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the raw result so it can invoke onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    /**
     * 上传图片
     * @param picPath   图片本地路径
     */
    public final void uploadPic(String picPath){
        showLoadingDialog();
        AliyunOssPolicyHttpTask.getInstance().requestPolicy(this, picPath, new AliyunOssPolicyHttpTask.UpLoadCartCallBackLister() {
            @Override
            public void onSuccess(Map<String, String> uploadResultMap) {
                dismissLoadingDialog();

                String errorCode = uploadResultMap.get("errorCode");
                String message = uploadResultMap.get("message");
                // Success requires errorCode "200" in the result map; otherwise the map's message
                // is toasted, and "null" is shown if the map has no message.
                if (!"200".equals(errorCode)) {
                    EasyToast.showShort(EvaluateActivity.this, message + "");
                    return;
                }
                String httpUrl = uploadResultMap.get("httpUrl");
                String localPath = uploadResultMap.get("localPath");


                // Placeholder entries are taken out first so the new picture lands after the
                // existing ones.
                for (int i = 0; i < picModels.size(); i++) {
                    if (!picModels.get(i).isPic()){
                        picModels.remove(i);
                    }
                }
                // Example: four pictures become five after the add, so a placeholder follows; five
                // pictures become six and get no placeholder, which keeps the grid at six tiles at
                // most.
                if (picModels.size() < maxPicCount){
                    List<EveluateImageModel> imageModels = new ArrayList<>();
                    EveluateImageModel model = new EveluateImageModel();

                    model.setPicPaht(localPath);
                    model.setHttpUrl(httpUrl);
                    model.setPic(true);

                    imageModels.add(model);
                    picModels.addAll(imageModels);
                }

                if (picModels.size() <= maxPicCount -1) {
                    addEmptyPicModel();
                }

                messageHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(ApiException e) {
                dismissLoadingDialog();

                EasyToast.showShortResource(EvaluateActivity.this, R.string.network_error);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                EasyToast.showShortResource(EvaluateActivity.this, R.string.network_error);
            }
        });
    }

    /**
     * Collects the picture URLs and sends the review; each callback dismisses the loading dialog.
     */
    public final void submit(String comment){
        showLoadingDialog();

        StringBuffer buffer = new StringBuffer();
        // Only picture entries contribute, joined by commas, and the trailing comma is removed:
        // two pictures give "urlA,urlB" and none gives an empty picUrl.
        for (int i = 0; i < picModels.size(); i++) {
            EveluateImageModel model = picModels.get(i);
            if (model.isPic()) {
                buffer.append(model.getHttpUrl());
                buffer.append(",");
            }
        }
        String picUrl = "";
        if(!TextUtils.isEmpty(buffer.toString())){
            buffer.deleteCharAt(buffer.length() -1).toString();
            picUrl = buffer.toString();
        }

        // The rating is sent as text, e.g. "4"; the order id, product id and product name come
        // from orderItem.
        Controller.submitProductReview(this, orderItem.getOrderId(), orderItem.getProductId(), orderItem.getProductName(),
                rating + "", picUrl,comment, new CallBackWrapper<BaseModel>(this) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                        EasyToast.showShortResource(EvaluateActivity.this, R.string.network_error);
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        dismissLoadingDialog();

                        String code = baseModel.getCode();
                        String message = baseModel.getMessage();
                        EasyToast.showShort(EvaluateActivity.this, message + "");

                        // The server message is toasted whatever the code; only code "200" closes
                        // the screen and posts MyOrderListEven with an empty string over EventBus.
                        if (!"200".equals(code)) {
                            return;
                        }

                        closeActivity();
                        EventBus.getDefault().post(new MyOrderListEven(""));
                    }

                    @Override
                    public void onError(ApiException e) {
                        dismissLoadingDialog();
                        EasyToast.showShortResource(EvaluateActivity.this, R.string.network_error);
                    }
                });

    }
}
