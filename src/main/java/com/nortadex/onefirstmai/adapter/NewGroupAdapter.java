/*
 * Lists friends with a name, an avatar and a checkbox, and records which rows are ticked. Ticks
 * are stored in the static map, keyed by list position with the friend's getFrommember value, and
 * mirrored into each bean through setIschack. getView reads the map to restore a row's checkbox
 * when the row is recycled. Because the map is static, its contents are shared by every instance
 * of this adapter and persist until entries are removed.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.lidroid.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewGroupAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    List<FriendMessageBean> list=new ArrayList<>();
    private boolean[] isCheckedArray;
    private HttpUtils mHttpUtils = new HttpUtils();
    /**
     * Keys are adapter positions, not friend ids, so replacing or reordering the list leaves
     * existing entries attached to whichever friends now sit at those positions.
     */
    public static HashMap<Integer,String> map = new HashMap<Integer,String>();

    public NewGroupAdapter(Context context, List<FriendMessageBean> list){
        this.context=context;
        this.list=list;
        isCheckedArray=new boolean[list.size()];
        inflater= LayoutInflater.from(context);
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
    public View getView(final int position,View convertView,ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_new_agree_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.text);
            holder.im_head=(ImageView)convertView.findViewById(R.id.image_head);
            holder.select_all=((CheckBox) convertView.findViewById(R.id.select_all));
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).getNicheng());
        // The tick comes from the map, not from the bean, so a recycled row shows the state of the
        // position it now displays.
        holder.select_all.setChecked(map.containsKey(position));
        final ViewHolder holder1 = holder;
        // A new listener replaces the old one on each bind and captures this position. By the time
        // onClick runs the checkbox has already toggled, so isChecked gives the new state: ticking
        // adds or overwrites the map entry, unticking removes it.
        holder.select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(holder1.select_all.isChecked()){
                    list.get(position).setIschack(true);
                    map.put(position,list.get(position).getFrommember());
                    Log.i("map++",map.toString());
                }else{
                    ToolUtil.showToast(context,"ssssssssssssss");
                    list.get(position).setIschack(false);
                    map.remove(position);
                    Log.i("map__",map.toString());
                }
            }
        });


        Glide.with(context).load(list.get(position).getFace()).centerCrop().placeholder(0).crossFade().into(holder.im_head);
        return convertView;
    }
    class ViewHolder{
        TextView name;
        ImageView im_head;
        CheckBox select_all;
    }

}
