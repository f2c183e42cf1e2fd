package com.telvalix.xzmlistinput.Bean;

/**
 * A text that went through regex or plain replace; the name is the text itself.
 */
public class HistoryBean {
    private Long id;
    private String name;
    private String time;
    private boolean isRegex;

    public HistoryBean(Long id, String name, String time, boolean isRegex) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.isRegex = isRegex;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public boolean getIsRegex() {
        return isRegex;
    }
}
