/*
 * One page of words, as returned by the search and catalog list requests in StudyService: a total
 * count and a list of DataBean items. The outer class and DataBean both implement Serializable.
 * Java serialization therefore succeeds only if the runtime value in craetetime, typed Object, is
 * itself serializable.
 */
package cn.brimetec.chat.app.study.model;

import java.io.Serializable;
import java.util.List;

public class LearnWordsModel implements Serializable {

    /**
     * Kept separately from data's size. Nothing in this class keeps the two consistent.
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
     * One word entry: its id, the word, analysis as a single string, a url, and craetetime as
     * Object.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String word;
        private String analysis;
        /**
         * Declared as Object, so its runtime type depends on whatever sets it.
         */
        private Object craetetime;
        private String url;

        public String getAnalysis() {
            return analysis;
        }

        public Object getCraetetime() {
            return craetetime;
        }

        public String getId() {
            return id;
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

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
