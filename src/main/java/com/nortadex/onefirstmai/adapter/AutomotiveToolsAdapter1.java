/*
 * Binds listing rows with a title, distance, main products, a promotion line, province and city, a
 * Glide-loaded level badge and a call button gated by level. The title comes from getTitle, or
 * from getCompany when mydescription is null, and in that case the promotion line is hidden. On
 * each click, classid and classid_jibie are parsed again. For class 1002, level 0 shows a
 * not-verified toast, levels 1 to 3 go to CallPhone, and other values do nothing. CallPhone dials
 * the row's tel and then reports through a new AutomotiveToolsActivtiy.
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

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AutomotiveToolsActivtiy;
import com.nortadex.onefirstmai.bean.AutomotiveToolsBeen1;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class AutomotiveToolsAdapter1 extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;

    /**
     * This list is replaced by the constructor argument; every read goes through it, so it must
     * not be null.
     */
    private List<AutomotiveToolsBeen1> list =new ArrayList<AutomotiveToolsBeen1>();

    public AutomotiveToolsAdapter1(Context context, List<AutomotiveToolsBeen1> list) {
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
        // New rows inflate item_at_list1 and cache their views in a ViewHolder; recycled rows
        // reuse it. That reuse is why the visibility of t4 is set in both branches below.
        if(convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_at_list1, null);
            holder.ll_qb= (LinearLayout) convertView.findViewById(R.id.ll_qb);
            holder.t1= (TextView) convertView.findViewById(R.id.t1);
            holder.t3= (TextView) convertView.findViewById(R.id.t3);
            holder.t4= (TextView) convertView.findViewById(R.id.t4);
            holder.t5= (TextView) convertView.findViewById(R.id.t5);
            holder.btn=(ImageView) convertView.findViewById(R.id.btn);
            holder.tv_juli=(TextView)convertView.findViewById(R.id.tv_juli);/*到手机距离*/
            holder.imgs=(ImageView) convertView.findViewById(R.id.imgs);/*黄v图标*/

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.t1.setText(list.get(position).getTitle());
        holder.tv_juli.setText(list.get(position).getJuli()+"米以内");/*多远距离*/
        if("3".equals(list.get(position).getIfpay())){
        }else if("19".equals(list.get(position).getIfpay())){
        }
        holder.t3.setText("主营："+list.get(position).getMain_pro());
        // A null mydescription means no promotion: t4 is hidden and the title switches to the
        // company name. Otherwise the title stays getTitle, and t4 is shown again on a recycled
        // row.
        if(list.get(position).getMydescription()==null){
            holder.t4.setVisibility(View.GONE);
            holder.t1.setText(list.get(position).getCompany());
        }else{
            holder.t4.setVisibility(View.VISIBLE);
        }
        // The text is set in both cases; while t4 is hidden it has no effect on screen.
        holder.t4.setText("推广："+list.get(position).getMydescription());
        holder.t5.setText(list.get(position).getProvince()+"    "+list.get(position).getCity());
        // ClassID,Class_jibie;第2级区别普通厂商0，认证厂商1，诚信厂商2，优质厂商3；
      // ClassID 技师1001，维修1002，收面包1006，
        String classid=list.get(position).getClassid();  String classid_jibie=list.get(position).getClassid_jibie();
        // parseInt throws NumberFormatException on a null, empty or non-numeric class id, which
        // stops this row from binding. Such a level counts as -1, no badge.
        int cid=Integer.parseInt(classid);
        int cjb=-1;
        try {
            cjb=Integer.parseInt(classid_jibie);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Clearing cancels the earlier Glide request on this recycled view. A badge loaded for an
        // earlier row then neither stays nor arrives late.
        Glide.clear(holder.imgs);
        switch(cid){
            case 1001:/*技师*/
                switch(cjb){
                }
                break;
            case 1002:/*维修*/
                switch(cjb){
                    case 1:/*认证用户*/
                        // Badges are loaded into the image through Glide here, not set as a
                        // background. Other classes and levels show no badge.
                        Glide.with(context).load(R.drawable.renzhng).into(holder.imgs);
                        break;
                    case 2:/*诚信用户*/
                        Glide.with(context).load(R.drawable.chenging).into(holder.imgs);
                        break;
                    case 3:/*优质用户*/
                        Glide.with(context).load(R.drawable.uing).into(holder.imgs);
                        break;
                }
                break;
            case 1006:/*收面包*/
                switch(cjb){
                }
                break;
        }
        holder.btn.setOnClickListener(new View.OnClickListener() {
            private Intent intent;
            @Override
            public void onClick(View v) {
                // The class and level are parsed again at click time from the entry at the
                // captured position, rather than reused from binding.
                String classid=list.get(position).getClassid();  String classid_jibie=list.get(position).getClassid_jibie();
                int cid=Integer.parseInt(classid);
                int cjb=-1;
                try {
                    cjb=Integer.parseInt(classid_jibie);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                switch(cid){
                    case 1001:/*技师*/
                        switch(cjb){
                        }
                        break;
                    case 1002:/*维修*/
                        // Class 1002 gates calling by level: 0 only warns with a toast, and 1 to 3
                        // dial through CallPhone. Any other level, including -1 from a failed
                        // parse, does nothing.
                        switch(cjb){
                            case 0:/*普通用户*/

                                ToolUtil.showToast(context,"该用户未认证！");
                                break;
                            case 1:/*认证用户*/
                                CallPhone(position);

                                break;
                            case 2:/*诚信用户*/
                                CallPhone(position);

                                break;
                            case 3:/*优质用户*/
                                CallPhone(position);


                                break;
                        }
                        break;
                    case 1006:/*收面包*/
                        switch(cjb){
                        }
                        break;
                }
            }
        });
        return convertView;
    }
    /**
     * Dials the row's tel with ACTION_CALL. If that throws, it shows a permission toast and
     * returns early, so nothing is reported for a failed call.
     */
    private void CallPhone(final int position) {/*打电话*/
        String tel= list.get(position).getTel();
        String id=list.get(position).getUserid();
        // province is used only by the promotion report below.
        String province=list.get(position).getProvince();
        try{
            Intent intent=new Intent(Intent.ACTION_CALL);//直接拨打电话
            Uri data=Uri.parse("tel:"+tel);//电话号码
            intent.setData(data);//设置数据
            context.startActivity(intent);//开启acitivity
        }catch (Exception e) {
            ToolUtil.showToast(context, "你已禁止该权限，请在设置中去开启该权限！");
            return;
        }
            AutomotiveToolsActivtiy activtiy=new AutomotiveToolsActivtiy();
        // Rows with a mydescription also post PostThTg with the user id, province and both member
        // values from SharedPreferencesUtils, before GetMessage is called.
        if(list.get(position).getMydescription()!=null) {
            activtiy.PostThTg(id, province, SharedPreferencesUtils.getMeMber(context), SharedPreferencesUtils.getMeMberId(context));
        }
        // Runs only when the call was started.
        activtiy.GetMessage(tel, id);
    }
    /**
     * Holds one row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        LinearLayout ll_qb;
        TextView t1,t3,t4,t5,tv_juli;
        ImageView btn,imgs;
    }
}
