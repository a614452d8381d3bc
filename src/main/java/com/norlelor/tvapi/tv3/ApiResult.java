package com.norlelor.tvapi.tv3;

import java.io.Serializable;

/** Common envelope of the content API answers: "code" ("A00000" or "0" on success) and "msg". */
public class ApiResult implements Serializable {
    public String code = "";
    public String msg = "";

    public boolean isSuccess() {
        return "A00000".equals(code) || "0".equals(code) || "N000000".equals(code);
    }
}
