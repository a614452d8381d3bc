package com.norlelor.sdk.player;

/**
 * 开屏广告后置展示
 */
public class AdditionLaunchItem {

    /**
     * 创意样式:图片
     */
    public static int RENDER_TYPE_IMAGE = 1;
    /**
     * 创意样式:Gif
     */
    public static int RENDER_TYPE_GIF = 2;
    /**
     * 创意样式:H5
     */
    public static int RENDER_TYPE_HTML = 3;

    /**
     * 创意时长
     */
    public int actDuration;
    /**
     * 展示时长
     */
    public int duration;
    /**
     * 创意样式, RENDER_TYPE_IMAGE -> 图片; RENDER_TYPE_GIF -> gif; RENDER_TYPE_HTML -> H5
     */
    public int renderType;
    /**
     * 可否关闭
     */
    public int closable;
    /**
     * 透明度
     */
    public double transparency;
    /**
     * 创意素材原始宽度
     */
    public int width;
    /**
     * 创意素材原始高度
     */
    public int height;
    /**
     * 创意素材最大相对全屏区域宽度占比
     */
    public float maxWidthScale;
    /**
     * 创意素材最大相对全屏区域高度占比
     */
    public float maxHeightScale;
    /**
     * These scales are floats, while AdItem keeps its matching scales as doubles. renderType in
     * this class follows the RENDER_TYPE constants above, not AdTypes.AdRenderType.
     */
    public float xScale;
    public float yScale;
    /**
     * 创意url
     */
    public String url;
}
