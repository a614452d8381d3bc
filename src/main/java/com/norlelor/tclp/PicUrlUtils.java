package com.norlelor.tclp;

public class PicUrlUtils {
}
