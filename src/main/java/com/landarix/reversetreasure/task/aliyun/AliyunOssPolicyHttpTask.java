/*
 * Uploads a local file to Aliyun OSS in two requests: requestPolicy fetches an encrypted upload
 * policy, decrypts and parses it, then passes its fields to uploadFile, which sends the file. Both
 * stages report through one listener. Business outcomes, good or bad, arrive in onSuccess as a map
 * built by buildResultMap, while errors delivered as ApiException go to onError. Both requests
 * forward their onFinish to the same listener.
 */
package com.landarix.reversetreasure.task.aliyun;

import android.content.Context;
import android.text.TextUtils;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.task.aliyun.model.AliYunUpLoadModel;
import com.landarix.reversetreasure.task.aliyun.model.AliyunOssPolicyModel;
import com.landarix.reversetreasure.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AliyunOssPolicyHttpTask {

    public static AliyunOssPolicyHttpTask getInstance() {
        return instance;
    }

    /**
     * Eagerly built shared instance; the class keeps no state of its own.
     */
    public static final AliyunOssPolicyHttpTask instance = new AliyunOssPolicyHttpTask();

    public interface UpLoadCartCallBackLister {

        void onSuccess(Map<String, String> map);

        void onFinish();

        void onError(ApiException exception);
    }

    /**
     * 先获取上传凭证，再上传文件
     */
    public void requestPolicy(Context context, String localPath, UpLoadCartCallBackLister listener) {
        // The context is cast to EasyBaseActivity, so callers must pass such an activity or the
        // cast throws ClassCastException.
        Controller.getOssPolicy(new CallBackWrapper<EncryModel>((EasyBaseActivity) context) {
            @Override
            public void onSuccess(EncryModel encryModel) {  //请求成功
                super.onSuccess(encryModel);
                String requestData = encryModel.getRequestData();
                String encrypted = encryModel.getEncrypted();
                // Both fields of the response go to Utils.aesDecryptWithRsaKey to produce the JSON
                // that Gson parses into the policy model.
                String json = Utils.aesDecryptWithRsaKey(encrypted, requestData);
                Gson gson = new Gson();
                AliyunOssPolicyModel aliyunOssPolicyModel = gson.fromJson(json, AliyunOssPolicyModel.class);
                String errorCode = aliyunOssPolicyModel.getCode();
                String message = aliyunOssPolicyModel.getMessage();
                // Any code other than "200" stops here and reports that code and message with an
                // empty URL and path, for example code "403" gives errorCode=403, httpUrl and
                // localPath empty.
                if (!("200").equals(errorCode)) { //请求不成功
                    listener.onSuccess(buildResultMap(errorCode, message, "", ""));
                    return;
                }
                AliyunOssPolicyModel.AliyunOssPolicyData data = aliyunOssPolicyModel.getData();
                String host = data.getHost();
                String accessKeyId = data.getAccessKeyId();
                String policy = data.getPolicy();
                String signature = data.getSignature();
                String dir = data.getDir();
                String callback = data.getCallback();
                String fileNamePrefix = data.getFileNamePrefix();
                // Every policy field is forwarded unchanged; localPath and listener travel along
                // so the upload result can be reported with the original path.
                uploadFile(context, policy, signature, accessKeyId, dir, host, callback, localPath, fileNamePrefix, listener);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                listener.onError(e);
            }
        });
    }

    /**
     * 上传文件
     */
    public final void uploadFile(Context context, String policy, String signature, String accessKeyId, String dir, String host, String callback, String localPath, String fileNamePrefix, UpLoadCartCallBackLister listener) {
        Controller.uploadFileToOss(policy, signature, accessKeyId, dir, host, callback, localPath, fileNamePrefix, new CallBackWrapper<AliYunUpLoadModel>((EasyBaseActivity) context) {
            @Override
            public void onSuccess(AliYunUpLoadModel aliYunUpLoadModel) {
                super.onSuccess(aliYunUpLoadModel);
                String code = aliYunUpLoadModel.getCode();
                String message = aliYunUpLoadModel.getMessage();
                if (!("200").equals(code)) {
                    listener.onSuccess(buildResultMap(code, message, "", ""));
                    return;
                }
                AliYunUpLoadModel.AliYunUpLoadData data = aliYunUpLoadModel.getData();
                // A "200" with no data or an empty filename still reports errorCode "200" but with
                // message "上传失败" and an empty httpUrl, so callers must check httpUrl, not only the
                // code.
                if (data == null) {
                    listener.onSuccess(buildResultMap(code, "上传失败", "", ""));
                    return;
                }
                String httpUrl = data.getFilename();
                if (TextUtils.isEmpty(httpUrl)) {
                    listener.onSuccess(buildResultMap(code, "上传失败", "", ""));
                    return;
                }
                // Success map: errorCode "200", empty message, httpUrl set to the returned
                // filename, and localPath echoing the input.
                listener.onSuccess(buildResultMap("200", "", httpUrl, localPath));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                listener.onError(e);
            }
        });
    }

    /**
     * 构造返回数据
     */
    public final Map<String, String> buildResultMap(String errorCode, String errorMessage, String httpUrl, String localPath) {
        // All four keys are always present; the map holds whatever values are passed, null
        // included.
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("errorCode", errorCode);
        resultMap.put("message", errorMessage);
        resultMap.put("httpUrl", httpUrl);
        resultMap.put("localPath", localPath);
        return resultMap;
    }
}
