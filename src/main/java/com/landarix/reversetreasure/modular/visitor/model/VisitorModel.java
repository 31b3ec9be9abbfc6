/*
 * Models the paged video list response: VisitorModel wraps one VisitorData page, which holds the
 * page number, the total page count and a list of VisitorList videos. All three types expose
 * public fields as well as getters and setters, so callers can read either way and get the same
 * value. Each nested type implements Serializable too, as Java serialization of an object needs
 * for the objects it references. toString nests, so printing a VisitorModel also prints its page
 * and every video in it.
 */
package com.landarix.reversetreasure.modular.visitor.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 视频列表</p>
 */
public class VisitorModel extends BaseModel implements Serializable {
    public VisitorData data;

    public VisitorData getData() {
        return data;
    }

    public void setData(VisitorData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VisitorModel{" +
                "data=" + data +
                '}';
    }

    /**
     * One page of videos: the two ints read 0 and list is null until set, so callers reading list
     * must allow for null as well as for an empty list.
     */
    public static class VisitorData implements Serializable {
        public int pageNum;
        public int totalPage;
        public List<VisitorList> list;

        public List<VisitorList> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<VisitorList> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String toString() {
            // The list part is printed through List.toString, which calls toString on each
            // VisitorList in turn.
            return "VisitorData{" +
                    "pageNum=" + pageNum +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One video. Handed to the player screen in a Bundle, so it is Serializable.
     */
    public static class VisitorList implements Serializable {
        /**
         * Every field of a video is a string except duration, which is an int and reads 0 until
         * set.
         */
        public String id;
        public String title;
        public String detail;
        public String coverPic;
        public String url;
        public int duration;
        public String createTime;
        /**
         * null, empty or "-1": not watched yet.
         */
        public String isWatch;

        public String getCoverPic() {
            return coverPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDetail() {
            return detail;
        }

        public int getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        public String getIsWatch() {
            return isWatch;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsWatch(String isWatch) {
            this.isWatch = isWatch;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, quoting the string fields, so one that was
            // never set appears as 'null'.
            return "VisitorList{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", detail='" + detail + '\'' +
                    ", coverPic='" + coverPic + '\'' +
                    ", url='" + url + '\'' +
                    ", duration=" + duration +
                    ", createTime='" + createTime + '\'' +
                    ", isWatch='" + isWatch + '\'' +
                    '}';
        }
    }
}
