package com.norlelor.tileui.utils;

public class ResUtils {
}
