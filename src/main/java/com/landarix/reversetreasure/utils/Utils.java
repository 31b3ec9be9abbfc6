/*
 * Static helpers for screen navigation, the encrypted request envelope, object-to-string storage
 * and status-bar sizing. buildEncryptedRequest combines randomKey, aesEncrypt and rsaDecrypt to
 * produce a JSON body, and aesDecryptWithRsaKey removes the same two layers with the private key.
 * serializeToString and deserializeFromString form a matched pair for keeping objects in string
 * preferences.
 */
package com.landarix.reversetreasure.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.utils.AesEncryptUtils;
import com.easy.component.utils.RSAUtils;
import com.google.gson.GsonBuilder;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.classify.ClassifyDetailsActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.utils.config.FusionCode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Utils {


    /**
     * The context must be a ReverseTreasureBaseActivity, or the cast throws ClassCastException;
     * openClassifyDetails has the same rule.
     */
    public static void openProductDetails(Context activity, String saleType, String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("saleType", saleType);
        bundle.putString("productId", productId);
        ((ReverseTreasureBaseActivity) activity).launchActivity(ProductDetailsActivtiy.class, bundle);
    }

    public static String aesEncrypt(String str, String key) {
        // Empty or null input returns an empty string without calling AesEncryptUtils, and an
        // encryption failure also returns an empty string.
        if (TextUtils.isEmpty(str)) return "";
        String base64Str = "";
        try {
            base64Str = AesEncryptUtils.encrypt(str, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Str;
    }

    /**
     * Runs RSAUtils.encryptString with FusionCode.publicKey; any failure returns an empty string.
     */
    public static String rsaDecrypt(String str) {
        String publicKey = FusionCode.publicKey;
        String s = "";
        try {
            s = RSAUtils.encryptString(str, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String buildEncryptedRequest(String rawRequestData) {
        String postData = "";
        try {
            // A new 16-character key is made for each request. It leaves only in RSA-encrypted
            // form in the "encrypted" field, so a holder of the matching private key, as in
            // aesDecryptWithRsaKey, can recover it.
            String key = randomKey();

            String base64Str = aesEncrypt(rawRequestData, key);
            String rsaStr = rsaDecrypt(key);

            Map<String, String> encryptRequestData = new HashMap<>();
            encryptRequestData.put("requestData", base64Str);
            encryptRequestData.put("encrypted", rsaStr);
            postData = new GsonBuilder().disableHtmlEscaping().create().toJson(encryptRequestData);
        } catch (Exception e) {
        }
        return postData;
    }


    public static void openClassifyDetails(Context activity, String categoryName, String saleType, String categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", categoryName);
        bundle.putString("saleType", saleType);
        bundle.putString("categoryId", categoryId);
        ((ReverseTreasureBaseActivity) activity).launchActivity(ClassifyDetailsActivity.class, bundle);
    }

    public static String serializeToString(Object obj) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        // ISO-8859-1 maps each byte to one char and back, so arbitrary serialized bytes survive
        // the round trip, and URL encoding then makes the result a plain storable string.
        String data = baos.toString("ISO-8859-1");
        data = URLEncoder.encode(data, "UTF-8");
        oos.close();
        baos.close();
        return data;
    }

    public static Object deserializeFromString(String data) throws Exception {
        // Reverses serializeToString step by step; an empty input gives zero bytes, and
        // ObjectInputStream then throws.
        data = URLDecoder.decode(data, "UTF-8");
        ByteArrayInputStream bais = new ByteArrayInputStream(data.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        ois.close();
        bais.close();
        return obj;
    }

    public static void applyStatusBarHeight(Context context, LinearLayout view) {
        int statusBarHeightDp = getStatusBarHeight(context);
        // Sets the height in pixels, because getDimensionPixelSize returns pixels; the view must
        // already have layout params.
        view.getLayoutParams().height = statusBarHeightDp;
        // Below API level 23 the view is hidden, so the spacer only takes up room on newer
        // systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 if the system dimension is missing, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static String randomKey() {
        StringBuilder sb = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            // Each of the 16 positions is a digit, an upper-case letter or a lower-case letter,
            // chosen with equal odds.
            switch (random.nextInt(3)) {
                case 0:
                    sb.append(random.nextInt(10));
                    break;
                case 1:
                    // nextInt(25) yields 0..24, so this appends a char with code 65 to 89; the
                    // next case does the same for 97 to 121.
                    sb.append((char) (random.nextInt(25) + 65));
                    break;
                case 2:
                    sb.append((char) (random.nextInt(25) + 97));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Decrypts the AES key with FusionCode.privateKey, then decrypts the content with that key;
     * any failure returns an empty string.
     */
    public static String aesDecryptWithRsaKey(String rsaContent, String aesContent) {
        try {
            String key = RSAUtils.decryptString(rsaContent, FusionCode.privateKey);
            return AesEncryptUtils.decrypt(aesContent, key);
        } catch (Exception e) {
        }
        return "";
    }
}
