/*
 * Mutable holder whose single list field matches the "list" array of the JSON, so a JSON mapper
 * can fill it.
 */
package com.cmcc.data;

import com.elvilio.client.wsc.bean.Content;

import java.util.List;

/**
 * 投屏元数据 &lt;mediainfo&gt; 中的 JSON：{"list":[Content...]}
 */
public class DlnaPushContentlList {

    private List<Content> list;

    public List<Content> getList() {
        return list;
    }

    public void setList(List<Content> list) {
        this.list = list;
    }
}
