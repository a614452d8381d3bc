package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * @ingroup JAPIModule
 * @brief 用于定义提交HttpForm数据构建过程中的参数名（HashMap<String,String>的key值）
 */
public class JAPIFormDataParameter {
    /**
     * @brief 用于定义Form数据的名称
     */
    public static final String FORMDATA_NAME = "name";
    /**
     * @brief 用于定义Form数据所要传输的文件名
     */
    public static final String FORMDATA_FILENAME = "filename";
    /**
     * @brief 用于定义Form数据的头数据，具体的key名称存在JAPIFormDataHeaderParameter类中
     */
    public static final String FORMDATA_HEADER = "header";
    /**
     * @brief 用于定义Form数据所要传输的内容
     */
    public static final String FORMDATA_CONTENT = "content";
    /**
     * @brief 用于定义Form数据是否需要GZip压缩
     */
    public static final String FORMDATA_NEEDGZIP = "needGZip";
    /**
     * @brief 用于定义数据是否需要读写回调，只有文件类需要必传，数据类选填，不填默认取值为"NO",不为"NO"时需要定义JAPIFormDataInfoReadWriteCallback接口或者继承JAPIFormDataInfoReadWriteCallback的子类
     */
    public static final String FORMDATA_NEEDREADCALLBAK = "needReadCallback";
}
