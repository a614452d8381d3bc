package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;

public class CheckAccountVipResult extends ApiResult {
}
