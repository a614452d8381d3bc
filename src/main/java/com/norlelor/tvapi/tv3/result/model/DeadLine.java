package com.norlelor.tvapi.tv3.result.model;

public class DeadLine {
    public String t;
    public String date;
}
