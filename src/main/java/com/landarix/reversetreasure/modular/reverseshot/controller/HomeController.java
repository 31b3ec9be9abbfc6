/*
 * Requests one page of products: builds a map of saleType, a fixed pageSize of 40 and pageNum,
 * turns it into JSON with Gson and posts it to BaseUrl.selProductByHotUrl, handing the caller's
 * callback to the post call.
 */
package com.landarix.reversetreasure.modular.reverseshot.controller;

import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBackWrapper;
import com.google.gson.Gson;
import com.landarix.reversetreasure.utils.config.BaseUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 反售模块---反售首页 Controller</p>
 */
public class HomeController {

    public EasyHttpManager httpManager;

    /**
     * 获取产品列表
     *
     * @param saleType 产品类型
     * @param pageNum  当前第几页
     */
    public void requestProductList(String saleType, int pageNum, CallBackWrapper callBackWrapper) {
        // A new manager is built on every call and replaces whatever the public field held before.
        httpManager = new EasyHttpManager(BaseUrl.selProductByHotUrl);
        Map<String, Object> params = new HashMap<>();
        params.put("saleType", saleType);
        params.put("pageSize", 40);
        params.put("pageNum", pageNum);
        httpManager.setBody(new Gson().toJson(params))
                .post(callBackWrapper);
    }
}
