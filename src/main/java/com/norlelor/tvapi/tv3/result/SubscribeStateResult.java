package com.norlelor.tvapi.tv3.result;

public class SubscribeStateResult {
}
