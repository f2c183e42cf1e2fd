package com.telvalix.xzmlistinput.Bean;

/**
 * A replace rule: src is replaced by des, as a regular expression where isRegex is set. The name
 * is the rule's key.
 */
public class ReplaceBean {
    private Long id;
    private String name;
    private String src;
    private String des;
    private int sort;
    private String time;
    private boolean isRegex;

    public ReplaceBean(Long id, String name, String src, String des, int sort, String time, boolean isRegex) {
        this.id = id;
        this.name = name;
        this.src = src;
        this.des = des;
        this.sort = sort;
        this.time = time;
        this.isRegex = isRegex;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public String getDes() {
        return des;
    }

    public int getSort() {
        return sort;
    }

    public String getTime() {
        return time;
    }

    public boolean getIsRegex() {
        return isRegex;
    }
}
