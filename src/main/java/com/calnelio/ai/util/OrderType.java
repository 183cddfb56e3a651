package com.calnelio.ai.util;

/**
 * The kinds of paper a support order is for.
 */
public enum OrderType {
    PAPER_SUPPORT("毕业论文"),
    PAPER_JOURNAL("期刊论文"),
    PAPER_PROFESSION("职称论文"),
    PAPER_OTHER("其他论文");

    private final String description;

    OrderType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
