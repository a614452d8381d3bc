package com.norlelor.tclp;

public class ItemConfig {
}
