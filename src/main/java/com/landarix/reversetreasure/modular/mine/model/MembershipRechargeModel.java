/*
 * Describes membership purchase options. An outer data object holds a first-payment flag and a
 * list of levels. Each level carries an id, a name, a regular and a first-payment price, a default
 * status, freight and growth thresholds, and several privilege values, all as strings. Each level
 * also repeats the first-payment flag and adds a boolean isCheck, the only primitive field. Both
 * nested classes are non-static inner classes that extend BaseModel, so every level object is tied
 * to an enclosing model instance.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

public class MembershipRechargeModel extends BaseModel implements Serializable {
    /**
     * Inner class that can only be constructed through a MembershipRechargeModel; because it is
     * Serializable, that enclosing model must be Serializable too, and it is.
     */
    public class MembershipRechargeData extends BaseModel implements Serializable{

        /**
         * This flag covers the whole payload, while each level keeps its own isFirstPay, and
         * nothing here keeps the two in step.
         */
        public String isFirstPay;                        //是否是首冲用户
        /**
         * The list may be null or empty, and this class imposes no order, size limit or uniqueness
         * of ids on it.
         */
        public List<MembershipRechargeList> umsMemberLevelList;

        public String getIsFirstPay() {
            return isFirstPay;
        }

        public List<MembershipRechargeList> getUmsMemberLevelList() {
            return umsMemberLevelList;
        }

        public void setIsFirstPay(String isFirstPay) {
            this.isFirstPay = isFirstPay;
        }

        public void setUmsMemberLevelList(List<MembershipRechargeList> umsMemberLevelList) {
            this.umsMemberLevelList = umsMemberLevelList;
        }

        @Override
        public String toString() {
            return "MembershipRechargeData{" +
                    "isFirstPay='" + isFirstPay + '\'' +
                    ", umsMemberLevelList=" + umsMemberLevelList +
                    '}';
        }
    }

    /**
     * Inner class for one level entry; being non-static, each instance keeps a reference to its
     * enclosing MembershipRechargeModel.
     */
    public class MembershipRechargeList extends BaseModel implements Serializable{


        /**
         * The id is stored as text, so comparisons with other ids must use equals rather than
         * numeric checks.
         */
        public String id;
        public String name;              //会员名字
        /**
         * Which of the two prices applies depends on a first-payment flag that this class never
         * evaluates, and both prices must be parsed before any arithmetic.
         */
        public String memberAmount;              //会员价格
        public String memberAmountFirst;              //会员价格，首冲用户
        /**
         * Held as text; how it encodes default versus non-default is set by whatever fills it.
         */
        public String defaultStatus;              //默认状态
        /**
         * Thresholds such as this one and commentGrowthPoint are strings and need parsing before
         * they are compared with order totals or counts.
         */
        public String freeFreightPoint;              //免运费条件
        public String commentGrowthPoint;              //评论可获取成长值
        /**
         * Each privilege is held as a string rather than a boolean, so callers compare text to
         * tell enabled from disabled.
         */
        public String priviledgeFreeFreight;              //免运费特权
        public String priviledgeSignIn;              //签到特权
        public String priviledgeComment;              //评论特权
        public String priviledgePromotion;              //推广优惠
        public String priviledgeMemberPrice;              //会员价格特权
        public String priviledgeBirthday;              //生日特权
        /**
         * This duplicates the flag on MembershipRechargeData for each level, so the two can
         * disagree if only one is set.
         */
        public String isFirstPay;              //是否是首冲用户
        /**
         * Defaults to false, so a newly built level starts unchecked. Under JavaBeans naming,
         * isCheck and setCheck expose a property called check, while mappers that work on fields
         * see the name isCheck.
         */
        public boolean isCheck;

        /**
         * Boolean getter following the is-prefix convention, so the bean property it exposes is
         * check.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public String getCommentGrowthPoint() {
            return commentGrowthPoint;
        }

        public String getDefaultStatus() {
            return defaultStatus;
        }

        public String getFreeFreightPoint() {
            return freeFreightPoint;
        }

        public String getId() {
            return id;
        }

        public String getIsFirstPay() {
            return isFirstPay;
        }

        public String getMemberAmount() {
            return memberAmount;
        }

        public String getMemberAmountFirst() {
            return memberAmountFirst;
        }

        public String getName() {
            return name;
        }

        public String getPriviledgeBirthday() {
            return priviledgeBirthday;
        }

        public String getPriviledgeComment() {
            return priviledgeComment;
        }

        public String getPriviledgeFreeFreight() {
            return priviledgeFreeFreight;
        }

        public String getPriviledgeMemberPrice() {
            return priviledgeMemberPrice;
        }

        public String getPriviledgePromotion() {
            return priviledgePromotion;
        }

        public String getPriviledgeSignIn() {
            return priviledgeSignIn;
        }

        /**
         * Writes the isCheck field; the parameter name drops the is prefix to match the JavaBeans
         * property.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setCommentGrowthPoint(String commentGrowthPoint) {
            this.commentGrowthPoint = commentGrowthPoint;
        }

        public void setDefaultStatus(String defaultStatus) {
            this.defaultStatus = defaultStatus;
        }

        public void setFreeFreightPoint(String freeFreightPoint) {
            this.freeFreightPoint = freeFreightPoint;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFirstPay(String isFirstPay) {
            this.isFirstPay = isFirstPay;
        }

        public void setMemberAmount(String memberAmount) {
            this.memberAmount = memberAmount;
        }

        public void setMemberAmountFirst(String memberAmountFirst) {
            this.memberAmountFirst = memberAmountFirst;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriviledgeBirthday(String priviledgeBirthday) {
            this.priviledgeBirthday = priviledgeBirthday;
        }

        public void setPriviledgeComment(String priviledgeComment) {
            this.priviledgeComment = priviledgeComment;
        }

        public void setPriviledgeFreeFreight(String priviledgeFreeFreight) {
            this.priviledgeFreeFreight = priviledgeFreeFreight;
        }

        public void setPriviledgeMemberPrice(String priviledgeMemberPrice) {
            this.priviledgeMemberPrice = priviledgeMemberPrice;
        }

        public void setPriviledgePromotion(String priviledgePromotion) {
            this.priviledgePromotion = priviledgePromotion;
        }

        public void setPriviledgeSignIn(String priviledgeSignIn) {
            this.priviledgeSignIn = priviledgeSignIn;
        }

        @Override
        public String toString() {
            // Prints every field including isCheck, so log output shows the selection state next
            // to the string values.
            return "MembershipRechargeList{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", memberAmount='" + memberAmount + '\'' +
                    ", memberAmountFirst='" + memberAmountFirst + '\'' +
                    ", defaultStatus='" + defaultStatus + '\'' +
                    ", freeFreightPoint='" + freeFreightPoint + '\'' +
                    ", commentGrowthPoint='" + commentGrowthPoint + '\'' +
                    ", priviledgeFreeFreight='" + priviledgeFreeFreight + '\'' +
                    ", priviledgeSignIn='" + priviledgeSignIn + '\'' +
                    ", priviledgeComment='" + priviledgeComment + '\'' +
                    ", priviledgePromotion='" + priviledgePromotion + '\'' +
                    ", priviledgeMemberPrice='" + priviledgeMemberPrice + '\'' +
                    ", priviledgeBirthday='" + priviledgeBirthday + '\'' +
                    ", isFirstPay='" + isFirstPay + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }
    }

    /**
     * Defaults to null and getData returns it unchanged, so callers must guard before reaching the
     * level list.
     */
    public MembershipRechargeData data;

    public MembershipRechargeData getData() {
        return data;
    }

    public void setData(MembershipRechargeData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MembershipRechargeModel{" +
                "data=" + data +
                '}';
    }
}
