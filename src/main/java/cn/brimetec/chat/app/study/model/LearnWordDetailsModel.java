package cn.brimetec.chat.app.study.model;

import java.util.List;

/**
 * Describes one word in detail: id, text, url, an int colletflag, a list of analysis entries, and
 * a list of audio entries. Each AnalysisBean holds an explanation, a remark and exactly one
 * SentenceBean. A SentenceBean and an AudioBean each carry their own id plus a wordid string.
 * Fields typed Object keep whatever value the filling code supplies, so readers must check the
 * runtime type before using them. The lists stay null until set.
 */
public class LearnWordDetailsModel {

    private String id;
    private String word;
    private String url;
    /**
     * Stored as an int, not a boolean, so any integer value can appear here.
     */
    private int colletflag;
    /**
     * Returned as stored, with no defensive copy, so a caller that changes the list changes this
     * model.
     */
    private List<AnalysisBean> analysis;
    private List<AudioBean> audio;

    public List<AnalysisBean> getAnalysis() {
        return analysis;
    }

    public List<AudioBean> getAudio() {
        return audio;
    }

    public int getColletflag() {
        return colletflag;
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

    public void setAnalysis(List<AnalysisBean> analysis) {
        this.analysis = analysis;
    }

    public void setAudio(List<AudioBean> audio) {
        this.audio = audio;
    }

    public void setColletflag(int colletflag) {
        this.colletflag = colletflag;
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

    /**
     * One meaning of the word: an explanation string, a remark, and a single example sentence.
     */
    public static class AnalysisBean {

        private String explain;
        /**
         * A single object, not a list, so each analysis entry can hold at most one sentence.
         */
        private SentenceBean sentence;
        private String remark;

        public String getExplain() {
            return explain;
        }

        public SentenceBean getSentence() {
            return sentence;
        }

        public String getRemark() {
            return remark;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setSentence(SentenceBean sentence) {
            this.sentence = sentence;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * An example sentence with its meaning. It has its own id and a wordid string.
         */
        public static class SentenceBean {

            private String id;
            private String wordid;
            private String sentence;
            private String meaning;
            private String remark;
            /**
             * Typed Object here, while AudioBean.type is an int. The two cannot be compared
             * without checking this value's runtime type first.
             */
            private Object type;
            private String typename;

            public String getId() {
                return id;
            }

            public String getWordid() {
                return wordid;
            }

            public String getSentence() {
                return sentence;
            }

            public String getMeaning() {
                return meaning;
            }

            public String getRemark() {
                return remark;
            }

            public Object getType() {
                return type;
            }

            public String getTypename() {
                return typename;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setWordid(String wordid) {
                this.wordid = wordid;
            }

            public void setSentence(String sentence) {
                this.sentence = sentence;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }
    }

    /**
     * One pronunciation entry: phonetic symbols, an int type with a typename string, and
     * Object-typed url and remark.
     */
    public static class AudioBean {

        private String id;
        private String wordid;
        private String symbols;
        private int type;
        private String typename;
        /**
         * Object here, although the outer class's url is a String. Callers must cast or check
         * before treating it as text.
         */
        private Object url;
        private Object remark;

        public String getId() {
            return id;
        }

        public String getWordid() {
            return wordid;
        }

        public String getSymbols() {
            return symbols;
        }

        public int getType() {
            return type;
        }

        public String getTypename() {
            return typename;
        }

        public Object getUrl() {
            return url;
        }

        public Object getRemark() {
            return remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setWordid(String wordid) {
            this.wordid = wordid;
        }

        public void setSymbols(String symbols) {
            this.symbols = symbols;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }
    }
}
