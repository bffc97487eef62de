package org.cynevel.model.log.audit.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.cynevel.commons.enums.YesNot;
import org.cynevel.commons.support._Module;
import org.cynevel.model.log.audit.enums.ModuleType;
import org.cynevel.model.log.audit.enums.OpType;

/**
 * 审计日志注解：标在处理请求的方法上，方法正常返回后记录审计日志
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IAudit {

    /**
     * 业务模块
     */
    _Module module();

    /**
     * 操作类型
     */
    OpType opType();

    /**
     * 业务描述
     */
    String desc() default "";

    /**
     * 是否不记录请求表单数据
     */
    YesNot ignoreForm() default YesNot.NOT;

    /**
     * 子模块
     */
    ModuleType moduleType() default ModuleType.DEFAULT;
}
