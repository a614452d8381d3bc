/*
 * Converts between objects and JSON text with fastjson, and loads JSON from an app asset into a
 * given class. Each method catches any exception, prints or logs it, and returns null instead of
 * throwing, so callers must treat null as failure.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class JsonUtils {

    public static String toJSONString(JSONObject json){
        AppMethodBeat.i(1985);
        // A null object gives null here, whereas toJson gives an empty string for null input.
        if(json == null) {
            AppMethodBeat.o(1985);
            return null;
        }
        try {
            String jsonString = json.toJSONString();
            AppMethodBeat.o(1985);
            return jsonString;
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(1985);
            return null;
        }
    }
	
	
	/**
	 * 生成Json 字符串
	 * @param object
	 * @return 生成的JSON	String
	 */
	public static <T> String toJson(T object){
		AppMethodBeat.i(1996);
		// Null input yields "" rather than null, so null from this method means only that
		// serialization threw.
		if (object == null) {
			AppMethodBeat.o(1996);
			return "";
		}
		String jsonString = null;
		try {
			jsonString = JSON.toJSONString(object);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			AppMethodBeat.o(1996);
			return null;
		}
		AppMethodBeat.o(1996);
		return jsonString;
	}

	
	/**
	 * 通过字符串 {@link String} 获取 {@link Object}
	 * @param jsonString 需要解析的字符串 {@link String}
	 * @return Object
	 */
	public static <T> T parseData(String jsonString ,Class<T> clazz){
		AppMethodBeat.i(2006);
		T clazzObj = null;
		try {
			// Any parse error, such as malformed text or a type mismatch with clazz, is printed
			// and turned into a null result.
			clazzObj = JSON.parseObject(jsonString, clazz);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			AppMethodBeat.o(2006);
			return null;
		}
		AppMethodBeat.o(2006);
		return clazzObj;
	}
	
	/**
	 * 通过字符串 {@link String} 获取 {@link List<Object} 的集合
	 * @param jsonString 需要解析的字符串 {@link String}
	 * @return List<Object> 的一个集合
	 */
	public static <T> List<T> parseArrayData(String jsonString ,Class<T> clazz) {
		AppMethodBeat.i(2015);
		List<T> list = null;
		try {
			// The text must be a JSON array whose elements map to clazz; any failure yields null
			// rather than a partial list.
			list = JSON.parseArray(jsonString, clazz);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			AppMethodBeat.o(2015);
			return null;
		}
		AppMethodBeat.o(2015);
		return list;
	}

	/**
	 * 通过路径获取assert下的json 
	 * 
	 * @param filePath 文件路径
	 * @param clazz 返回的类
	 * @param context 上下文
	 * @return 返回的对象
	 */
	public static <T> T parseAssertData(String filePath ,Class<T> clazz ,Context context) {
		AppMethodBeat.i(2026);
		InputStream in = null;
		Reader reader = null;
		BufferedReader br = null;
		T resultObj = null;
		try {
			in = context.getResources().getAssets().open(filePath);
			reader = new InputStreamReader(in);
			br = new BufferedReader(reader);
			String line = "";
			StringBuffer content = new StringBuffer();
			// readLine strips line terminators and nothing is appended back, so the parsed text is
			// the asset's lines joined end to end.
			while ((line = br.readLine()) != null) {
				content.append(line);
			}
			resultObj = JSON.parseObject(content.toString(), clazz);
		} catch (Exception e) {
			// A missing asset, a read error or a parse error all land here, leaving resultObj
			// null.
			LogUtils.e("JsonUtils", "parseAssertData: ", e);
		} finally {
			try {
				if(br != null) br.close();
				if(reader != null) reader.close();
				if(in != null) in.close();
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
			// Sitting in finally, the closing call runs whether parsing succeeded or failed.
			AppMethodBeat.o(2026);
		}
		return resultObj;
	}
}
