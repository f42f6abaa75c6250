/*
 * Response type for score requests: ApiResponse status fields plus a private score_l list of
 * ScoreInfo, reached only through its getter and setter and null until set.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.ScoreInfo;

import java.io.Serializable;
import java.util.List;

public class ScoreResult extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ScoreInfo> score_l;

    public ScoreResult() {

    }

    public List<ScoreInfo> getScore_l() {
        return score_l;
    }

    public void setScore_l(List<ScoreInfo> score) {
        this.score_l = score;
    }
}
