package com.norlelor.video.albumlist4.widget;

public class RecyclerView {
}
