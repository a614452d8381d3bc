package com.norlelor.tclpserver.common.util;

public class ArrayChecks {
}
