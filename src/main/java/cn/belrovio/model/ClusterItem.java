/*
 * Map item contract: each item reports an integer type code.
 */
package cn.belrovio.model;

/**
 * 地图数据基类
 */

public interface ClusterItem {
    int getType();
}
