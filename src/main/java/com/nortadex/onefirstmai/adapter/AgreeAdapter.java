/*
 * Lists friend requests; each row shows a nickname, a round-cornered avatar from GlideImgManager
 * and an accept button. Tapping accept shows the loading dialog and posts state 1 with both member
 * ids to Const.POSTFRIENDSTATE through xUtils HttpUtils. If the JSON reply has myid 1, the request
 * is accepted through the Hyphenate contact manager, the row's state is set to 1 and the list is
 * refreshed. The dialog closes on both success and failure, and the reply's msg is toasted
 * whenever the reply parses.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    List<FriendMessageBean> list =new ArrayList<FriendMessageBean>();
   /**
    * This single HttpUtils instance sends every accept request, from all rows.
    */
   private HttpUtils mHttpUtils = new HttpUtils();

    public AgreeAdapter(Context context,List<FriendMessageBean> list ) {
        this.context=context;
        // Rows read this list directly, so it must not be null. An accepted request changes the
        // caller's bean in place.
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
    public View getView(final int position, View convertView,ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_agree_list,null);
            holder.name= (TextView) convertView.findViewById(R.id.text);
            holder.im_head= (ImageView) convertView.findViewById(R.id.image_head);
            holder.but_agree= (TextView) convertView.findViewById(R.id.but_agree);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.name.setText(list.get(position).getNicheng());
       // State "1" means already accepted: the button shows the other selector and is disabled, so
       // it cannot send again. Any other state, null included, re-enables the button, which also
       // resets a recycled row.
       if("1".equals(list.get(position).getState())){
           holder.but_agree.setText("已同意");
           holder.but_agree.setBackgroundResource(R.drawable.add_my_selector);
           holder.but_agree.setEnabled(false);
       }else{
           holder.but_agree.setText("接受");
           holder.but_agree.setBackgroundResource(R.drawable.add_my_selectors);
           holder.but_agree.setEnabled(true);
       }
        GlideImgManager.loadRoundCornerImage(context,list.get(position).getFace(),holder.im_head);
        // The listener is replaced on each bind and captures this position. Both the click and its
        // later reply read the entry at that index.
        holder.but_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LodingDialog.showLodingDialog(context); //加载进度条
                RequestParams params = new RequestParams();
                params.addBodyParameter("state", "1");//同意好友请求
                // The roles are reversed from the row: the row's tomember is sent as frommember,
                // and its frommember is sent as tomember, as the inline notes describe.
                params.addBodyParameter("frommember", list.get(position).getTomember()); //被添加者，我方
                params.addBodyParameter("tomember", list.get(position).getFrommember());//请求添加的人，对方
                mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTFRIENDSTATE, params,
                        new RequestCallBack<String>(){
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                error.printStackTrace();
                                LodingDialog.dismissLodingDialog();
                            }
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                Log.i("添加好友log>>》》》》》》》》》",responseInfo.result);
                                // The dialog closes before parsing, so a reply that fails to parse
                                // still removes it.
                                LodingDialog.dismissLodingDialog();
                                 try {
                                     JSONObject object=new JSONObject(responseInfo.result);
                                    // getInt throws JSONException when myid is missing or not
                                    // numeric. The catch below then skips both the state change
                                    // and the msg toast; any myid other than 1 only shows the
                                    // toast.
                                    if(object.getInt("myid")==1){
                                        try {
                                            // A HyphenateException here is only printed, and the
                                            // row is still marked accepted after it.
                                            EMClient.getInstance().contactManager().acceptInvitation(list.get(position).getFrommember());
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }
                                        // Setting the state on the shared bean and calling
                                        // notifyDataSetChanged redraws this row as accepted and
                                        // disabled.
                                        list.get(position).setState("1");
                                        notifyDataSetChanged();
                                    }

                                    ToolUtil.showToast(context,object.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView name, but_agree;
        ImageView im_head;
    }
}
