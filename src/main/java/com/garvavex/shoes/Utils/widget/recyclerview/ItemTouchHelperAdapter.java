package com.garvavex.shoes.Utils.widget.recyclerview;

/**
 * 由 SimpleItemTouchHelperCallback 调用的 adapter 接口: 拖动换位与滑动删除
 */
public interface ItemTouchHelperAdapter {

    /**
     * 拖动中的一项从 fromPosition 移到了 toPosition
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * position 处的一项被滑走
     */
    void onItemDismiss(int position);
}
