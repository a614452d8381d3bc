package com.norlelor.tileui.style;

public class StyleFile {
}
