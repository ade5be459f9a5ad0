/*
 * Binds receipt addresses to rows that show the consignee, the full address, the phone number and
 * a checkbox for the default address. Each row's edit area opens AddReceiptAddressActivity with
 * the row's fields as extras. The checkbox sends that address id, with the member id from
 * SharedPreferencesUtils, through MyAddressActivity.PostMoRen. The constructor keeps the caller's
 * list itself, so changes to that list appear after notifyDataSetChanged.
 */
package com.nortadex.onefirstmai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AddReceiptAddressActivity;
import com.nortadex.onefirstmai.activity.myactivity.MyAddressActivity;
import com.nortadex.onefirstmai.bean.AllAddresslistBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.web.VolleyQuery;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * The empty list here is replaced by the constructor argument, and every method reads that
     * argument, so it must not be null.
     */
    List<AllAddresslistBeen> list =new ArrayList<AllAddresslistBeen>();
RequestQueue queue;
    public AddressListAdapter(Context context, List<AllAddresslistBeen> addlist) {
        this.context=context;
        list=addlist;
        this.inflater = LayoutInflater.from(context);
        queue= VolleyQuery.getQueue(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates item_myaddresslist and caches its views in a ViewHolder tag. A
        // recycled row reuses that holder, so every field below is set again for the current
        // position.
        if (convertView == null) {
            holder= new ViewHolder();
            convertView = inflater.inflate(R.layout.item_myaddresslist, null);
            holder.tv_consignee_name = (TextView)convertView.findViewById(R.id.tv_consignee_name);
            holder.tv_consignee_address = (TextView) convertView.findViewById(R.id.tv_show_address);
            holder.tv_address_item_tel=(TextView)convertView.findViewById(R.id.tv_address_item_tel);
            holder.ll_address_edit=(LinearLayout)convertView.findViewById(R.id.manage_address_item_layout_upd);//编辑地址
            holder.cb_moren=(CheckBox)convertView.findViewById(R.id.address_item_chechbox_default);//设为默认地址
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //上面加载完之后开始填充信息
        holder.tv_consignee_name.setText(list.get(position).getShouhuoren());
        // Province, city and street are joined with no separator after the fixed label. For
        // example, province P, city C and address 12 Road give PC12 Road.
        holder.tv_consignee_address.setText("收货地址："+list.get(position).getSheng()+list.get(position).getShi()+list.get(position).getAddress());
        holder.tv_address_item_tel.setText(list.get(position).getShouji());
        // Only the exact string "1" checks the box; null or any other value unchecks it. This also
        // clears a check left over from a recycled row.
        if("1".equals(list.get(position).getMoren()))
        {
            holder.cb_moren.setChecked(true);
        }else{
            holder.cb_moren.setChecked(false);
        }
        // A new listener is attached on every bind and replaces the one from the view's earlier
        // position. The captured final position decides which entry the click reads.
        holder.ll_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtil.showToast(context,list.get(position).getShouhuoren());
                Intent intent= new Intent();
                intent.setClass(context,AddReceiptAddressActivity.class);
                intent.putExtra("type","xiugai");
                intent.putExtra("myid",list.get(position).getMyid());
                intent.putExtra("name",list.get(position).getShouhuoren());
                intent.putExtra("tel",list.get(position).getShouji());
                // The extras carry the row's id, contact fields and region. shengshi is province
                // and city joined without a separator, while shengid and shiid go as separate
                // values.
                intent.putExtra("shengshi",list.get(position).getSheng()+ list.get(position).getShi());
                intent.putExtra("xxdz",list.get(position).getAddress());
                intent.putExtra("zipcode",list.get(position).getYoubian());
                intent.putExtra("shengid", list.get(position).getShengid());
                intent.putExtra("shiid", list.get(position).getShiid());
                ((Activity)context).startActivity(intent);

            }
        });
        holder.cb_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler only sends the request; it does not change the row's moren value.
                // The next bind therefore still sets the box from the list entry.
                String addrids= list.get(position).getMyid();/*获取收货地址id*/
                ToolUtil.showToast(context,addrids);
                MyAddressActivity ma=new MyAddressActivity();
                ma.PostMoRen(addrids, SharedPreferencesUtils.getMeMberId(context));/*设为默认地址*/
            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView tv_consignee_name;
        TextView tv_consignee_address;
        TextView tv_address_item_tel;
        LinearLayout ll_address_edit;
        CheckBox cb_moren;
    }
}
