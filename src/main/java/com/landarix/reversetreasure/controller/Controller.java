/*
 * Builds and sends the app's HTTP requests. Each static method puts its arguments, and where
 * needed the member id stored by UserInfoService, into a fresh map, turns it into JSON with Gson,
 * and posts it through a new EasyHttpManager to an address held in BaseUrl. The server's reply
 * goes to the CallBackWrapper the caller passes in. The class keeps no fields, so calls share no
 * state and need no set order. Some bodies first pass through Utils.buildEncryptedRequest.
 * getOssPolicy sends that result as a query on a GET, and uploadFileToOss posts a multipart form
 * to a host the caller supplies.
 */
package com.landarix.reversetreasure.controller;

import android.content.Context;
import android.text.TextUtils;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBackWrapper;
import com.google.gson.Gson;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.utils.UserInfoService;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.utils.config.BaseUrl;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields or constructor of its own. Every method is static and returns void, so a
 * result can only reach the caller through the callback passed to that method.
 */
public class Controller {

    /**
     * Asks BaseUrl.selProductByNavUrl for one page of products under a navigation id, with the
     * page size fixed at 20. For pageNum 3 the body holds "pageNum":3 and "pageSize":20, and Gson
     * writes both ints as JSON numbers, not strings.
     */
    public static void listProductsByNav(String saleType, String navId, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selProductByNavUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("navId", navId);  //分类id
        // The key is spelled "sale_typ" here and in listProductsByCategory, while searchProducts
        // sends its sale type under "saleType". Renaming either key changes the JSON that its
        // endpoint receives.
        map.put("sale_typ", saleType);
        map.put("pageSize", 20);
        map.put("pageNum", pageNum);

        // A HashMap keeps no key order, so the fields may appear in any order in the JSON. With
        // Gson's default settings, an entry whose value is null is left out of the output rather
        // than written as null.
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The body holds only the order id and goes to BaseUrl.getNipaiRemainPriceUrl as plain JSON.
     * If orderId is null, Gson drops that entry and the body is just {}.
     */
    public static void getOrderDetail(String orderId, CallBackWrapper callback) {
        String url = BaseUrl.getNipaiRemainPriceUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Page number and size are fixed at 1 and 10, so a caller of this method can only get the
     * first page of at most ten children under parentId from BaseUrl.getProductCategoryUrl.
     */
    public static void listChildCategories(String parentId, CallBackWrapper callback) {
        String url = BaseUrl.getProductCategoryUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("parentId", parentId);
        map.put("pageSize", 10);
        map.put("pageNum", 1);

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The map stays empty, so Gson writes {} and BaseUrl.selHomeNewProductUrl receives no member,
     * paging or filter data from this call.
     */
    public static void getAppConfig( CallBackWrapper callback) {
        String url = BaseUrl.selHomeNewProductUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The only field is the parent region id sent to BaseUrl.getRegionsByParentIdUrl. Each call
     * asks about one parent, so reaching a deeper level needs a further call with another id.
     */
    public static void listRegions(String parentRegionId, CallBackWrapper callback) {
        String url = BaseUrl.getRegionsByParentIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("parentRegionId", parentRegionId);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends an empty JSON object, {}, to BaseUrl.selNavUrl. No arguments beyond the callback feed
     * into the request.
     */
    public static void getCategories(CallBackWrapper callback) {
        String url = BaseUrl.selNavUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the code under the key "code" to BaseUrl.wexinLoginUrl as plain JSON. Unlike
     * getUserById, this body is not passed through Utils.buildEncryptedRequest.
     */
    public static void queryByCode(String code, CallBackWrapper callback) {
        String url = BaseUrl.wexinLoginUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Builds {"orderId":...} for BaseUrl.selProductOrderByIdUrl. That JSON is handed to
     * Utils.buildEncryptedRequest and only the string it returns becomes the body.
     */
    public static void getOrderPayInfo(String orderId, CallBackWrapper callback) {
        String url = BaseUrl.selProductOrderByIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        String jsonString = new Gson().toJson(map);
        // The endpoint sees the output of buildEncryptedRequest, not the raw JSON. Switching this
        // line to setBody(jsonString) changes the wire format for this request alone.
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Reads the member id from UserInfoService when the request is built. A call made right after
     * the stored id changes therefore carries the new value. The request posts to
     * BaseUrl.getCartListUrl.
     */
    public static void getMemberInfo(Context context, CallBackWrapper callback) {
        String url = BaseUrl.getCartListUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts only the stored member id to BaseUrl.selMemberAddressUrl as plain JSON. If getMemberId
     * yields null, the body becomes {}.
     */
    public static void getMemberAccount(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selMemberAddressUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the stored member id alone to BaseUrl.receiveNewMemberCouponUrl. No other arguments
     * are read.
     */
    public static void getMemberPoints(Context context, CallBackWrapper callback) {
        String url = BaseUrl.receiveNewMemberCouponUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Combines the caller's product id with the stored member id and posts both to
     * BaseUrl.getProductByIdUrl. The reply can therefore depend on who is logged in.
     */
    public static void checkProductFavorite(Context context, String productId, CallBackWrapper callback) {
        String url = BaseUrl.getProductByIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the stored member id to BaseUrl.searchByMemberUrl in an unencrypted body.
     */
    public static void getMemberOrderCount(Context context, CallBackWrapper callback) {
        String url = BaseUrl.searchByMemberUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the stored member id to BaseUrl.selMemberLevelUrl in an unencrypted body.
     */
    public static void getMemberCoupons(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selMemberLevelUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the member id to BaseUrl.selSmsMemberCouponUrl. It follows the same plain-JSON path as
     * the other single-id member requests.
     */
    public static void getMemberWallet(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selSmsMemberCouponUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The nickname goes out as given under "nickname", with no trimming or length check in this
     * method, next to the stored member id. The request targets BaseUrl.updateMemberNameUrl.
     */
    public static void updateNickname(Context context, String nickname, CallBackWrapper callback) {
        String url = BaseUrl.updateMemberNameUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the stored member id to BaseUrl.selUmsMemberUrl as plain JSON.
     */
    public static void getMemberLevel(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selUmsMemberUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id to BaseUrl.selectThirdIdUrl, but wraps the JSON with
     * Utils.buildEncryptedRequest first, unlike most single-id member requests here.
     */
    public static void getMemberTasks(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selectThirdIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Posts the stored member id to BaseUrl.getCartListCntUrl without encryption.
     */
    public static void getMemberFootprints(Context context, CallBackWrapper callback) {
        String url = BaseUrl.getCartListCntUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id, product id and pay type to BaseUrl.addNipaiPayRecordUrl through
     * Utils.buildEncryptedRequest. payType is an unchecked String, so any value the caller passes
     * reaches the server as is.
     */
    public static void payForProduct(Context context, String productId, String payType, CallBackWrapper callback) {
        String url = BaseUrl.addNipaiPayRecordUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("productId", productId);
        map.put("payType", payType);

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Needs no stored member id: only uid goes into the encrypted body for BaseUrl.weiboLoginUrl.
     * It can therefore be built before UserInfoService holds an id.
     */
    public static void getUserById(String uid, CallBackWrapper callback) {
        String url = BaseUrl.weiboLoginUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Fetches one page of records for the stored member from BaseUrl.selVideoAllUrl, with the size
     * fixed at 10. For pageNum 2 the body carries "pageNum":2 and "pageSize":10.
     */
    public static void listMemberRecords(Context context, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selVideoAllUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id, order id and pay type to BaseUrl.payProductOrderUrl. The JSON is
     * wrapped by Utils.buildEncryptedRequest like the other payment calls in this class.
     */
    public static void payForOrder(Context context, String orderId, String payType, CallBackWrapper callback) {
        String url = BaseUrl.payProductOrderUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("orderId", orderId);
        map.put("payType", payType);

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Posts the order id with the member id to BaseUrl.confirmOrderUrl in encrypted form.
     * cancelOrder, by contrast, sends a similar pair as plain JSON.
     */
    public static void confirmOrder(Context context, String orderId, CallBackWrapper callback) {
        String url = BaseUrl.confirmOrderUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Sends productId and memberId as plain JSON to BaseUrl.getProductWatchPriceByIdUrl.
     */
    public static void addFavorite(Context context, String productId, CallBackWrapper callback) {
        String url = BaseUrl.getProductWatchPriceByIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Pairs the comment id with the stored member id and posts both, unencrypted, to
     * BaseUrl.goodEvaluateUrl.
     */
    public static void likeComment(Context context, String commentId, CallBackWrapper callback) {
        String url = BaseUrl.goodEvaluateUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The feedback text is sent unchanged under "content", with no length or emptiness check here,
     * to BaseUrl.memberProposalUrl.
     */
    public static void submitFeedback(Context context, String content, CallBackWrapper callback) {
        String url = BaseUrl.memberProposalUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Only the order id goes into the encrypted body sent to BaseUrl.orderRouteUrl. No member id
     * is added.
     */
    public static void getLogistics(Context context, String orderId, CallBackWrapper callback) {
        String url = BaseUrl.orderRouteUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Sends the record id under the generic key "id" with the member id to
     * BaseUrl.selVideoByIdUrl.
     */
    public static void deleteRecord(Context context, String id, CallBackWrapper callback) {
        String url = BaseUrl.selVideoByIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }


    /**
     * Posts the caller's type string and the member id to BaseUrl.unbindThirdIdUrl. The type value
     * is not checked against any list here.
     */
    public static void listMessagesByType(Context context, String type, CallBackWrapper callback) {
        String url = BaseUrl.unbindThirdIdUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * memberIcon is passed through as a JSON string under the same key, alongside the member id,
     * to BaseUrl.updateMemberIconUrl.
     */
    public static void updateAvatar(Context context, String memberIcon, CallBackWrapper callback) {
        String url = BaseUrl.updateMemberIconUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberIcon", memberIcon);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Uses the token from UserInfoService.getRefreshToken2 instead of the member id. If that call
     * returns null, Gson drops the key and the request body is {}.
     */
    public static void refreshLoginToken(Context context ,CallBackWrapper callback) {
        String url = BaseUrl.refreshTokenUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("refreshToken", UserInfoService.getRefreshToken2(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the stored member id to BaseUrl.selSmsMemberNipaiCouponUrl as plain JSON.
     */
    public static void getMemberSettings(Context context, CallBackWrapper callback) {
        String url = BaseUrl.selSmsMemberNipaiCouponUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Requests one page of 20 entries for a product from BaseUrl.selNipaiOrderUrl. The member id
     * is included so the server can tailor the page to the caller.
     */
    public static void listProductComments(Context context, String productId, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selNipaiOrderUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Always sends productId. The two spec values are added only when present, so the endpoint at
     * BaseUrl.getProductSkusUrl may get one, two or three fields.
     */
    public static void getProductSkuInfo(String productId, String sp1, String sp2, CallBackWrapper callback) {
        String url = BaseUrl.getProductSkusUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);  //商品id
        // TextUtils.isEmpty is true for both null and an empty string, so either case leaves the
        // key out entirely. With sp1 "red" and sp2 null, the body holds productId and sp1 only.
        if (!TextUtils.isEmpty(sp1)){
            map.put("sp1", sp1);  //商品sp1
        }
        if (!TextUtils.isEmpty(sp2)){
            map.put("sp2", sp2);  //商品sp2
        }

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts productId and the member id to BaseUrl.collectProductUrl in an unencrypted body.
     */
    public static void getProductStock(Context context, String productId, CallBackWrapper callback) {
        String url = BaseUrl.collectProductUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);  //商品id
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends only the product id to BaseUrl.getProductSpUrl. No stored member data is read, so it
     * works without a member id.
     */
    public static void getProductDetail(String productId, CallBackWrapper callback) {
        String url = BaseUrl.getProductSpUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);  //商品id

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the stored member id to BaseUrl.guessYouLikeUrl.
     */
    public static void getMemberCollections(Context context, CallBackWrapper callback) {
        String url = BaseUrl.guessYouLikeUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the member id as plain JSON to BaseUrl.logoutUrl. This method does not clear anything
     * stored by UserInfoService itself.
     */
    public static void getMemberAddresses(Context context, CallBackWrapper callback) {
        String url = BaseUrl.logoutUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the version string under "appVersion" to BaseUrl.selectAppVersionUrl. Any comparison
     * with other versions happens outside this method.
     */
    public static void checkAppUpdate(String appVersion, CallBackWrapper callback) {
        String url = BaseUrl.selectAppVersionUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("appVersion", appVersion);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends phone, authCode and the snake_case key "access_token" to BaseUrl.weixinRegisterUrl as
     * plain JSON. No member id is read, as the call may come before one exists.
     */
    public static void loginByPhone(String phone, String authCode, String accessToken, CallBackWrapper callback) {
        String url = BaseUrl.weixinRegisterUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("authCode", authCode);
        map.put("access_token", accessToken);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts an empty object, {}, to BaseUrl.getRegulationDescUrl.
     */
    public static void getServiceInfo(CallBackWrapper callback) {
        String url = BaseUrl.getRegulationDescUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id to BaseUrl.createImUserUrl after wrapping the JSON with
     * Utils.buildEncryptedRequest.
     */
    public static void getMemberProfile(Context context, CallBackWrapper callback) {
        String url = BaseUrl.createImUserUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Sends productId and memberId unencrypted to BaseUrl.cancelCollectProductUrl.
     */
    public static void addProductToCart(Context context, String productId, CallBackWrapper callback) {
        String url = BaseUrl.cancelCollectProductUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Lists the stored member's orders with a given status from
     * BaseUrl.selProductOrderByMemberUrl, ten per page. The status is sent as a String, exactly as
     * passed.
     */
    public static void listOrdersByStatus(Context context, String status, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selProductOrderByMemberUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts an empty JSON object to BaseUrl.checkVideoVipStatusUrl. No field is taken from the
     * arguments.
     */
    public static void getAgreement(Context context, CallBackWrapper callback) {
        String url = BaseUrl.checkVideoVipStatusUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id and video id through Utils.buildEncryptedRequest to
     * BaseUrl.addBonusToMemberUrl.
     */
    public static void recordVideoWatch(Context context, String videoId, CallBackWrapper callback) {
        String url = BaseUrl.addBonusToMemberUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("videoId", videoId);
        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Posts {} to BaseUrl.searchLogUrl. The request carries no member or paging data.
     */
    public static void getHomeBanners(CallBackWrapper callback) {
        String url = BaseUrl.searchLogUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the banner id and the member id as plain JSON to
     * BaseUrl.checkBuyVideoVipWeekStatusUrl.
     */
    public static void clickBanner(Context context, String bannerId, CallBackWrapper callback) {
        String url = BaseUrl.checkBuyVideoVipWeekStatusUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("bannerId", bannerId);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the member id to BaseUrl.checkHasPasswordUrl without encryption.
     */
    public static void getMemberGrowth(Context context, CallBackWrapper callback) {
        String url = BaseUrl.checkHasPasswordUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Requests pages of 20 from BaseUrl.selProductOrderMemberUrl. It uses the same four keys as
     * listProductComments but a different endpoint.
     */
    public static void listProductReviews(Context context, String productId, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selProductOrderMemberUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }
    /**
     * Every address part, defaultStatus included, is a String, so Gson writes each as a JSON
     * string rather than a number or boolean. No field is validated here, and a null argument is
     * left out of the body.
     */
    public static void addMemberAddress(Context context, String name, String phoneNumber, String defaultStatus, String postCode, String province, String city, String region, String detailAddress, CallBackWrapper callback) {
        String url = BaseUrl.addMemberAddressUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("name", name);  //收货人名称
        map.put("phoneNumber", phoneNumber);  //收件人号码
        map.put("defaultStatus", defaultStatus);  //是否为默认
        map.put("postCode", postCode);  //邮政编码
        map.put("province", province);  //省份
        map.put("city", city);  //城市
        map.put("region", region);   //区
        map.put("detailAddress", detailAddress);  //详细资料
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts orderId and memberId as plain JSON to BaseUrl.cancelOrderUrl. confirmOrder and
     * payForOrder wrap their bodies with Utils.buildEncryptedRequest, but this method does not.
     */
    public static void cancelOrder(Context context, String orderId, CallBackWrapper callback) {
        String url = BaseUrl.cancelOrderUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);  //订单ID
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Fetches the member's messages from BaseUrl.selectMyMsgUrl, with the page size fixed at 10
     * and the page number taken from the caller.
     */
    public static void listMemberMessages(Context context, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.selectMyMsgUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);  //分页号
        map.put("pageSize", 10);

        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the stored member id to BaseUrl.checkHasReceiveNewMemberCouponUrl.
     */
    public static void getMemberNotifications(Context context, CallBackWrapper callback) {
        String url = BaseUrl.checkHasReceiveNewMemberCouponUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Unlike most list calls here, the page size comes from the caller. pageNum 1 with pageSize 15
     * sends exactly those two numbers to BaseUrl.selWatchPriceProductUrl.
     */
    public static void listMemberOrders(Context context, int pageNum, int pageSize,CallBackWrapper callback) {
        String url = BaseUrl.selWatchPriceProductUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the third-party uid and access token with the stored member id to
     * BaseUrl.bindWeiboUrl, unencrypted.
     */
    public static void bindThirdPartyAccount(Context context, String uid, String accessToken, CallBackWrapper callback) {
        String url = BaseUrl.bindWeiboUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);  //微博用户标识
        map.put("access_token", accessToken);  //微博token

        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Only addressId goes to BaseUrl.delMemberAddressUrl. No member id is attached.
     */
    public static void getAddressDetail(String addressId, CallBackWrapper callback) {
        String url = BaseUrl.delMemberAddressUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the code with the member id to BaseUrl.bindWeixinUrl as plain JSON.
     */
    public static void bindInviteCode(Context context, String code, CallBackWrapper callback) {
        String url = BaseUrl.bindWeixinUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("memberId",  UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts an empty object, {}, to BaseUrl.navClickLogUrl.
     */
    public static void getCityList(CallBackWrapper callback) {
        String url = BaseUrl.navClickLogUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Uses the same keys as addMemberAddress plus "id" for the address being changed, and posts to
     * BaseUrl.updMemberAddressUrl. A null argument is omitted from the JSON rather than sent as
     * null.
     */
    public static void updateMemberAddress(Context context, String id, String name, String phoneNumber, String defaultStatus, String postCode, String province, String city, String region, String detailAddress, CallBackWrapper callback) {
        String url = BaseUrl.updMemberAddressUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);   //收货地址id
        map.put("memberId", UserInfoService.getMemberId(context));  //会员id

        map.put("name", name);  //收货人名称
        map.put("phoneNumber", phoneNumber);  //收件人号码
        map.put("defaultStatus", defaultStatus);  //是否为默认
        map.put("postCode", postCode);  //邮政编码
        map.put("province", province);  //省份
        map.put("city", city);  //城市
        map.put("region", region);   //区
        map.put("detailAddress", detailAddress);  //详细资料
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);

    }

    /**
     * Sends the member id to BaseUrl.addMemberCouponProportionUrl inside the output of
     * Utils.buildEncryptedRequest.
     */
    public static void getMemberBalance(Context context, CallBackWrapper callback) {
        String url = BaseUrl.addMemberCouponProportionUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Sends member id, video type and pay type, all as Strings, through
     * Utils.buildEncryptedRequest to BaseUrl.addVideoOrderUrl.
     */
    public static void payForVideo(Context context, String videoType, String payType, CallBackWrapper callback) {
        String url = BaseUrl.addVideoOrderUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("videoType", videoType);
        map.put("payType", payType);

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Builds an encrypted order request for BaseUrl.getOrderBeforeUrl. Gson serializes the list of
     * OmsOrderItem into a JSON array of objects from their fields. The flag-like arguments are
     * Strings and are written as JSON strings.
     */
    public static void createOrder(Context context, String isSouponSmount, String memberCouponId, String niPaiPriceOrPrice,
                                   String niPaiWatchOrderId, String isPortionMoney, List<OmsOrderItem> list, CallBackWrapper callback) {
        String url = BaseUrl.getOrderBeforeUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("isSouponSmount", isSouponSmount);
        map.put("orderItemList", list); //商品SKU信息集合
        map.put("memberCouponId", memberCouponId); //使用优惠卷信息
        map.put("niPaiPriceOrPrice", niPaiPriceOrPrice);  //逆拍订单和零售订单区分参数
        map.put("niPaiWatchOrderId", niPaiWatchOrderId);//逆拍购买参数
        map.put("isPortionMoney", isPortionMoney);  //逆拍购买参数

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Sends the cart item ids as a JSON array of strings, such as ["11","12"], with the coupon and
     * flag values to BaseUrl.addOrderByCartItemUrl. The body is encrypted.
     */
    public static void createOrderFromCart(Context context, List<String> cartIds, String isSouponSmount, String memberCouponId, String niPaiPriceOrPrice, String isPortionMoney, CallBackWrapper callback) {
        String url = BaseUrl.addOrderByCartItemUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("cartItemIdList", cartIds);   //待购商品信息
        map.put("isSouponSmount", isSouponSmount);
        map.put("memberCouponId", memberCouponId); //使用优惠卷信息
        map.put("niPaiPriceOrPrice", niPaiPriceOrPrice);  //逆拍订单和零售订单区分参数
        map.put("isPortionMoney", isPortionMoney);  //逆拍购买参数

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Combines cart ids, address id, coupon, freight, note, flags, an item list and the delivery
     * company into one encrypted body for BaseUrl.addOrderUrl. Null arguments are dropped from the
     * JSON.
     */
    public static void submitPreOrder(Context context, List<String> cartItemIdList, String memberAddressId, String isSouponSmount, String memberCouponId, String freightAmount, String note, String niPaiPriceOrPrice, String niPaiWatchOrderId, String isPortionMoney, List<PreOrdersModel.OrderItemList> list, String deliveryCompany, CallBackWrapper callback) {
        String url = BaseUrl.addOrderUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("cartItemIdList", cartItemIdList);   //待购商品信息
        map.put("memberId", UserInfoService.getMemberId(context));  //用户ID
        map.put("memberAddressId", memberAddressId);   //收货地址
        map.put("isSouponSmount", isSouponSmount);
        map.put("memberCouponId", memberCouponId); //使用优惠卷信息
        map.put("freightAmount", freightAmount);  //运费
        map.put("note", note);  //备注信息信息
        map.put("niPaiPriceOrPrice", niPaiPriceOrPrice);  //逆拍订单和零售订单区分参数
        map.put("niPaiWatchOrderId", niPaiWatchOrderId);   //逆拍订单需加入的订单id
        map.put("isPortionMoney", isPortionMoney);  //逆拍购买参数
        map.put("orderItemList", list);
        map.put("deliveryCompany", deliveryCompany);  //物流公司

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * Same fields as loginByPhone plus uid, posted as plain JSON to BaseUrl.weiboRegisterUrl.
     */
    public static void loginWithPhoneAndUid(String phone, String authCode, String accessToken, String uid, CallBackWrapper callback) {
        String url = BaseUrl.weiboRegisterUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("authCode", authCode);
        map.put("access_token", accessToken);
        map.put("uid", uid);

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * quantity is a String here, so Gson writes it as a JSON string. updateCartQuantity sends its
     * quantity as an int, which becomes a JSON number.
     */
    public static void addSkuToCart(Context context, String productId, String productSkuId, String quantity, String productName, String productSkuCode, CallBackWrapper callback) {
        String url = BaseUrl.addCartUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("productSkuId", productSkuId);
        map.put("quantity", quantity);
        map.put("productName", productName);
        map.put("productSkuCode", productSkuCode);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the cart item id and the new quantity as a number to BaseUrl.updateCartQuantityUrl. No
     * member id is attached and no range check is made.
     */
    public static void updateCartQuantity(String cartItemId, int quantity, CallBackWrapper callback) {
        String url = BaseUrl.updateCartQuantityUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("cartItemId", cartItemId);
        map.put("quantity", quantity);
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The ids go under "cartItemIdList" as a JSON array. An empty list is sent as [], while a null
     * list is dropped, leaving the body as {}.
     */
    public static void removeCartItems(List<String> cartItemIds, CallBackWrapper callback) {
        String url = BaseUrl.deleteCartItemUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("cartItemIdList", cartItemIds);

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends all search filters to BaseUrl.searchProductUrl with 20 results per page. Any null
     * filter is left out, so the body holds only the filters the caller provided.
     */
    public static void searchProducts(Context context, String keyword, String brandId, String productCategoryId, String saleType, String sort, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.searchProductUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("brandId", brandId);
        map.put("productCategoryId", productCategoryId);
        map.put("saleType", saleType);
        map.put("sort", sort);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Lists one page of 20 products in a category from BaseUrl.selProductByCategoryUrl. The key is
     * "sale_typ", as in listProductsByNav, plus the stored member id.
     */
    public static void listProductsByCategory(Context context, String saleType, String categoryId,
                                              String sort, int pageNum, CallBackWrapper callback) {

        String url = BaseUrl.selProductByCategoryUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("sale_typ", saleType);
        map.put("categoryId", categoryId); //分类ID
        map.put("sort", sort);
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * The only request in this class that uses GET. The empty map becomes {}, which is passed
     * through Utils.buildEncryptedRequest and set as the query instead of a body.
     */
    public static void getOssPolicy(CallBackWrapper callback) {
        String url = BaseUrl.ossPolicyUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        String jsonString = new Gson().toJson(map);
        request.setQuery(Utils.buildEncryptedRequest(jsonString)).get(callback);
    }

    /**
     * The String parameter named callback is an upload form field, not the response handler; the
     * reply goes to cb. The form is posted straight to the caller's host URL, not to a BaseUrl
     * address.
     */
    public static void uploadFileToOss(String policy, String signature, String accessKeyId,String dir, String host,String callback,String filePath, String uid,  CallBackWrapper cb) {
        String url = host;
        EasyHttpManager request = new EasyHttpManager(url);
        // LinkedHashMap keeps the put order, so anything that iterates these parameters sees the
        // text fields first and the file entry last.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("policy", policy);
        param.put("signature", signature);
        param.put("ossaccessKeyId", accessKeyId);

        // The object key is dir, a slash, uid, an underscore and the file's base name. For dir
        // "avatar", uid "42" and path "/sdcard/a.jpg", the key is "avatar/42_a.jpg".
        String fileName = new File(filePath).getName();
        String key = dir + "/" + uid + "_" + fileName;

        param.put("key", key);
        param.put("dir", dir);
        param.put("host", host);
        param.put("callback", callback);
        param.put("file", new File(filePath));
        // setParams with postForm sends the map as a form, not as a JSON body. The File value is
        // how the file reaches the upload.
        request.setParams(param)
                .postForm(cb);
    }

    /**
     * star and pics are Strings, so a star rating and any uploaded image addresses travel as JSON
     * strings. All of them go, with the order and product ids, to BaseUrl.evaluateProductUrl.
     */
    public static void submitProductReview(Context context, String orderId, String productId, String productName, String star, String pics, String content, CallBackWrapper callback) {
        String url = BaseUrl.evaluateProductUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);   //订单id
        map.put("productId", productId);    //产品ID
        map.put("productName", productName);  //产品名称
        map.put("star", star);  //打星
        map.put("pics", pics);  //上传的图片地址
        map.put("content", content); //评论内容
        map.put("memberNickName", "test"); //会员昵称
        map.put("memberId",  UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Requests 20 entries per page for a product from BaseUrl.getEvaluateByMemberUrl, with the
     * member id included.
     */
    public static void listProductQuestions(Context context, String productId, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.getEvaluateByMemberUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);  //商品id
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Page size comes from the caller, as in listMemberOrders, and is posted with the member id to
     * BaseUrl.selCollectProductUrl.
     */
    public static void listPointRecords(Context context, int pageNum, int pageSize, CallBackWrapper callback) {
        String url = BaseUrl.selCollectProductUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Uses a fixed page size of 50, the largest fixed size in this class. For pageNum 2 the
     * request asks BaseUrl.readHistoryPageListUrl for the second block of 50.
     */
    public static void listMemberPoints(Context context, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.readHistoryPageListUrl;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);  //分页号
        map.put("pageSize", 50);
        map.put("memberId", UserInfoService.getMemberId(context));

        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Sends the member id, target level id and pay type through Utils.buildEncryptedRequest to
     * BaseUrl.addMemberOrderUrl.
     */
    public static void payForMemberLevel(Context context, String memberLevelId, String payType, CallBackWrapper callback) {
        String url = BaseUrl.addMemberOrderUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        map.put("memberLevelId", memberLevelId);
        map.put("payType", payType);

        String jsonString = new Gson().toJson(map);
        request.setBody(Utils.buildEncryptedRequest(jsonString)).post(callback);
    }

    /**
     * year and month go out as Strings with a fixed page size of 20 to BaseUrl.nipaiCouponListUrl.
     * Their format is not checked here.
     */
    public static void listMonthlyStatements(Context context, String year, String month, int pageNum, CallBackWrapper callback) {
        String url = BaseUrl.nipaiCouponListUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("year", year);   //年
        map.put("month", month);   //月
        map.put("pageNum", pageNum);   //分页号
        map.put("pageSize", 20);  //每页记录数
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }

    /**
     * Posts the stored member id alone, unencrypted, to BaseUrl.getNipaiCouponCountUrl.
     */
    public static void getNipaiCouponCount(Context context, CallBackWrapper callback) {
        String url = BaseUrl.getNipaiCouponCountUrl ;
        EasyHttpManager request = new EasyHttpManager(url);
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", UserInfoService.getMemberId(context));
        String jsonString = new Gson().toJson(map);
        request.setBody(jsonString).post(callback);
    }
}
