/*
 * Region list model: a flat list of RegionData records, each linked to its parent by pRegionId, so
 * a region hierarchy can be rebuilt from the list. Both classes implement Serializable, so every
 * field they add must stay serializable; all RegionData fields are Strings.
 */
package com.landarix.reversetreasure.modular.receivingaddress.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 行政区域的Model
 */
public class RegionModel extends BaseModel implements Serializable {

    /**
     * Stays null until it is set or filled by deserialization, so callers must check it before
     * iterating.
     */
    public List<RegionData> data;

    public List<RegionData> getData() {
        return data;
    }

    public void setData(List<RegionData> data) {
        this.data = data;
    }

    /**
     * One region record; ids, grade and postcode are all kept as the Strings received, and the
     * accessor names getpRegionId and getCod follow the field names exactly.
     */
    public static class RegionData implements Serializable {
        public String regionId; //地区id
        /**
         * Refers to another record's regionId, which is how the flat list forms a hierarchy.
         */
        public String pRegionId; // 父id
        public String regionPath; // 地区路径
        public String regionGrade; //地区级别
        public String localName;//当地名称
        public String cod; //邮政编码

        public String getCod() {
            return cod;
        }

        public String getLocalName() {
            return localName;
        }

        public String getRegionGrade() {
            return regionGrade;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionPath() {
            return regionPath;
        }

        public String getpRegionId() {
            return pRegionId;
        }

        public void setCod(String cod) {
            this.cod = cod;
        }

        public void setLocalName(String localName) {
            this.localName = localName;
        }

        public void setRegionGrade(String regionGrade) {
            this.regionGrade = regionGrade;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public void setRegionPath(String regionPath) {
            this.regionPath = regionPath;
        }

        public void setpRegionId(String pRegionId) {
            this.pRegionId = pRegionId;
        }

        @Override
        public String toString() {
            // Prints all six fields in declaration order; a null field shows as 'null' inside the
            // quotes.
            return "RegionData{" +
                    "regionId='" + regionId + '\'' +
                    ", pRegionId='" + pRegionId + '\'' +
                    ", regionPath='" + regionPath + '\'' +
                    ", regionGrade='" + regionGrade + '\'' +
                    ", localName='" + localName + '\'' +
                    ", cod='" + cod + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Delegates to List.toString, which calls RegionData.toString for each element; a null
        // list prints as data=null.
        return "RegionModel{" +
                "data=" + data +
                '}';
    }
}
