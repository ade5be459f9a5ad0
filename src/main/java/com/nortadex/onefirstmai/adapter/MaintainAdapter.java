/*
 * Lists repair records. getView inflates item_maintain once per recycled row, keeps four TextViews
 * in a tagged ViewHolder, and fills them from the bean. It joins brand with model, and name with
 * phone, using a single space.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.MaintainListBean;

import java.util.List;

/**
 * 维修记录列表：车牌、车型、车主、维修日期
 */
public class MaintainAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so count and items always read the caller's current list.
     */
    private List<MaintainListBean> list;

    public MaintainAdapter(Context context, List<MaintainListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflation and findViewById happen only for a new row; recycled rows go straight to
            // binding.
            convertView = inflater.inflate(R.layout.item_maintain, null);
            holder = new ViewHolder();
            holder.tv_chepai = (TextView) convertView.findViewById(R.id.tv_chepai);
            holder.tv_chexing = (TextView) convertView.findViewById(R.id.tv_chexing);
            holder.tv_xingming = (TextView) convertView.findViewById(R.id.tv_xingming);
            holder.tv_weixiudate = (TextView) convertView.findViewById(R.id.tv_weixiudate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaintainListBean bean = list.get(position);
        holder.tv_chepai.setText(bean.getChepai());
        // Java string concatenation turns a null field into "null", so a missing brand with model
        // "A6" shows "null A6".
        holder.tv_chexing.setText(bean.getPinpai() + " " + bean.getChexing());
        // Name and phone share one line: name "N" and phone "P" show as "N P".
        holder.tv_xingming.setText(bean.getXingming() + " " + bean.getPhone());
        // The repair date is shown as stored, with no parsing.
        holder.tv_weixiudate.setText(bean.getWeixiudate());
        return convertView;
    }

    class ViewHolder {
        TextView tv_chepai;
        TextView tv_chexing;
        TextView tv_xingming;
        TextView tv_weixiudate;
    }
}
