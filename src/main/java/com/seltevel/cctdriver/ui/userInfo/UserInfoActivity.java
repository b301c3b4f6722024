/*
 * Fetches the personal-center profile of the signed-in driver and writes all five fields into a
 * single TextView as labelled lines.
 */
package com.seltevel.cctdriver.ui.userInfo;

import android.widget.TextView;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.UserInfo;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SPUtils;

/**
 * The driver's personal information, one line per field.
 */
public class UserInfoActivity extends TitleActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("个人信息");
        showLoading();
        OrderApi.getUserInfo(SPUtils.getString("userId")).subscribe(new ResultSubscriber<UserInfo>(this) {
            // The fields fill the format in order: name, phone, plate, car type, score. A null
            // field prints as "null", because that is how %s formats null.
            @Override
            public void onSuccess(String msg, UserInfo data) {
                ((TextView) findViewById(R.id.user_info_text)).setText(String.format(
                        "姓名：%s\n手机号：%s\n车牌号：%s\n车型：%s\n评分：%s", data.getName(),
                        data.getPhone(), data.getCarNum(), data.getCarTypeName(), data.getScore()));
            }
        });
    }
}
