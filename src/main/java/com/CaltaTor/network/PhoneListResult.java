/*
 * Response type for phone-list requests: ApiResponse status fields plus usedPhones_l, a list of
 * ContactInfo that stays null until parsing or the setter fills it.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.ContactInfo;

import java.io.Serializable;
import java.util.List;

public class PhoneListResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<ContactInfo> usedPhones_l;

    public PhoneListResult() {

    }

    public List<ContactInfo> getUsedPhones_l() {
        return usedPhones_l;
    }

    public void setUsedPhones_l(List<ContactInfo> usedPhones) {
        this.usedPhones_l = usedPhones;
    }
}
