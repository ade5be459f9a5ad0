/*
 * Binds company listings to rows showing the name, a distance in metres, main products, province
 * and city, a level badge and a call button. Tapping the button starts a direct ACTION_CALL to the
 * row's tel. It then calls GetMessage with the phone and user id on a new AutomotiveToolsActivtiy.
 * If anything in that block throws, a permission toast appears instead. The badge is chosen from
 * the row's classid and classid_jibie, both parsed to ints.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AutomotiveToolsActivtiy;
import com.nortadex.onefirstmai.bean.AutomotiveToolsBeen;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class AutomotiveToolsAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;

    /**
     * This list is replaced by the constructor argument, which every method reads, so it must not
     * be null.
     */
    private List<AutomotiveToolsBeen> list =new ArrayList<AutomotiveToolsBeen>();

    public AutomotiveToolsAdapter(Context context, List<AutomotiveToolsBeen> list) {
        this.context=context;
        this.list=list;
        this.inflater = LayoutInflater.from(context);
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
        // A new row inflates item_at_list and caches its views in a ViewHolder tag. Recycled rows
        // reuse that holder, so each view below is set again for the current position.
        if(convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_at_list, null);
            holder.ll_qb= (LinearLayout) convertView.findViewById(R.id.ll_qb);
            holder.t1= (TextView) convertView.findViewById(R.id.t1);
            holder.t3= (TextView) convertView.findViewById(R.id.t3);
            holder.t5= (TextView) convertView.findViewById(R.id.t5);
            holder.tv_juli=(TextView)convertView.findViewById(R.id.tv_ju);
            holder.btn=(ImageView) convertView.findViewById(R.id.btn);
            holder.imgs=(ImageView) convertView.findViewById(R.id.imgs);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.t1.setText(list.get(position).getCompany());
        // juli is shown as given, followed by the metre suffix; for example, 500 shows as 500 and
        // then the suffix text.
        holder.tv_juli.setText(list.get(position).getJuli()+"米以内");
        if("3".equals(list.get(position).getIfpay())){
        }else if("19".equals(list.get(position).getIfpay())){
        }
        holder.t3.setText("主营："+list.get(position).getMain_pro());
        // Province and city are separated by four spaces.
        holder.t5.setText(list.get(position).getProvince()+"    "+list.get(position).getCity());
        // The listener is replaced on each bind and captures this position, so the click dials the
        // entry shown in this row.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            private Intent intent;
            @Override
            public void onClick(View v) {
               String tel= list.get(position).getTel();
               String id=list.get(position).getUserid();
               try{
                   // ACTION_CALL needs the call permission, and a refusal throws into the catch
                   // below. GetMessage runs after startActivity, so it is skipped when dialing
                   // fails.
                   Intent intent=new Intent(Intent.ACTION_CALL);//直接拨打电话
                   Uri data=Uri.parse("tel:"+tel);//电话号码
                   intent.setData(data);//设置数据
                   context.startActivity(intent);//开启acitivity
                   AutomotiveToolsActivtiy activtiy=new AutomotiveToolsActivtiy();
                   activtiy.GetMessage(tel, id);

               }catch (Exception e) {
                   ToolUtil.showToast(context, "你已禁止该权限，请在设置中去开启该权限！");
               }
            }
        });
        // ClassID,Class_jibie;第2级区别普通厂商0，认证厂商1，诚信厂商2，优质厂商3；
      // ClassID 技师1001，维修1002，收面包1006，
        String classid=list.get(position).getClassid();  String classid_jibie=list.get(position).getClassid_jibie();
        // parseInt throws NumberFormatException on a null, empty or non-numeric class id, which
        // stops the whole row from binding. Such a level counts as -1, no badge.
        int cid=Integer.parseInt(classid);
        int cjb=-1;
        try {
            cjb=Integer.parseInt(classid_jibie);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only class 1002 with level 1 to 3 sets a badge background. Other classes and levels
        // leave imgs with no background.
        holder.imgs.setBackgroundResource(0);
        // The reset just above matters for recycled rows. Without it, a row that matches no case
        // would keep the badge of the row last bound to this view.
        switch(cid){
            case 1001:/*技师*/
                switch(cjb){
                }
                break;
            case 1002:/*维修*/
                switch(cjb){
                    case 1:/*认证用户*/

                        // Levels 1, 2 and 3 map to the renzhng, chenging and uing drawables in
                        // that order.
                        holder.imgs.setBackgroundResource(R.drawable.renzhng);
                        break;
                    case 2:/*诚信用户*/

                        holder.imgs.setBackgroundResource(R.drawable.chenging);
                        break;
                    case 3:/*优质用户*/

                        holder.imgs.setBackgroundResource(R.drawable.uing);
                        break;
                }
                break;
            case 1006:/*收面包*/
                switch(cjb){
                }
                break;
        }

        return convertView;
    }
    /**
     * Holds one row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout ll_qb;
        TextView t1,t3,t5,tv_juli;
        ImageView btn,imgs;
    }
}
