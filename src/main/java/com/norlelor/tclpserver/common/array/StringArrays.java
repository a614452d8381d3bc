package com.norlelor.tclpserver.common.array;

public class StringArrays {
}
