package com.norlelor.tileui.style;

public class Style {
}
