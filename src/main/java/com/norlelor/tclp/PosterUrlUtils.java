package com.norlelor.tclp;

public class PosterUrlUtils {
}
