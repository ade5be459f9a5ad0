/*
 * Binds order records to rows with time, total, unit price, quantity, product name, picture, a
 * status label and an action button. Status codes from getD_zhuangtai map to fixed labels, and
 * code "0" also relabels the button. Each row's button, whatever the status, opens
 * SubmitOrderNumberActivity with the order's fields packed as extras. Rows are recycled through a
 * holder kept in the view's tag, which also remembers the button's inflated text.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;
import com.nortadex.onefirstmai.bean.OrderMessageListBean;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    List<OrderMessageListBean> list=new ArrayList<>();
    public  OrderMessageAdapter(Context context, List<OrderMessageListBean> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_order_list,null);
            holder.order_time=(TextView)convertView.findViewById(R.id.order_time);
            holder.order_money=(TextView)convertView.findViewById(R.id.order_money);
            holder.order_name=(TextView)convertView.findViewById(R.id.order_name);
            holder.order_price=(TextView)convertView.findViewById(R.id.order_price);
            holder.order_number=(TextView)convertView.findViewById(R.id.order_number);
            holder.order_state=(TextView)convertView.findViewById(R.id.order_state);
            holder.order_btn=(TextView)convertView.findViewById(R.id.order_btn);
            holder.order_image=(ImageView)convertView.findViewById(R.id.order_image);
            // The layout's button text is captured once per inflated row so every later bind can
            // restore it before the status check.
            holder.order_btn_text=holder.order_btn.getText();
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        holder.order_time.setText(list.get(position).getD_addtime());
        // The total and unit price get the yuan sign and the quantity a label in front; the values
        // are shown exactly as the getters return them.
        holder.order_money.setText("￥"+list.get(position).getD_zongjia());
        holder.order_name.setText(list.get(position).getPro_name());
        holder.order_price.setText("￥"+list.get(position).getD_danjia());
        holder.order_number.setText("数量   "+list.get(position).getD_shuliang());
        // This reset must come first because only status "0" writes the button text; without it, a
        // recycled row that last showed an unpaid order would keep that label.
        holder.order_btn.setText(holder.order_btn_text);
        // getD_zhuangtai must be non-null or equals throws. The handled codes are "-1" and "0"
        // through "7"; any other value leaves order_state untouched, so a recycled row keeps the
        // previous order's status text.
        if(list.get(position).getD_zhuangtai().equals("0")){
            holder.order_state.setText("待支付");
            holder.order_btn.setText("去支付");
        }else   if(list.get(position).getD_zhuangtai().equals("-1")){
            holder.order_state.setText("交易关闭");
        }else  if(list.get(position).getD_zhuangtai().equals("1")){
            holder.order_state.setText("交易完成");
        }else  if(list.get(position).getD_zhuangtai().equals("2")){
            holder.order_state.setText("已付款");
        }else  if(list.get(position).getD_zhuangtai().equals("3")){
            holder.order_state.setText("已发货");
        }else  if(list.get(position).getD_zhuangtai().equals("4")){
            holder.order_state.setText("退款中");
        }else  if(list.get(position).getD_zhuangtai().equals("5")){
            holder.order_state.setText("已撤销");
        }else  if(list.get(position).getD_zhuangtai().equals("6")){
            holder.order_state.setText("支付失败");
        }else  if(list.get(position).getD_zhuangtai().equals("7")){
            holder.order_state.setText("已退货");
        }
        Glide.with(context).load(list.get(position).getPic()).centerCrop().placeholder(0).crossFade().into(holder.order_image);
        // Replaced on every bind so the captured position matches the row now shown. A click shows
        // the order number in a toast, then starts SubmitOrderNumberActivity with a "Tag" extra,
        // the order number, product name, quantity, total, unit price, picture, getMyid as
        // "pro_id", getUserid and a fixed "yunfei" of "000".
        holder.order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtil.showToast(context,list.get(position).getD_no());
                Intent intent=new Intent();
                intent.setClass(context,SubmitOrderNumberActivity.class);
                intent.putExtra("Tag", "订单");
                intent.putExtra("order",list.get(position).getD_no());
                intent.putExtra("title",list.get(position).getPro_name());
                intent.putExtra("shuliang",list.get(position).getD_shuliang());
                intent.putExtra("zongjia",list.get(position).getD_zongjia());
                intent.putExtra("feiyong",list.get(position).getD_danjia());
                intent.putExtra("pic",list.get(position).getPic());
                intent.putExtra("pro_id",list.get(position).getMyid());
                intent.putExtra("yunfei","000");
                intent.putExtra("userid",list.get(position).getUserid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        TextView  order_name,order_number,order_price,order_state,order_time,order_money,order_btn;
        ImageView order_image;
        /**
         * Button text as inflated from the layout, kept per row so getView can restore it on each
         * bind.
         */
        CharSequence order_btn_text;
    }
}
