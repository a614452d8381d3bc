/*
 * Null-tolerant helpers for lists, maps, SparseArrays and object arrays. Emptiness checks and size
 * lookups treat null as empty with size 0, index checks reject null or empty containers, and
 * copyMap copies entries while replacing null values. No method here throws on a null argument.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.util.SparseArray;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * list 容器工具类<br/>
 * 这个类专门用来写和List、Map、Array等容器相关的静态方法<br/>
 *
 */
public class ListUtils {
	
	/**
	 * 判断list是否为空
	 * @param list
	 * @return false:不为空;true:为空
	 */
	public static boolean isEmpty(List<?> list){
        AppMethodBeat.i(7758);
        boolean empty = list == null || list.isEmpty();
        AppMethodBeat.o(7758);
        return empty;
    }
	
	/**
	 * 判断map是否为空
	 * @param map
	 * @return false:不为空;true:为空
	 */
	public static boolean isEmpty(Map<?, ?> map){
        AppMethodBeat.i(7768);
        boolean empty = map == null || map.isEmpty();
        AppMethodBeat.o(7768);
        return empty;
    }

    /**
     * Null counts as empty, matching the list and map overloads.
     */
    public static boolean isEmpty(SparseArray<?> sparseArray){
        AppMethodBeat.i(7779);
        boolean empty = sparseArray == null || sparseArray.size() == 0;
        AppMethodBeat.o(7779);
        return empty;
    }
    
    /**
     * 获取list长度
     * @param list
     * @return length
     */
    public static int getCount(List<?> list){
        AppMethodBeat.i(7791);
        int count;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }
        AppMethodBeat.o(7791);
        return count;
    }
    
    /**
     * 获取map长度
     * @param map
     * @return length
     */
    public static int getCount(Map<?, ?> map){
        AppMethodBeat.i(7800);
        int count;
        if (map == null) {
            count = 0;
        } else {
            count = map.size();
        }
        AppMethodBeat.o(7800);
        return count;
    }
    
    /**
     * 判断index值是否越list的界
     * @param list
     * @param index
     * @return false:越界；true:未越界
     */
    public static boolean isLegal(List<?> list, int index){
        AppMethodBeat.i(7809);
        // True only when 0 <= index < size; for a list of size 3, index 2 passes while 3 and -1
        // fail.
        boolean legal = (list == null || list.size() <= 0 || index < 0 || index >= list.size()) ? false : true;
        AppMethodBeat.o(7809);
        return legal;
    }
    
    /**
     * 判断index值是否越map的界
     * @param map
     * @param index
     * @return false:越界；true:未越界
     */
    public static boolean isLegal(Map<?, ?> map, int index){
        AppMethodBeat.i(7819);
        // Maps have no positions, so this only compares index with the entry count the same way as
        // for lists; a map of 2 entries accepts 0 and 1.
        boolean legal = (map == null || map.size() <= 0 || index < 0 || index >= map.size()) ? false : true;
        AppMethodBeat.o(7819);
        return legal;
    }

    /**
     * Returns 0 for null, so callers can loop up to the result without a separate null check.
     */
    public static int getCount(SparseArray<?> sparseArray){
        AppMethodBeat.i(7829);
        int count;
        if(sparseArray == null){
        	count = 0;
        }else{
			count = sparseArray.size();
		}
        AppMethodBeat.o(7829);
        return count;
    }

	/**
	 * 判断Array是否为空
	 * @param array 数组
	 * @return false:不为空;true:为空
	 */
	public static boolean isArrayEmpty(Object[] array){
		return array == null || array.length == 0;
	}

	/**
	 * 获取数组长度
	 * @param array 数组
	 * @return 数组长度
	 */
	public static int getArraySize(Object[] array){
		if(array == null) return 0;
		return array.length;
	}

	/**
	 * copy map中的所有键值对
	 * @param src 原map
	 * @param dst 目标map
	 */
	public static void copyMap(Map src, Map dst) {
		AppMethodBeat.i(7851);
		// Either map being null makes the copy a no-op.
		if (src == null || dst == null) {
			AppMethodBeat.o(7851);
			return;
		}
		Set set = src.entrySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Each key overwrites any existing entry in dst, and a null value is stored as an
			// empty string: src {a=null, b=1} puts a="" and b=1 into dst.
			dst.put(entry.getKey(), src.get(entry.getKey())!= null ? src.get(entry.getKey()) : "");
		}
		AppMethodBeat.o(7851);
	}

}
