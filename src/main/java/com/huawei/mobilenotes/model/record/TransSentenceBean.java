/*
 * Four levels of nested holders with plain getters and setters. The top object holds one st; an
 * StBean holds seven strings and a list of RtBean; each RtBean holds two strings and a list of
 * WsBean; each WsBean holds two ints and a list of CwBean, each with three strings. There is no
 * logic, list getters return the stored list itself so edits through it change the bean, and every
 * field stays null or 0 until set.
 */
package com.huawei.mobilenotes.model.record;

import java.util.List;

public class TransSentenceBean {

    private StBean st;

    /**
     * Returns null until setSt is called, so callers walking down the tree must check each level.
     */
    public StBean getSt() {
        return st;
    }

    public void setSt(StBean st) {
        this.st = st;
    }

    /**
     * Every field but rt is kept as a String; nothing here parses or validates them.
     */
    public static class StBean {
        private String bg;
        private String ed;
        private String pa;
        private String pt;
        private String rl;
        private String sc;
        private String si;
        private List<RtBean> rt;

        public String getBg() {
            return bg;
        }

        public String getEd() {
            return ed;
        }

        public String getPa() {
            return pa;
        }

        public String getPt() {
            return pt;
        }

        public String getRl() {
            return rl;
        }

        /**
         * Hands out the stored list, not a copy, and it is null until setRt is called.
         */
        public List<RtBean> getRt() {
            return rt;
        }

        public String getSc() {
            return sc;
        }

        public String getSi() {
            return si;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public void setPa(String pa) {
            this.pa = pa;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public void setRl(String rl) {
            this.rl = rl;
        }

        public void setRt(List<RtBean> rt) {
            this.rt = rt;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setSi(String si) {
            this.si = si;
        }

        /**
         * Middle level of the tree: two String fields and the ws list, each set independently.
         */
        public static class RtBean {
            private String nb;
            private String nc;
            private List<WsBean> ws;

            public String getNb() {
                return nb;
            }

            public String getNc() {
                return nc;
            }

            public List<WsBean> getWs() {
                return ws;
            }

            public void setNb(String nb) {
                this.nb = nb;
            }

            public void setNc(String nc) {
                this.nc = nc;
            }

            public void setWs(List<WsBean> ws) {
                this.ws = ws;
            }

            /**
             * Unlike the string fields above, wb and we are ints, and nothing here checks how they
             * relate to each other.
             */
            public static class WsBean {
                private int wb;
                private int we;
                private List<CwBean> cw;

                /**
                 * Same as the other list getters: returns the stored list, or null.
                 */
                public List<CwBean> getCw() {
                    return cw;
                }

                public int getWb() {
                    return wb;
                }

                public int getWe() {
                    return we;
                }

                public void setCw(List<CwBean> cw) {
                    this.cw = cw;
                }

                public void setWb(int wb) {
                    this.wb = wb;
                }

                public void setWe(int we) {
                    this.we = we;
                }

                /**
                 * Leaf of the tree, with three String fields and no further nesting.
                 */
                public static class CwBean {

                    private String w;
                    private String wc;
                    private String wp;

                    public String getW() {
                        return w;
                    }

                    public String getWc() {
                        return wc;
                    }

                    public String getWp() {
                        return wp;
                    }

                    public void setW(String w) {
                        this.w = w;
                    }

                    public void setWc(String wc) {
                        this.wc = wc;
                    }

                    public void setWp(String wp) {
                        this.wp = wp;
                    }
                }
            }
        }
    }
}
