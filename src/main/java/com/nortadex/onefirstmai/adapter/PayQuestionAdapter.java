/*
 * Shows a single-choice list of car names. The row whose position equals currentID gets a checked
 * background and every other row an unchecked one. The selection lives only in currentID; callers
 * change it with setCurrentID, then refresh the list through notifyDataSetChanged.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.CarListBeen;

import java.util.ArrayList;
import java.util.List;

public class PayQuestionAdapter extends BaseAdapter{
    List<CarListBeen> listdate = new ArrayList<CarListBeen>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only forwards to the base class, so registered observers are notified as usual.
     */
    @Override
    public void notifyDataSetChanged()
    {

        super.notifyDataSetChanged();
    }

    public  PayQuestionAdapter(Context context,List<CarListBeen> listdate){
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.listdate=listdate;
    }

    @Override
    public int getCount() {
        return listdate.size();
    }

    @Override
    public Object getItem(int position) {
        return listdate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder myHolder;

        if(convertView==null){
            myHolder=new Holder();
            convertView=inflater.inflate(R.layout.item_question_list,null);
            myHolder.tv_question=((TextView)convertView.findViewById(R.id.tv_question));
            myHolder.img=((ImageView)convertView.findViewById(R.id.im_check));
            convertView.setTag(myHolder);
        }else {
            myHolder=(Holder)convertView.getTag();
        }
        // One of the two branches runs on every bind, so a recycled row that was checked is reset
        // when it now shows another position.
        if(position == currentID)
            myHolder.img.setBackgroundResource(R.drawable.umeng_update_btn_check_on_holo_light);
        else
            //这里可以根据实际需要设置两张图片
        myHolder.img.setBackgroundResource(R.drawable.umeng_update_btn_check_off_holo_light);

        myHolder.tv_question.setText(listdate.get(position).getCarname());

        return convertView;
    }
    /**
     * Starts at 0, so the first row shows as selected until setCurrentID is called; a value
     * outside 0 to count-1 leaves every row unchecked.
     */
    int currentID=0;
    /**
     * Does not refresh the list itself; notifyDataSetChanged must follow for the mark to move.
     */
    public void setCurrentID(int currentID){
        this.currentID=currentID;
    }
    class Holder{
        TextView tv_question;
        ImageView img;

    }
}
