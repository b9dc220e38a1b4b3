/*
 * A paged list of words with a total and a DataBean list, the same shape as LearnWordsModel. Each
 * entry here also carries pageIndex and pageSize typed as Object. The outer class implements
 * Serializable, but its nested DataBean does not.
 */
package cn.brimetec.chat.app.study.model;

import java.io.Serializable;
import java.util.List;

public class SearchWordModel implements Serializable {

    /**
     * Stored apart from data's size. Nothing in this class ties the two values together.
     */
    private int total;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Does not implement Serializable. Java serialization of a SearchWordModel whose data list
     * holds DataBean elements therefore throws NotSerializableException, while a null or empty
     * list serializes normally.
     */
    public static class DataBean {

        private String id;
        private String word;
        private String analysis;
        private String url;
        private Object craetetime;
        /**
         * pageIndex and pageSize are stored on each entry as Object, so their runtime types depend
         * on whatever sets them.
         */
        private Object pageIndex;
        private Object pageSize;

        public String getAnalysis() {
            return analysis;
        }

        public Object getCraetetime() {
            return craetetime;
        }

        public String getId() {
            return id;
        }

        public Object getPageIndex() {
            return pageIndex;
        }

        public Object getPageSize() {
            return pageSize;
        }

        public String getUrl() {
            return url;
        }

        public String getWord() {
            return word;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setCraetetime(Object craetetime) {
            this.craetetime = craetetime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPageIndex(Object pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(Object pageSize) {
            this.pageSize = pageSize;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
