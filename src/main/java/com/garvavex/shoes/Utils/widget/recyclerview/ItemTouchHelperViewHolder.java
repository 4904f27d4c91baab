package com.garvavex.shoes.Utils.widget.recyclerview;

/**
 * 由 SimpleItemTouchHelperCallback 调用的 ViewHolder 接口: 开始拖动与拖动结束
 */
public interface ItemTouchHelperViewHolder {

    /**
     * 长按后开始拖动
     */
    void onItemSelected();

    /**
     * 松手, 拖动结束
     */
    void onItemClear();
}
