package com.velvimex.core.base.stickydecoration.listener;

/**
 * Names the group an adapter position belongs to (null for none).
 */
public interface GroupListener {
    String getGroupName(int position);
}
