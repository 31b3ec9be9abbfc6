/*
 * Response model for a password check: on top of the BaseModel fields it holds one data object
 * whose hasPassword flag says whether a password is set.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class CheckHasPasswordModel extends BaseModel implements Serializable {

    public CheckHasPasswordData data;

    public CheckHasPasswordData getData() {
        return data;
    }

    public void setData(CheckHasPasswordData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CheckHasPasswordModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CheckHasPasswordModel
     * instance; it adds only the hasPassword flag.
     */
    public class CheckHasPasswordData extends BaseModel implements Serializable {
        public boolean hasPassword;

        public boolean isHasPassword() {
            return hasPassword;
        }

        public void setHasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
        }

        @Override
        public String toString() {
            return "CheckHasPasswordData{" +
                    "hasPassword=" + hasPassword +
                    '}';
        }
    }
}
