/*
 * A nested data tree for a transcribed sentence group: the root holds one StBean; each StBean
 * holds seven string values and a list of RtBean; each RtBean holds two strings and a list of
 * WsBean; each WsBean holds two int values and a list of CwBean, whose three values are strings.
 * Every class is plain storage with getters and setters and no checks, so any list or child may be
 * null until set.
 */
package com.huawei.mobilenotes.model;

import java.util.List;

/**
 * 转写句组
 */
public class TransSentenceBean {
    /**
     * Null until setSt is called, so callers walking the tree need to check each level.
     */
    private StBean st;

    public StBean getSt() {
        return st;
    }

    public void setSt(StBean st) {
        this.st = st;
    }

    /**
     * All seven values are kept as strings exactly as set, and this class converts none of them.
     */
    public static class StBean {
        private String bg;
        private String ed;
        private String pa;
        private String pt;

        private String rl;
        private String si;
        private String sc;
        /**
         * The getter returns the stored list itself, so edits made through it change this object.
         */
        private List<RtBean> rt;

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getEd() {
            return ed;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }

        public String getPa() {
            return pa;
        }

        public void setPa(String pa) {
            this.pa = pa;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getRl() {
            return rl;
        }

        public void setRl(String rl) {
            this.rl = rl;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public String getSi() {
            return si;
        }

        public void setSi(String si) {
            this.si = si;
        }

        public List<RtBean> getRt() {
            return rt;
        }

        public void setRt(List<RtBean> rt) {
            this.rt = rt;
        }

        public static class RtBean {
            private String nb;
            private String nc;
            /**
             * Follows the same pattern as rt above: the stored list is shared with callers and
             * stays null until set.
             */
            private List<WsBean> ws;

            public String getNb() {
                return nb;
            }

            public void setNb(String nb) {
                this.nb = nb;
            }

            public String getNc() {
                return nc;
            }

            public void setNc(String nc) {
                this.nc = nc;
            }

            public List<WsBean> getWs() {
                return ws;
            }

            public void setWs(List<WsBean> ws) {
                this.ws = ws;
            }

            /**
             * Unlike the string values above, wb and we are ints, so they read as 0 when never
             * set.
             */
            public static class WsBean {
                private int wb;
                private int we;
                /**
                 * Null until setCw is called; getCw returns the stored list, not a copy.
                 */
                private List<CwBean> cw;

                public int getWb() {
                    return wb;
                }

                public void setWb(int wb) {
                    this.wb = wb;
                }

                public int getWe() {
                    return we;
                }

                public void setWe(int we) {
                    this.we = we;
                }

                public List<CwBean> getCw() {
                    return cw;
                }

                public void setCw(List<CwBean> cw) {
                    this.cw = cw;
                }

                /**
                 * The innermost level of the tree, holding only three strings and no further list.
                 */
                public static class CwBean {
                    private String w;
                    private String wc;
                    private String wp;

                    public String getW() {
                        return w;
                    }

                    public void setW(String w) {
                        this.w = w;
                    }

                    public String getWc() {
                        return wc;
                    }

                    public void setWc(String wc) {
                        this.wc = wc;
                    }

                    public String getWp() {
                        return wp;
                    }

                    public void setWp(String wp) {
                        this.wp = wp;
                    }


                }
            }
        }
    }

}
