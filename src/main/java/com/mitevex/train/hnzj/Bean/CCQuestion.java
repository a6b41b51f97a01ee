/*
 * Read-only nested holder: attribute wraps a list of entries, each with an id and a start second.
 */
package com.mitevex.train.hnzj.Bean;

import java.util.List;

/**
 * 录播视频弹题列表
 */
public class CCQuestion {

    private AttributeBean attribute;

    public AttributeBean getAttribute() {
        return attribute;
    }

    public static class AttributeBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            //弹题时间点(秒)
            private String startSecond;

            public String getId() {
                return id;
            }

            /**
             * Returned as the raw String, so a caller parses it before comparing it with a number
             * of seconds.
             */
            public String getStartSecond() {
                return startSecond;
            }
        }
    }
}
