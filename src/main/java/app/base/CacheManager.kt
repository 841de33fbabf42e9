/*
 * Keeps one LongSparseArray of ImageView per string key in a process-wide map, creating each array
 * on first request. getCache and get are aliases that return the same array as getViewArray.
 */
package app.base

import android.util.LongSparseArray
import android.widget.ImageView

object CacheManager {
    // key为业务标识，value为对应的ImageView缓存
    private val viewCache = mutableMapOf<String, LongSparseArray<ImageView>?>()

    // 获取指定key的LongSparseArray缓存，不存在时创建
    fun getViewArray(key: String): LongSparseArray<ImageView> {
        var array = viewCache[key]
        if (array == null) {
            array = LongSparseArray<ImageView>()
            viewCache[key] = array
        }
        return array
    }

    // 提供主动释放单个业务缓存的能力
    fun clearViewArray(key: String) {
        // This stores null rather than removing the key. The next getViewArray call therefore sees
        // null and creates a new empty array.
        viewCache[key] = null
    }

    /** The same cache under the names callers give it. */
    fun getCache(key: String): LongSparseArray<ImageView> = getViewArray(key)
    fun get(key: String): LongSparseArray<ImageView> = getViewArray(key)
}
