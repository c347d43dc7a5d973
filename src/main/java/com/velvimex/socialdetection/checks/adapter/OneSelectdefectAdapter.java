/*
 * Lists the answers to one defect question as single-choice cells, where a checked value of 1
 * marks the chosen answer. A click on an enabled cell first runs selectAnswer, which clears every
 * answer and checks the clicked one. It then reports the position to the registered
 * OnGridItemClickListener and redraws the list, so the listener already sees the updated checked
 * values. Each cell also shows or hides an icon from the answer's needPhoto count. Clicks are
 * ignored until a listener is set.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class OneSelectdefectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answers;
    private boolean enabled = true;//是否可点击

    public OneSelectdefectAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean> answers, boolean enabled) {
        this.context = context;
        this.answers = answers;
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells, so the grid never asks getView or getItem for a position.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.defect_item_answer_item_layout, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);
            holder.iconView = (ImageView) convertView.findViewById(R.id.use_nature_grid_item_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The chosen state comes from the bean, so after selectAnswer exactly one cell draws
        // highlighted.
        if (answers.get(position).getChecked() == 1) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.cloudcheck_yellow));
            holder.layout.setBackgroundResource(R.drawable.bg_grey_round_angle_indefect_select);
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_1A1A1A));
            holder.layout.setBackgroundResource(R.drawable.bg_grey_round_angle_in_defectitem_one_unselect);
        }
        holder.textView.setText( answers.get(position).getAnswerDesc());
        // Any needPhoto above 0 hides the icon, for example 2 gives GONE, while 0 or a negative
        // count shows it. Both branches set visibility because recycled cells keep the previous
        // answer's state.
        if (answers.get(position).getNeedPhoto()>0){
            holder.iconView.setVisibility(View.GONE);
        }else{
            holder.iconView.setVisibility(View.VISIBLE);
        }
        if (!enabled) {
            holder.layout.setEnabled(false);
        } else {
            holder.layout.setEnabled(true);
            // A new listener per bind captures the current position for recycled cells.
            holder.layout.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView textView;
        RelativeLayout layout;
        ImageView iconView;
    }

    /**
     * Clears every answer, then checks one. Starting from checked values [1,0,0], selectAnswer(2)
     * leaves [0,0,1]. The beans belong to the caller's list, so the change is visible outside the
     * adapter. An out-of-range position throws only after all answers have already been cleared.
     */
    public void selectAnswer(int answerPosition){
        for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answer:answers){
            answer.setChecked(0);
        }
        answers.get(answerPosition).setChecked(1);

    }


    private OnGridItemClickListener itemClickListener;

    public void setOnItemClickListener(OnGridItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 点击监听
     */
    public interface OnGridItemClickListener {
        void onItemClick(View view, int position);
    }

    private class OnClickListener implements View.OnClickListener {
        int position;

        private OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            {
                if (itemClickListener != null) {
                    // Selecting before the callback lets the listener read the new checked values.
                    // Redrawing after it also picks up anything the listener changed in the beans.
                    selectAnswer(position);
                    itemClickListener.onItemClick(view, position);
                    notifyDataSetChanged();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
