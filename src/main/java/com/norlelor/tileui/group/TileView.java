package com.norlelor.tileui.group;

public class TileView {
}
