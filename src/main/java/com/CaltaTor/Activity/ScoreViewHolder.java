/*
 * View holder for one row of the score list. The constructor looks up the five TextViews once from
 * the inflated row, and bind then fills them from a ScoreInfo, so a recycled row is refilled
 * without another findViewById.
 */
package com.CaltaTor.Activity;

import android.view.View;
import android.widget.TextView;

import com.CaltaTor.model2.ScoreInfo;

/**
 * Holds the five text views of one score row so that bind only sets text.
 */
class ScoreViewHolder {

    /**
     * The owning adapter; bind does not read it.
     */
    final ScoreAdapter adapter;

    public TextView kemuView;
    public TextView xuefengView;
    public TextView examView;
    public TextView makeupExamView;
    public TextView renovateExamView;

    public ScoreViewHolder(ScoreAdapter adapter, View view) {
        this.adapter = adapter;
        // Each lookup assumes the row layout has this id; a missing id leaves that field null, and
        // bind then throws a NullPointerException on it.
        kemuView = (TextView)view.findViewById(R.id.txt_kemu);
        xuefengView = (TextView)view.findViewById(R.id.txt_xuefeng);
        examView = (TextView)view.findViewById(R.id.txt_exam);
        makeupExamView = (TextView)view.findViewById(R.id.makeup_exam);
        renovateExamView = (TextView)view.findViewById(R.id.renovate_exam);
    }

    /**
     * Labels are prefixed here; if a getter returns null, string concatenation shows it as "null".
     */
    public void bind(ScoreInfo score) {
        // The name is set as it is; only the other four values get a label prefix.
        kemuView.setText(score.getName());
        xuefengView.setText("学分：" + score.getStudy_score());
        examView.setText("考试成绩：" + score.getExam_score());
        makeupExamView.setText("补考成绩：" + score.getMakeup_score());
        renovateExamView.setText("重考成绩：" + score.getRenovate_score());
    }

}
