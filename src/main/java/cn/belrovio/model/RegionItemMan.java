/*
 * Map item implementing ClusterItem whose type code is always zero.
 */
package cn.belrovio.model;

/**
 * 地图图层上需要显示的各种内容item
 */
public class RegionItemMan implements ClusterItem {

    @Override
    public int getType() {
        return 0;
    }

}
