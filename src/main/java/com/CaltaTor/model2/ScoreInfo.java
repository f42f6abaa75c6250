/*
 * Holds one course's score record as text. The exam, makeup and renovate score getters blank out
 * any value containing an ampersand and write "" back into the field. The name and study score are
 * returned unchanged.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

public class ScoreInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String exam_score;

	private String makeup_score;

	private String name;

	private String renovate_score;

	private String study_score;

	public String getExam_score() {
		// The field must have been set before this read, and the blanking is permanent for this
		// object.
		if(exam_score.contains("&")){
			exam_score = "";
		}
		return exam_score;
	}

	public String getMakeup_score() {
		if(makeup_score.contains("&")){
			makeup_score = "";
		}
		return makeup_score;
	}

	public String getName() {
		return name;
	}

	public String getRenovate_score() {
		if(renovate_score.contains("&")){
			renovate_score = "";
		}
		return renovate_score;
	}

	public String getStudy_score() {
		return study_score;
	}

	public void setExam_score(String exam_score) {
		this.exam_score = exam_score;
	}

	public void setMakeup_score(String makeup_score) {
		this.makeup_score = makeup_score;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRenovate_score(String renovate_score) {
		this.renovate_score = renovate_score;
	}

	public void setStudy_score(String study_score) {
		this.study_score = study_score;
	}

}
