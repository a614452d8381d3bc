package com.norlelor.tvapi.tv3.result.model;

public class SuggestModel {
}
