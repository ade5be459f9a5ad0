/*
 * Binds a list of bank card records to rows showing the bank name, a masked card number, a logo
 * loaded through GlideImgManager and a background colour chosen by bank name. Rows are recycled
 * through a holder kept in the view's tag. On first inflation the holder also keeps the layout's
 * original background, so a row tinted on an earlier bind can be put back. The constructor stores
 * the caller's list reference, so changes to it appear once the owner calls notifyDataSetChanged.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.SelectBackCardListBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class MyBackCardListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    List<SelectBackCardListBeen> list=new ArrayList<>();


    public  MyBackCardListAdapter(Context context, List<SelectBackCardListBeen> list){
        this.context=context;
        this.list=list;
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
    public View getView(int position,View convertView,ViewGroup parent) {
        ViewHolder  holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_mybankcard,null);
            holder.im_bankcard_logo=(ImageView)convertView.findViewById(R.id.im_bankcard_logo);
            holder.tv_mycard_bankname=(TextView)convertView.findViewById(R.id.tv_mycard_bankname);
            holder.tv_mycard_banktype=(TextView)convertView.findViewById(R.id.tv_mycard_banktype);
            holder.tv_mycard_number=(TextView)convertView.findViewById(R.id.tv_mycard_number);
            holder.ll_back=(LinearLayout)convertView.findViewById(R.id.ll_back);
            // The ConstantState is kept rather than the Drawable, so each bind can build a fresh
            // drawable instead of sharing one instance across rows; a layout with no background
            // stores null.
            Drawable back=holder.ll_back.getBackground();
            holder.backState=back==null?null:back.getConstantState();
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        String backname=list.get(position).getYinhang();
        holder.tv_mycard_bankname.setText(backname);
        // Keeps only the last four characters, e.g. "123456789012" gives "9012", shown after three
        // masked groups; getZimu must hold at least four characters or substring throws.
        String result=list.get(position).getZimu().substring(list.get(position).getZimu().length()-4,list.get(position).getZimu().length());
        holder.tv_mycard_number.setText("**** **** **** "+result);
        // Called on every bind with this card's logo so a recycled row never keeps the previous
        // card's image.
        GlideImgManager.loadCircleImage(context,list.get(position).getLogo(),holder.im_bankcard_logo);
        // Colours match exact bank names in three groups: red, blue and green. A name in none of
        // them gets the background the row's layout had when it was first inflated.
        if("中国银行".equals(backname)||"中国工商银行".equals(backname)||"招商银行".equals(backname)||"中信银行".equals(backname)||"广发银行".equals(backname)||"华夏银行".equals(backname)||"平安银行".equals(backname)||"北京银行".equals(backname)){
            holder.ll_back.setBackgroundColor(Color.parseColor("#c55154"));
        }else if("中国建设银行".equals(backname)||"中国交通银行".equals(backname)||"浦发银行".equals(backname)||"兴业银行".equals(backname)){
            holder.ll_back.setBackgroundColor(Color.parseColor("#1765a3"));
        }else if("中国邮政储蓄银行".equals(backname)||"中国民生银行".equals(backname)||"中国农业银行".equals(backname)){
            holder.ll_back.setBackgroundColor(Color.parseColor("#0c9e53"));
        }else {
            // setBackgroundColor on an earlier bind replaced the row's background, so without this
            // branch a recycled row would keep another bank's colour. newDrawable gives this row
            // its own copy of the inflated background, and a null state clears it.
            holder.ll_back.setBackgroundDrawable(holder.backState==null?null:holder.backState.newDrawable());
        }
        return convertView;
    }
    class ViewHolder{
     ImageView  im_bankcard_logo;
     TextView tv_mycard_bankname,tv_mycard_banktype,tv_mycard_number;
     LinearLayout ll_back;
     Drawable.ConstantState backState;

    }
}
