package org.cynevel.model.msg.notice.enums;

/**
 * 联系方式类型，每个发送通道取其对应类型的联系帐号
 */
public interface IContactWayType {

    /**
     * @return 联系方式类型编码
     */
    String getCode();
}
