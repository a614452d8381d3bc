package com.norlelor.tclp;

public class ItemBuildContext {
}
