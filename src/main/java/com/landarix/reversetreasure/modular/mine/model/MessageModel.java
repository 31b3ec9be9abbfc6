/*
 * Holds a reply carrying one page of messages. The outer model wraps a data object with the page
 * number, page count and list. Each message keeps its title, content, icon picture, h5Url and
 * creation time as strings. Unlike the checked-price goods reply, this page has no total-count
 * field, so paging can rely only on pageNum and totalPage.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 消息列表</p>
 */
public class MessageModel extends BaseModel implements Serializable {
    /**
     * Null until set. toString prints it as data=null in that case.
     */
    public MessageData data;

    public MessageData getData() {
        return data;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MessageModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Paging wrapper. pageNum and totalPage are unchecked ints that default to 0 when never set,
     * so a reply without them looks like page 0 of 0.
     */
    public static class MessageData implements Serializable {
        public int pageNum;
        public int totalPage;
        /**
         * May be null. getList hands out this same reference, so edits made through the getter
         * change this object.
         */
        public List<MessageList> list;

        public List<MessageList> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<MessageList> list) {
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
            return "MessageData{" +
                    "pageNum=" + pageNum +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One message entry. Every field is a plain string with no format checks.
     */
    public static class MessageList implements Serializable {
        public String title;
        public String content;
        public String iconPic;
        /**
         * Kept as the text received. Nothing here checks that it is a well-formed address, so a
         * caller opening it has to handle an empty or malformed value.
         */
        public String h5Url;
        /**
         * Stored as text and never parsed here. Sorting by this value only orders messages
         * correctly if the format sorts lexically.
         */
        public String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getIconPic() {
            return iconPic;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setIconPic(String iconPic) {
            this.iconPic = iconPic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Every field is quoted, so a missing title prints as title='null' rather than being left
         * out.
         */
        @Override
        public String toString() {
            return "MessageList{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", iconPic='" + iconPic + '\'' +
                    ", h5Url='" + h5Url + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }
    }
}
