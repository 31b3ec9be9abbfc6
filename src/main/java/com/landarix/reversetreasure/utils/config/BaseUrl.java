/*
 * Collects the server paths the app requests as static constants in one class, grouped by the
 * module named in each path's first segment. The four page constants are built from
 * InitializeEnvSingle when BaseUrl is first initialized, so the environment must be chosen before
 * any of them is read, and a later change of environment does not reach them. The remaining
 * constants are plain string literals and so compile-time constants: the compiler copies them into
 * the code that uses them, and reading them does not initialize BaseUrl.
 */
package com.landarix.reversetreasure.utils.config;

import com.landarix.reversetreasure.utils.InitializeEnvSingle;

/**
 * Request paths. The API paths are relative to the API base (EasyNetWork's base URL,
 * InitializeEnvSingle.getMallPortalUrl()). The page links, the logo and the share link are
 * absolute, on InitializeEnvSingle.getBaseUrl(); shareProductUrl is a MessageFormat pattern,
 * {0} = productId, {1} = memberId.
 */
public class BaseUrl {

    // 页面
    public static final String userAgreementUrl = InitializeEnvSingle.getInstance().getBaseUrl() + "page/userAgreement.html";
    /**
     * Each page constant is the base URL followed directly by the path, with no slash added, so
     * the base must end in a slash for the two parts to join.
     */
    public static final String privacyAgreementUrl = InitializeEnvSingle.getInstance().getBaseUrl() + "page/privacyAgreement.html";
    public static final String appLogoUrl = InitializeEnvSingle.getInstance().getBaseUrl() + "static/logo.png";
    /**
     * Filled with MessageFormat.format(shareProductUrl, productId, memberId). Pass the ids as
     * strings, because MessageFormat formats a number argument with grouping, so 12345 would
     * become 12,345 in many locales; a single quote added to this pattern would also be read as
     * quoting, not as text.
     */
    public static final String shareProductUrl = InitializeEnvSingle.getInstance().getBaseUrl() + "page/shareProduct.html?productId={0}&memberId={1}";

    // 登录、账号
    public static final String sendAuthCodeUrl = "sso/sendAuthCode";
    /**
     * Account paths under sso/: sign-in by code or password, password reset, update and check,
     * token refresh and logout, then the WeChat and Weibo login, register and bind paths and the
     * third-party id lookup and unbind.
     */
    public static final String loginByAuthCodeUrl = "sso/loginByAuthCode";
    public static final String loginByPasswordUrl = "sso/loginByPassword";
    public static final String resetPasswordUrl = "sso/resetPassword";
    public static final String updatePasswordUrl = "sso/updatePassword";
    public static final String checkHasPasswordUrl = "sso/checkHasPassword";
    public static final String refreshTokenUrl = "sso/refreshToken";
    public static final String logoutUrl = "sso/logout";
    public static final String wexinLoginUrl = "sso/wexinLogin";
    public static final String weiboLoginUrl = "sso/weiboLogin";
    public static final String weixinRegisterUrl = "sso/weixinRegister";
    public static final String weiboRegisterUrl = "sso/weiboRegister";
    public static final String bindWeixinUrl = "sso/bindWeixin";
    public static final String bindWeiboUrl = "sso/bindWeibo";
    public static final String selectThirdIdUrl = "sso/selectThirdId";
    public static final String unbindThirdIdUrl = "sso/unbindThirdId";

    // 首页
    public static final String selHomeNewProductUrl = "home/selHomeNewProduct";
    /**
     * Home page paths under home/: new and hot products, the navigation entries, products per
     * entry and a log for entry clicks.
     */
    public static final String selProductByHotUrl = "home/selProductByHot";
    public static final String selNavUrl = "home/selNav";
    public static final String selProductByNavUrl = "home/selProductByNav";
    public static final String navClickLogUrl = "home/navClickLog";

    // 商品
    public static final String getProductCategoryUrl = "product/getProductCategory";
    /**
     * Product paths under product/: categories, detail and SKUs, collecting and uncollecting, the
     * read history page list and the evaluation requests.
     */
    public static final String selProductByCategoryUrl = "product/selProductByCategory";
    public static final String getProductByIdUrl = "product/getProductById";
    public static final String getProductSpUrl = "product/getProductSp";
    public static final String getProductSkusUrl = "product/getProductSkus";
    public static final String guessYouLikeUrl = "product/guessYouLike";
    public static final String collectProductUrl = "product/collectProduct";
    public static final String cancelCollectProductUrl = "product/cancelCollectProduct";
    public static final String selCollectProductUrl = "product/selCollectProduct";
    public static final String readHistoryPageListUrl = "product/readHistoryPageList";
    public static final String getEvaluateByMemberUrl = "product/getEvaluateByMember";
    public static final String goodEvaluateUrl = "product/goodEvaluate";
    public static final String evaluateProductUrl = "product/evaluateProduct";
    public static final String selProductOrderMemberUrl = "product/selProductOrderMember";

    // 搜索
    public static final String searchProductUrl = "search/searchProduct";
    /**
     * Search paths under search/, one for products and one scoped to the member, plus a log path.
     */
    public static final String searchByMemberUrl = "search/searchByMember";
    public static final String searchLogUrl = "search/searchLog";

    // 逆拍
    public static final String getProductWatchPriceByIdUrl = "nipai/getProductWatchPriceById";
    /**
     * Paths under nipai/: watch price, pay records, remaining price, orders, watched products and
     * the nipai coupon count and lists.
     */
    public static final String addNipaiPayRecordUrl = "nipai/addNipaiPayRecord";
    public static final String getNipaiRemainPriceUrl = "nipai/getNipaiRemainPrice";
    public static final String selNipaiOrderUrl = "nipai/selNipaiOrder";
    public static final String selWatchPriceProductUrl = "nipai/selWatchPriceProduct";
    public static final String getNipaiCouponCountUrl = "nipai/getNipaiCouponCount";
    public static final String nipaiCouponListUrl = "nipai/nipaiCouponList";
    public static final String selSmsMemberNipaiCouponUrl = "nipai/selSmsMemberNipaiCoupon";

    // 购物车
    public static final String addCartUrl = "cart/addCart";
    /**
     * Cart paths under cart/: add, list, list count, quantity update and item deletion.
     */
    public static final String getCartListUrl = "cart/getCartList";
    public static final String getCartListCntUrl = "cart/getCartListCnt";
    public static final String updateCartQuantityUrl = "cart/updateCartQuantity";
    public static final String deleteCartItemUrl = "cart/deleteCartItem";

    // 订单
    public static final String getOrderBeforeUrl = "order/getOrderBefore";
    /**
     * Order paths under order/: pre-order data, creating an order from cart items or directly,
     * paying, listing, detail, route, confirm and cancel.
     */
    public static final String addOrderByCartItemUrl = "order/addOrderByCartItem";
    public static final String addOrderUrl = "order/addOrder";
    public static final String payProductOrderUrl = "order/payProductOrder";
    public static final String selProductOrderByMemberUrl = "order/selProductOrderByMember";
    public static final String selProductOrderByIdUrl = "order/selProductOrderById";
    public static final String orderRouteUrl = "order/orderRoute";
    public static final String confirmOrderUrl = "order/confirmOrder";
    public static final String cancelOrderUrl = "order/cancelOrder";
    public static final String getRegulationDescUrl = "order/getRegulationDesc";

    // 收货地址
    public static final String selMemberAddressUrl = "address/selMemberAddress";
    /**
     * Address paths under address/: list, add, update and delete, plus region lookup by parent id.
     */
    public static final String addMemberAddressUrl = "address/addMemberAddress";
    public static final String updMemberAddressUrl = "address/updMemberAddress";
    public static final String delMemberAddressUrl = "address/delMemberAddress";
    public static final String getRegionsByParentIdUrl = "address/getRegionsByParentId";

    // 会员
    public static final String selUmsMemberUrl = "member/selUmsMember";
    /**
     * Member paths under member/: profile, name and icon updates, levels, coupons, messages,
     * proposals and the IM user.
     */
    public static final String updateMemberNameUrl = "member/updateMemberName";
    public static final String updateMemberIconUrl = "member/updateMemberIcon";
    public static final String selMemberLevelUrl = "member/selMemberLevel";
    public static final String addMemberOrderUrl = "member/addMemberOrder";
    public static final String selSmsMemberCouponUrl = "member/selSmsMemberCoupon";
    public static final String addMemberCouponProportionUrl = "member/addMemberCouponProportion";
    public static final String checkHasReceiveNewMemberCouponUrl = "member/checkHasReceiveNewMemberCoupon";
    public static final String receiveNewMemberCouponUrl = "member/receiveNewMemberCoupon";
    public static final String selectMyMsgUrl = "member/selectMyMsg";
    public static final String memberProposalUrl = "member/memberProposal";
    public static final String createImUserUrl = "member/createImUser";

    // 视频
    public static final String selVideoAllUrl = "video/selVideoAll";
    /**
     * Video paths under video/: all videos, one by id, the bonus after watching and the VIP status
     * and order requests.
     */
    public static final String selVideoByIdUrl = "video/selVideoById";
    public static final String addBonusToMemberUrl = "video/addBonusToMember";
    public static final String checkVideoVipStatusUrl = "video/checkVideoVipStatus";
    public static final String checkBuyVideoVipWeekStatusUrl = "video/checkBuyVideoVipWeekStatus";
    public static final String addVideoOrderUrl = "video/addVideoOrder";

    // 其他
    public static final String selectAppVersionUrl = "app/selectAppVersion";
    /**
     * The remaining paths: the app version query and the oss policy request.
     */
    public static final String ossPolicyUrl = "oss/policy";
}
