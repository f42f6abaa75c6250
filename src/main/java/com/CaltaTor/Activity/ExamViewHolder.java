/*
 * Holds the five TextViews of one exam row so the row can be refilled from an ExamInfo without
 * looking the views up again. The constructor finds each view once by id. bind then writes the
 * exam's subject, student name, time, place and seat into them, putting a fixed Chinese label
 * before the last three.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.TextView;

import com.CaltaTor.model2.ExamInfo;

class ExamViewHolder {

    public TextView subjectView;
    public TextView stuNameView;
    public TextView timeView;
    public TextView placeView;
    public TextView seatView;
    
    final ExamTimeAdapter adapter;
	
	public ExamViewHolder(ExamTimeAdapter adapter, View view) {
		this.adapter = adapter;
        subjectView = (TextView) view.findViewById(R.id.txt_kemu);
        stuNameView = (TextView) view.findViewById(R.id.txt_stuName);
        timeView = (TextView) view.findViewById(R.id.txt_time);
        placeView = (TextView) view.findViewById(R.id.exam_place);
        seatView = (TextView) view.findViewById(R.id.seat_number);
    }
    	
	/**
	 * Every field of the row is overwritten, so a reused view keeps no text from the exam it
	 * showed before.
	 */
	public void bind(ExamInfo examinfo){
	        subjectView.setText(examinfo.getName());
	        stuNameView.setText(examinfo.getStu_name());
	        timeView.setText("考试时间："+examinfo.getExam_time());
	        placeView.setText("考试地点："+examinfo.getExam_place());
	        seatView.setText("座位号："+examinfo.getSeat_number());
    }
	
	
}
