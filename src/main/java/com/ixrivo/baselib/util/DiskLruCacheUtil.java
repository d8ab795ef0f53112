/*
 * Keeps Serializable objects on disk across app restarts. A lazily created singleton opens one
 * DiskLruCache in the app cache directory. put serializes a value into the entry for the hashed
 * key, and getObjectCache deserializes it back. Both methods are synchronized on the instance and
 * do nothing, or return null, when opening failed.
 */
package com.ixrivo.baselib.util;

import com.ixrivo.baselib.BaseLib;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 对象磁盘缓存：对象以 Java 序列化写入应用缓存目录下的 DiskLruCache。
 * DiskLruCache only accepts keys of [a-z0-9_-], so entries are stored under the MD5 of the key.
 */
public class DiskLruCacheUtil {

    private static final String DIR_NAME = "object_cache";
    /**
     * Changing this makes DiskLruCache discard every existing entry when it opens.
     */
    private static final int APP_VERSION = 1;
    /**
     * 10 × 1024 × 1024 = 10 485 760 bytes; beyond that the least recently used entries are
     * evicted.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private static volatile DiskLruCacheUtil instance;

    private DiskLruCache cache;

    private DiskLruCacheUtil() {
        File dir = new File(BaseLib.getApp().getCacheDir(), DIR_NAME);
        try {
            cache = DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
        } catch (IOException e) {
            HLog.e("DiskLruCacheUtil open fail: " + e.getMessage());
        }
    }

    public static DiskLruCacheUtil get() {
        // Double-checked locking; instance is volatile, so the second check sees a fully built
        // object.
        if (instance == null) {
            synchronized (DiskLruCacheUtil.class) {
                if (instance == null) {
                    instance = new DiskLruCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 写入缓存；value 为 null 时删除该项，不可序列化的对象不写入。
     */
    public synchronized void put(String key, Object value) {
        if (cache == null || key == null) {
            return;
        }
        String cacheKey = Md5Utils.getStringMD5(key);
        try {
            if (value == null) {
                cache.remove(cacheKey);
                return;
            }
            if (!(value instanceof Serializable)) {
                HLog.e("DiskLruCacheUtil put: not Serializable, key=" + key);
                return;
            }
            DiskLruCache.Editor editor = cache.edit(cacheKey);
            // edit returns null while another edit of the same entry is open, and the value is
            // then dropped.
            if (editor == null) {
                return;
            }
            OutputStream os = editor.newOutputStream(0);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(value);
                oos.flush();
                oos.close();
                editor.commit();
            } catch (IOException e) {
                // Also reached when a nested field is not serializable: writeObject throws
                // NotSerializableException, an IOException, and abort leaves the previous entry in
                // place.
                editor.abort();
                HLog.e("DiskLruCacheUtil put fail: " + e.getMessage());
            }
            // Writes the journal to disk so the new entry is recorded there.
            cache.flush();
        } catch (IOException e) {
            HLog.e("DiskLruCacheUtil put fail: " + e.getMessage());
        }
    }

    /**
     * 读取缓存，没有或读取失败时返回 null
     */
    public synchronized Object getObjectCache(String key) {
        if (cache == null || key == null) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(Md5Utils.getStringMD5(key));
            if (snapshot == null) {
                return null;
            }
            InputStream is = snapshot.getInputStream(0);
            ObjectInputStream ois = new ObjectInputStream(is);
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            HLog.e("DiskLruCacheUtil get fail: " + e.getMessage());
            return null;
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }
}
