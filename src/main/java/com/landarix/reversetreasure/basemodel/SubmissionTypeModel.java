/*
 * A reply without a data field leaves data false, the Java default; MainActivity offers the
 * new-member coupon when a "200" reply has data false.
 */
package com.landarix.reversetreasure.basemodel;

import java.io.Serializable;

/**
 * Reply whose data is a single true/false result.
 */
public class SubmissionTypeModel extends BaseModel implements Serializable {
    public boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SubmissionTypeModel{" +
                "data=" + data +
                '}';
    }
}
