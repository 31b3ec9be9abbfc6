/*
 * Plain data holder for a shopping cart result. The outer model extends BaseModel and wraps one
 * ShoppingCartData, which carries two lists of ShoppingCartList line items. All three types
 * implement Serializable, so a whole cart graph can go through Java serialization as long as the
 * list implementations are serializable too. Every field is public and every accessor simply reads
 * or writes it, so nothing is validated or defaulted here. toString nests from outer to inner,
 * printing the data, then both lists, then each item's own toString.
 */
package com.landarix.reversetreasure.modular.shoppingcart.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListModel extends BaseModel implements Serializable {
    /**
     * Stays null until setData or direct assignment, so getData can return null and toString then
     * prints "data=null".
     */
    public ShoppingCartData data;

    public ShoppingCartData getData() {
        return data;
    }

    public void setData(ShoppingCartData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShoppingCartListModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Neither list is initialised here, so both getters can return null and callers must check
     * before iterating.
     */
    public static class ShoppingCartData implements Serializable {
        public List<ShoppingCartList> omsCartItemList;
        public List<ShoppingCartList> omsCartItemListDie;

        public List<ShoppingCartList> getOmsCartItemList() {
            return omsCartItemList;
        }

        public List<ShoppingCartList> getOmsCartItemListDie() {
            return omsCartItemListDie;
        }

        public void setOmsCartItemList(List<ShoppingCartList> omsCartItemList) {
            this.omsCartItemList = omsCartItemList;
        }

        public void setOmsCartItemListDie(List<ShoppingCartList> omsCartItemListDie) {
            this.omsCartItemListDie = omsCartItemListDie;
        }

        @Override
        public String toString() {
            return "ShoppingCartData{" +
                    "omsCartItemList=" + omsCartItemList +
                    ", omsCartItemListDie=" + omsCartItemListDie +
                    '}';
        }
    }

    /**
     * Describes one cart line; equals and hashCode are not overridden, so two items with identical
     * fields still compare by identity.
     */
    public static class ShoppingCartList implements Serializable {
        public String id;
        /**
         * Defaults to false for a new item; read through isChecked() and written through
         * setChecked(), the bean-style pair for a boolean.
         */
        public boolean isChecked;             //是否选中
        public String productId;              //商品id
        public String productSkuId;           //商品属性(sku)id
        public String memberId;               //会员id
        /**
         * Defaults to 0 for an item built without a value.
         */
        public int quantity;                   //购买数量
        /**
         * Kept as text, so any totalling or comparison of prices must parse this string first.
         */
        public String price;                  //添加到购物车的价格
        public String sp1;                    //销售属性1
        public String sp2;                    //销售属性2
        public String productName;            //商品名称
        public String productSkuCode;         //商品sku条码
        public String createDate;             //创建时间
        public String productPic;             //商品图片
        public String status;                 //状态


        public String getCreateDate() {
            return createDate;
        }

        public String getId() {
            return id;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getProductSkuCode() {
            return productSkuCode;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSp1() {
            return sp1;
        }

        public String getSp2() {
            return sp2;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The method and the field share the name isChecked, which Java allows because fields and
         * methods live in separate namespaces.
         */
        public boolean isChecked() {
            return isChecked;
        }


        /**
         * The parameter is named checked, so the field isChecked can be assigned without this. and
         * is not shadowed.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public void setProductSkuCode(String productSkuCode) {
            this.productSkuCode = productSkuCode;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSp1(String sp1) {
            this.sp1 = sp1;
        }

        public void setSp2(String sp2) {
            this.sp2 = sp2;
        }

        public void setStatus(String status) {
            this.status = status;
        }


        /**
         * String fields are wrapped in single quotes while the boolean and int print bare, e.g.
         * quantity=2, price='9.90'; a null String field prints as 'null'.
         */
        @Override
        public String toString() {
            return "ShoppingCartList{" +
                    "id='" + id + '\'' +
                    ", isChecked=" + isChecked +
                    ", productId='" + productId + '\'' +
                    ", productSkuId='" + productSkuId + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", quantity=" + quantity +
                    ", price='" + price + '\'' +
                    ", sp1='" + sp1 + '\'' +
                    ", sp2='" + sp2 + '\'' +
                    ", productName='" + productName + '\'' +
                    ", productSkuCode='" + productSkuCode + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", productPic='" + productPic + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }


}
