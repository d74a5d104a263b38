package com.android.wonderokhttp.cache;

/**
 * content:  用户做缓存的接口。
 * 要实现此接口，主要实现下列功能。
 * 1.增加
 * 2.删除
 * 3.清理缓存
 * 4.读取数据
 * 5.进行缓存是否过期的检测
 */
public interface ILocalCache<K, V> {

    void put(K key, V data);

    void delete(K key);

    /**
     * Lets callers test freshness before get(); the expiry rule belongs to each implementation.
     */
    boolean isExpire(K key);

    V get(K key);

    void clear();

}
