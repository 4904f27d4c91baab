/*
 * Reuses the ad-publish industry list adapter unchanged under a name of its own.
 */
package com.garvavex.shoes.Message.adapter;

import android.content.Context;

import com.garvavex.shoes.ShoeCircle.adapter.ShoesCircleIntroduceIndustryListAdapter;

import java.util.List;
import java.util.Map;

/**
 * 广告群发已选的行业 (横向列表), 与发布时的行业列表相同, 最后一项是 "添加" 按钮.
 */
public class MessageIntroduceIndustryListAdapter extends ShoesCircleIntroduceIndustryListAdapter {

    /**
     * Only forwards context and list; binding and clicks come from the parent.
     */
    public MessageIntroduceIndustryListAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }
}
