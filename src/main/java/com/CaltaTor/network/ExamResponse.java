/*
 * ApiResponse extended with exam_l, a list of ExamInfo entries that no code here sets.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.ExamInfo;

import java.io.Serializable;
import java.util.List;

public class ExamResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExamInfo> exam_l;

    public ExamResponse() {

    }

    public List<ExamInfo> getExam_l() {
        return exam_l;
    }
}
