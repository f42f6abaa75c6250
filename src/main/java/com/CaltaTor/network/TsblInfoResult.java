package com.CaltaTor.network;

import com.CaltaTor.model2.WidgetConfig;

import java.io.Serializable;
import java.util.List;

public class TsblInfoResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<WidgetConfig> tsblInfos_l;

    public TsblInfoResult() {

    }

    public List<WidgetConfig> getTsblInfos_l() {
        return tsblInfos_l;
    }

    public void setTsblInfos_l(List<WidgetConfig> tsblInfos) {
        this.tsblInfos_l = tsblInfos;
    }
}
