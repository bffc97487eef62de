/*
 * Entity holding a notice's title and content for one locale. The locale is a free string, and
 * nothing here parses or checks it.
 */
package org.cynevel.model.msg.notice.po;

import org.cynevel.commons.bean.IEntity;

/**
 * 通知文本：同一份通知的某一语言的内容
 */
public class NoticeText implements IEntity<Integer> {

    /** 主键 */
    private Integer id;
    /** 语言，如 zh_CN */
    private String locale;
    /** 标题 */
    private String title;
    /** 内容 */
    private String content;

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
