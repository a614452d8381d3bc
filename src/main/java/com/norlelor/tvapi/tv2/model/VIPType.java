package com.norlelor.tvapi.tv2.model;

public class VIPType {
}
