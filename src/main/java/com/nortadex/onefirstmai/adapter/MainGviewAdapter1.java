/*
 * Supplies a fixed grid of eight cells, each pairing a drawable resource with a text label, to an
 * AdapterView. The constructor fills two parallel lists in the same order, so index i of icon and
 * index i of iconName describe the same cell. getView recycles cells through a holder stored in
 * the view's tag and binds both lists at the given position.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;

import java.util.ArrayList;
import java.util.List;

public class MainGviewAdapter1 extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Field initializers, including the null assignments declared below, run before this body, so
     * the lists built here are the ones the adapter keeps.
     */
    public MainGviewAdapter1(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        icon = new ArrayList<>();
        icon.add(R.drawable.found);
        icon.add(R.drawable.shigu);
        icon.add(R.drawable.zhao);
        icon.add(R.drawable.ershou);
        icon.add(R.drawable.xiaoche);
        icon.add(R.drawable.danxiang);
        icon.add(R.drawable.qibao);
        icon.add(R.drawable.qiche);
        iconName = new ArrayList<>();
        iconName.add("发布求购");
        iconName.add("活动广场");
        iconName.add("在线招聘");
        iconName.add("在线批发");
        iconName.add("小车导航");
        iconName.add("单项配件");
        iconName.add("汽保工具");
        iconName.add("汽车用品");

    }

    /**
     * Position-aligned with iconName; getCount reads only this list, so iconName must be at least
     * as long or getView fails at the last positions.
     */
    private List<Integer> icon = null;
    private List<String> iconName = null;

    @Override
    public int getCount() {
        return icon.size();
    }

    @Override
    public Object getItem(int position) {
        return icon.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = null;
        // A new cell is inflated without a parent only when no recycled view is offered; the
        // holder tag lets later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.text = (TextView) convertView.findViewById(R.id.text);
            mViewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Glide loads the resource id into the image and shows nullimg while it resolves; this
        // runs on every bind, so a recycled cell never keeps an earlier icon.
        Glide.with(context).load(icon.get(position)).placeholder(R.drawable.nullimg).into(mViewHolder.image);
        mViewHolder.text.setText(iconName.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView text;
        public ImageView image;
    }
}
