package com.norlelor.tclp;

public class ImageUrlUtils {
}
