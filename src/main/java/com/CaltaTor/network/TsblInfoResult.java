/*
 * Response type carrying a list of TsblInfo in tsblInfos_l beside the ApiResponse status fields;
 * the list stays null until parsing or the setter fills it.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.TsblInfo;

import java.io.Serializable;
import java.util.List;

public class TsblInfoResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<TsblInfo> tsblInfos_l;

    public TsblInfoResult() {

    }

    public List<TsblInfo> getTsblInfos_l() {
        return tsblInfos_l;
    }

    public void setTsblInfos_l(List<TsblInfo> tsblInfos) {
        this.tsblInfos_l = tsblInfos;
    }
}
