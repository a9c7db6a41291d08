/*
 * Serializable wrapper holding a list of QiniuTokenEntity objects, stored and returned by
 * reference without null handling.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

public class QiniuTokenListEntity implements Serializable {
    private List<QiniuTokenEntity> list;

    public List<QiniuTokenEntity> getList() {
        return list;
    }

    public void setList(List<QiniuTokenEntity> list) {
        this.list = list;
    }
}
