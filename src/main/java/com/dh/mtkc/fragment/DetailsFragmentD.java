/*
 * Shows one shipment's details and counts down the time left before it expires. A background
 * thread fetches the details and messages handler1, which fills the views on code 200 and starts a
 * one-second countdown. When the countdown reaches zero, a background call marks the goods expired
 * and a dialog offers to resend the remaining goods through SippingActivity.
 */
package com.dh.mtkc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dh.mtkc.R;
import com.dh.mtkc.engine.SharedData;
import com.dh.mtkc.engine.impl.DetailsDOverdue;
import com.dh.mtkc.engine.impl.ShipperGetDetailsD;
import com.dh.mtkc.entity.ShipperDetailsDBean;
import com.dh.mtkc.entity.UserInfo;
import com.dh.mtkc.view.SippingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.NetUtil;

import org.json.JSONException;

public class DetailsFragmentD extends Fragment {

    private View v;
    private ShipperGetDetailsD sgdd;
    private ShipperDetailsDBean sddb;
    private TextView details_start, details_end, details_type, details_weight,
            details_residue;
    public TextView timeD;
    private int userid, codeing, code;
    private String details_addtime, details_baotime;
    private long time;
    private int goods_id;
    /**
     * interval is the number of seconds since the goods were added; interval2 is the seconds left,
     * decremented once per tick by runnable.
     */
    private int interval2, interval;
    private SharedPreferences sp;

    public DetailsFragmentD() {

    }

    /**
     * Also stores the id in the argument bundle, because onCreateView reads goods_id from
     * getArguments; good_id must be a decimal integer string or parseInt throws
     * NumberFormatException.
     */
    public DetailsFragmentD(String good_id) {
        this.goods_id = Integer.parseInt(good_id);
        Bundle args = new Bundle();
        args.putInt("goods_id", goods_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.details_item_det, null);
        // Requires that the fragment was created with arguments holding goods_id; without them
        // getArguments() returns null.
        goods_id = getArguments().getInt("goods_id");
        sgdd = new ShipperGetDetailsD();
        sddb = new ShipperDetailsDBean();
        this.intiTool();
        // intiTool must run first, because getDate's fetch uses the userid it loads and handler1
        // writes into the views it finds.
        this.getDate();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks so the countdown stops touching views after they are gone.
        handler.removeCallbacks(runnable);// 页面关了就停止倒计时
        super.onDestroyView();
    }

    // 计算时间
    public String formatLongToTimeStr(int interval2) {
        // Splits a second count into hours, minutes and seconds without zero padding; for example
        // 3725 becomes 62 minutes 5 seconds, then 1 hour 2 minutes, giving "1:2:5".
        int hour = 0;
        int minute = 0;
        int second = interval2;
        if (second >= 60) {
            minute = second / 60; // 取整
            second = second % 60; // 取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        String strtime = hour + ":" + minute + ":" + second;

        return strtime;
    }

    /**
     * Returns whole seconds from the given yyyy-MM-dd HH:mm:ss time to now, in the device's
     * default time zone; a string that fails to parse yields 0, and a future time gives a negative
     * count.
     */
    public static int getTimeInterval(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginTime;
        int interval = 0;
        try {
            Date currentTime = new Date();
            beginTime = dateFormat.parse(time);

            interval = (int) ((currentTime.getTime() - beginTime.getTime()) / 1000);// 与执行时间相差，单位为秒

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return interval;
    }

    Handler handler = new Handler();// 倒计时 定义一个handler对象，用来刷新时间
    Runnable runnable = new Runnable() { // 定义runnable
        @Override
        public void run() {

            // Each tick runs one second after the previous one, so the value is decremented before
            // display. The chain reposts itself only while time remains.
            interval2--;
            if (interval2 > 0) {
                timeD.setText(formatLongToTimeStr(interval2));
                handler.postDelayed(this, 1000);// 每1秒执行一次Runnable。
            } else {
                // At zero or below the chain stops, and the expiry request runs off the main
                // thread; handler1 gets message 1 once the request returns, even if it threw.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            codeing = DetailsDOverdue.SetDetailsDOverdue(getActivity(), goods_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handler1.sendEmptyMessage(1);
                    }
                }.start();

                // The dialog opens on this tick, without waiting for the expiry request to finish.
                new AlertDialog.Builder(v.getContext())
                        .setMessage("是否重新发出剩余货物")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                // Passes the start, end, type and remaining text shown in the
                                // views to SippingActivity so the remaining goods can be posted
                                // again; without a network only a toast appears.
                                if (NetUtil.checkNet(getActivity())) {
                                    Intent ite = new Intent(v.getContext(),
                                            SippingActivity.class);
                                    ite.putExtra("details_start", details_start
                                            .getText());
                                    ite.putExtra("details_end", details_end
                                            .getText());
                                    ite.putExtra("details_type", details_type
                                            .getText());
                                    ite.putExtra("details_residue",
                                            details_residue.getText());

                                    v.getContext().startActivity(ite);

                                } else {
                                    Toast.makeText(getActivity(), "请检出网络", Toast.LENGTH_SHORT)
                                            .show();

                                }
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    };

    public void intiTool() {
        sp = v.getContext().getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        SharedData shd = new SharedData(v.getContext());

        UserInfo ifbe = new UserInfo();
        ifbe = shd.getUserData();
        userid = ifbe.getUserid();

        details_start = (TextView) v.findViewById(R.id.details_start);
        details_end = (TextView) v.findViewById(R.id.details_end);
        details_type = (TextView) v.findViewById(R.id.details_type);
        details_weight = (TextView) v.findViewById(R.id.details_weight);
        details_residue = (TextView) v.findViewById(R.id.details_residue);
        timeD = (TextView) v.findViewById(R.id.timeD);

    }

    public void getDate() {
        new Thread() {
            @Override
            public void run() {

                // If this throws, code keeps its previous value (0 on first load), so handler1
                // falls through to its default case and shows nothing.
                try {
                    sddb = ShipperGetDetailsD.GetMyOrder(getActivity(), userid, goods_id);
                    code = ShipperGetDetailsD.returnCoding();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler1.sendEmptyMessage(0);

            }
        }.start();

    }

    /**
     * Message 0 means the details fetch has finished and 1 means the expiry request has finished;
     * both are sent from background threads.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    switch (code) {
                        case 200:
                            details_start.setText(sddb.getOrigin_address());
                            details_end.setText(sddb.getEnd_address());
                            details_type.setText(sddb.getType());
                            details_weight.setText(sddb.getWeight());
                            details_residue.setText(sddb.getResidue());
                            details_addtime = sddb.getAddtime();
                            System.out.println(details_addtime + "===========details_addtime==");
                            details_baotime = sddb.getBaotime();
                            // details_addtime must parse as yyyy-MM-dd HH:mm:ss; otherwise
                            // interval is 0 and the full period is counted down.
                            interval = getTimeInterval(details_addtime);

                            // details_baotime is a whole number of hours: 2 hours with 1800
                            // seconds elapsed gives 7200 - 1800 = 5400 seconds left. If the time
                            // has already passed, the first tick ends the countdown.
                            interval2 = Integer.parseInt(details_baotime) * 60 * 60
                                    - interval;
                            // 单位：S，如:2小时就是2*60*60
                            handler.postDelayed(runnable, 1000);// 详情到达后才开始倒计时

                            break;
                        // 103 is reported as a record that is no longer valid, and no countdown
                        // starts.
                        case 103:
                            Toast.makeText(getActivity(), "记录已经失效！", Toast.LENGTH_SHORT).show();
                            break;

                        default:
                            break;
                    }
                    break;
                case 1:
                    Toast.makeText(getActivity(), "您的货单已过时", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

}
