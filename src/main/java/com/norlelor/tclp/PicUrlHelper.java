package com.norlelor.tclp;

public class PicUrlHelper {
}
