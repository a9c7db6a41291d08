/*
 * Holds a list of upload credentials, each a host, key and token exposed through getters only.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * 上传凭证：每个文件一项，上传到 host/key，x-upload-token 为 token。
 */
public class GetTokenEntity implements Serializable {
    /**
     * Null unless filled in, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String host;
        private String key;
        private String token;

        public String getHost() {
            return host;
        }

        public String getKey() {
            return key;
        }

        public String getToken() {
            return token;
        }
    }
}
